/*
 * Supplies Standard entries to a spinner or another AdapterView, drawing each entry as a photo
 * beside its name. getCount treats a null list as empty. getView inflates a fresh row on every
 * call and loads the photo with Glide from a fixed upload base URL plus the standard's photo name.
 */
package com.fenvifen.sanjaypatel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenvifen.sanjaypatel.R;
import com.fenvifen.sanjaypatel.model.Standard;

import java.util.List;

public class StandardSpinnerAdapter extends BaseAdapter {
    Context context;
    List<Standard> lstStandard;

    public StandardSpinnerAdapter(Context context, List<Standard> lstStandard)
    {
        this.context=context;
        this.lstStandard=lstStandard;
    }

    @Override
    public int getCount() {

        // A null list gives zero entries, so the adapter view asks getView for no positions.
        if(lstStandard!=null)
            return lstStandard.size();
        else
            return  0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        LayoutInflater inflater=LayoutInflater.from(parent.getContext());
        // The convertView argument is replaced, so each call inflates a new row; with a null
        // parent, layout params from the XML root are not applied.
        view=inflater.inflate(R.layout.custom_spinner_items,null);
        ImageView imageView=view.findViewById(R.id.imageView);
        TextView titleTextView=view.findViewById(R.id.txtTitle);
        Glide.with(context).load("https://content.example/uploads/standard/" + lstStandard.get(position).getStandardPhoto()).error(R.drawable.placeholder_default).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imageView);
        titleTextView.setText(lstStandard.get(position).getStandardName());

        return view;
    }
}
