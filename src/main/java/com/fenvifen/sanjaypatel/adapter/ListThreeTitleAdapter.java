/*
 * Binds KidsSubSection rows to cards with three titles and an optional image, which Glide loads
 * from the shared uploads folder. Listeners are attached once per ViewHolder and find their row
 * through the position that onBindViewHolder stores in each view's tag. Every tap goes to one
 * VoicePlayer owned by the adapter. The player gets the uploads folder and the voice file name of
 * the slot tapped: voice1, voice2, voice3 or imageVoice1.
 */
package com.fenvifen.sanjaypatel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenvifen.sanjaypatel.R;
import com.fenvifen.sanjaypatel.activities.ListThreeTitleActivity;
import com.fenvifen.sanjaypatel.helper.VoicePlayer;
import com.fenvifen.sanjaypatel.model.KidsSubSection;

import java.util.List;

/**
 * Rows of a three-title kids section: title1, title2 and title3, and image1 when the row has one.
 * A tap on a title or the image plays that slot's voice from the kids_sub_section uploads folder.
 */
public class ListThreeTitleAdapter extends RecyclerView.Adapter<ListThreeTitleAdapter.ViewHolder> {

    /**
     * Base of both the image and the voice paths; the server's file names are appended to it, so
     * an image1 of a.png is loaded from this folder plus a.png.
     */
    private static final String UPLOADS = "https://kids.example/uploads/kids_sub_section/";
    private Context mContext;
    private List<KidsSubSection> lstSubSection;
    String title;
    /**
     * One player serves the whole list and is shared by every row's taps.
     */
    VoicePlayer voicePlayer = new VoicePlayer();

    public ListThreeTitleAdapter(ListThreeTitleActivity mContext, List<KidsSubSection> lstSubSection, String title) {
        this.mContext = mContext;
        this.lstSubSection = lstSubSection;
        this.title = title;
    }

    @NonNull
    @Override
    public ListThreeTitleAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_child_section_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ListThreeTitleAdapter.ViewHolder holder, int position) {
        KidsSubSection subSection = lstSubSection.get(position);
        holder.txtTitle.setText(subSection.getTitle1());
        holder.txtAnotherTitle.setText(subSection.getTitle2());
        holder.txtAnotherTitles.setText(subSection.getTitle3());
        // The image slot is shown only for rows that carry an image1.
        if (subSection.getImage1() != null && !subSection.getImage1().isEmpty()) {
            holder.img.setVisibility(View.VISIBLE);
            // The placeholder shows while the image loads and again if the load fails; RESOURCE
            // caches the decoded, transformed image on disk rather than the downloaded data.
            Glide.with(mContext).load(UPLOADS + subSection.getImage1())
                    .error(R.drawable.placeholder_default)
                    .placeholder(R.drawable.placeholder_default)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(holder.img);
        } else {
            // A null or empty image1 hides the image; its tag is still set below, but a view that
            // is gone cannot be tapped.
            holder.img.setVisibility(View.GONE);
        }
        // The listeners are set once per holder, so the tag tells them which row is bound now.
        holder.cvFirst.setTag(position);
        holder.cvSecond.setTag(position);
        holder.cvThird.setTag(position);
        holder.img.setTag(position);
    }

    @Override
    public int getItemCount() {
        return lstSubSection.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public CardView cvFirst, cvSecond, cvThird;
        public TextView txtTitle, txtAnotherTitle, txtAnotherTitles;
        public ImageView img;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cvFirst = itemView.findViewById(R.id.cvFirst);
            cvSecond = itemView.findViewById(R.id.cvSecond);
            cvThird = itemView.findViewById(R.id.cvThird);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtAnotherTitle = itemView.findViewById(R.id.txtAnotherTitle);
            txtAnotherTitles = itemView.findViewById(R.id.txtAnotherTitles);
            img = itemView.findViewById(R.id.img);
            // Each card plays the voice that matches its title: the first card plays voice1, the
            // second voice2 and the third voice3.
            cvFirst.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the Integer position from the last bind; it is unboxed and used
                    // to index the list as it is now.
                    voicePlayer.play(UPLOADS, lstSubSection.get((int) v.getTag()).getVoice1());
                }
            });
            cvSecond.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    voicePlayer.play(UPLOADS, lstSubSection.get((int) v.getTag()).getVoice2());
                }
            });
            cvThird.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    voicePlayer.play(UPLOADS, lstSubSection.get((int) v.getTag()).getVoice3());
                }
            });
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The image plays imageVoice1, which is separate from the three title voices.
                    voicePlayer.play(UPLOADS, lstSubSection.get((int) v.getTag()).getImageVoice1());
                }
            });
        }
    }
}
