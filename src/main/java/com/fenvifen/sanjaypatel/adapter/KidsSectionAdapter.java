/*
 * Shows each KidsSection as a card with its main name and an image that Glide loads from a fixed
 * upload folder, joined with the entry's image name. onBindViewHolder tags each card with its
 * position. The click listener, set once per holder, reads that tag and passes the chosen entry to
 * the host KidsSectionActivity's showInterstitial. That leaves the next step to the screen, not
 * the adapter.
 */
package com.fenvifen.sanjaypatel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenvifen.sanjaypatel.R;
import com.fenvifen.sanjaypatel.activities.KidsSectionActivity;
import com.fenvifen.sanjaypatel.model.KidsSection;

import java.util.List;

public class KidsSectionAdapter extends RecyclerView.Adapter<KidsSectionAdapter.ViewHolder>{

    /**
     * Stored as a plain Context even though the constructor takes only KidsSectionActivity, which
     * is why the click handler checks the type before casting.
     */
    private Context mContext;
    private List<KidsSection> lstSection;


    public KidsSectionAdapter(KidsSectionActivity mContext, List<KidsSection> lstSection) {

        this.mContext = mContext;
        this.lstSection = lstSection;
    }

    @NonNull
    @Override
    public KidsSectionAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_child_section, parent, false);
        return new KidsSectionAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull KidsSectionAdapter.ViewHolder holder, int position) {

        holder.txtTitle.setText(lstSection.get(position).getKidsMainName());
        // Glide shows the default drawable while the image loads and again if the load fails;
        // RESOURCE disk caching stores the decoded result, not the downloaded bytes. For an image
        // name such as "a.png", the request is the folder path with "a.png" appended.
        Glide
                .with(mContext)
                .load("https://media-host.example/uploads/kids_section/"+lstSection.get(position).getKidsMainImage())
                .error(R.drawable.placeholder_default)
                .placeholder(R.drawable.placeholder_default)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(holder.imgTitle);
        holder.llSection.setTag(position);
        // Only the card's tag is read back, by the listener set in the holder constructor.
        holder.cardView.setTag(position);

    }

    @Override
    public int getItemCount() {
        return lstSection.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        public LinearLayout llSection;
        public CardView cardView;
        public ImageView imgTitle;
        public TextView txtTitle;

        public ViewHolder(View view){
            super(view);

            cardView = view.findViewById(R.id.cardView);
            imgTitle = view.findViewById(R.id.imgTitle);
            txtTitle = view.findViewById(R.id.txtTitle);
            llSection = view.findViewById(R.id.llSection);
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = (int) v.getTag();
                    // The type check keeps the cast from throwing ClassCastException if the stored
                    // context is not that activity.
                    if(mContext instanceof KidsSectionActivity){
                        ((KidsSectionActivity)mContext).showInterstitial(lstSection.get(adapterPosition));
                    }
                }
            });
        }
    }
}
