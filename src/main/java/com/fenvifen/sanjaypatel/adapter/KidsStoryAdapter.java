/*
 * Lists KidsSubSection entries as rows, each showing title1 next to a fixed YouTube icon; tapping
 * a row opens that entry's YouTube link. onBindViewHolder tags each row with its position, and the
 * listener set once per holder reads the tag to find the entry. The first attempt aims the view
 * intent at the YouTube app only. If no activity there can take it, ActivityNotFoundException is
 * caught and the same link is sent again without a package.
 */
package com.fenvifen.sanjaypatel.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvifen.sanjaypatel.R;
import com.fenvifen.sanjaypatel.activities.SocialMediaListActivity;
import com.fenvifen.sanjaypatel.model.KidsSubSection;

import java.util.List;

public class KidsStoryAdapter extends RecyclerView.Adapter<KidsStoryAdapter.ViewHolder> {

    private Context mContext;
    private List<KidsSubSection> lstSubSection;

    public KidsStoryAdapter(SocialMediaListActivity mContext, List<KidsSubSection> lstSubSection) {

        this.mContext = mContext;
        this.lstSubSection = lstSubSection;
    }

    @NonNull
    @Override
    public KidsStoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.socialmedia_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull KidsStoryAdapter.ViewHolder holder, final int position) {

        holder.tvSocialMedia.setText(lstSubSection.get(position).getTitle1());
        // The icon is the same for every row and does not come from the entry.
        holder.imgSocialMedia.setImageResource(R.drawable.ic_youtube);

        // The listener reads this tag, so it must be reset on each bind for recycled rows.
        holder.rlSocialmediaList.setTag(position);

    }

    @Override
    public int getItemCount() {
        return lstSubSection.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rlSocialmediaList;
        public ImageView imgSocialMedia;
        public TextView tvSocialMedia;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);


            imgSocialMedia = itemView.findViewById(R.id.imgSocialMedia);
            tvSocialMedia = itemView.findViewById(R.id.tvSocialMedia);
            rlSocialmediaList = itemView.findViewById(R.id.rlSocialmediaList);
            rlSocialmediaList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int adapterPosition = (int) v.getTag();

                    try {


                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Setting the package limits resolution to that one app, so if it is not
                        // installed, startActivity throws ActivityNotFoundException and control
                        // moves to the catch block.
                        intent.setPackage("com.google.android.youtube");
                        intent.setData(Uri.parse(lstSubSection.get(adapterPosition).getYoutubeLink()));
                        mContext.startActivity(intent);
                    }catch (ActivityNotFoundException e){

                        // YouTube app missing: open the link with any viewer
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // With no package set, Android may resolve any activity that handles
                        // ACTION_VIEW for this URI.
                        intent.setData(Uri.parse(lstSubSection.get(adapterPosition).getYoutubeLink()));
                        mContext.startActivity(intent);

                    }
                }
            });
        }
    }
}
