/*
 * Shows one slider image as a page. The factory turns a SliderImage into JSON in the arguments
 * Bundle, and onCreate parses it back into adv. onCreateView then loads that photo by name into
 * the layout's ImageView with Glide.
 */
package com.fenvifen.sanjaypatel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.fenvifen.sanjaypatel.R;
import com.fenvifen.sanjaypatel.model.SliderImage;

public class AdvertiseSlideFragment extends Fragment {
    SliderImage adv;

    /**
     * The object is stored as JSON in the arguments because the system keeps that Bundle, so a
     * page it rebuilds can still restore adv.
     */
    public static AdvertiseSlideFragment newInstance(SliderImage adv) {
        AdvertiseSlideFragment fragmentFirst = new AdvertiseSlideFragment();
        Bundle args = new Bundle();
        args.putString("data", new Gson().toJson(adv));
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // onCreateView reads adv without a check, so a page must carry these arguments.
            adv = new Gson().fromJson(getArguments().getString("data"), SliderImage.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.row_main_slider, container, false);
        ImageView imageView = v.findViewById(R.id.imageView);

            // The photo name is added to a fixed base path. If loading fails, the default
            // placeholder is shown. The image is sized to 600x375, and only the decoded, resized
            // result is kept in the disk cache.
            Glide.with(getActivity()).load("https://media-host.example/uploads/slider/"+adv.getSliderPhoto()).
                    error(R.drawable.placeholder_default).override(600,375)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imageView);

        return v;
    }
}
