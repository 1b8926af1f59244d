/*
 * Binds a list of KidsSubsectionDetail items to cards whose layout depends on which screen built
 * the adapter. Each public constructor picks a row layout and passes it to the private one.
 * Binding sets the title, has Glide load the image by appending the item's image name to the
 * uploads base, and tags the card with its position. The holder's single click listener reads that
 * tag to pick the item, whose voice the adapter's one VoicePlayer streams from the same base.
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
import com.fenvifen.sanjaypatel.activities.ChildSectionDetailedGridViewActivity;
import com.fenvifen.sanjaypatel.activities.TableDetailedScreen;
import com.fenvifen.sanjaypatel.helper.VoicePlayer;
import com.fenvifen.sanjaypatel.model.KidsSubsectionDetail;

import java.util.List;

/**
 * Items of one kids sub-section, each with its kids_last_title and kids_last_image; a tap plays
 * its kids_last_voice. TableDetailedScreen shows them as list rows, and
 * ChildSectionDetailedGridViewActivity as grid cells.
 */
public class TableDetailedAdapter extends RecyclerView.Adapter<TableDetailedAdapter.ViewHolder> {

    /**
     * Both the image and the voice file names are appended to this base, so the items must carry
     * relative file names, not full URLs.
     */
    private static final String UPLOADS = "https://kids.example/uploads/kids_last_section/";
    private Context mContext;
    private List<KidsSubsectionDetail> lstDetail;
    String title;
    int rowLayout;
    /**
     * All holders of this adapter share this player, so tapping a second card stops the voice
     * started by the first.
     */
    VoicePlayer voicePlayer = new VoicePlayer();

    public TableDetailedAdapter(TableDetailedScreen mContext, List<KidsSubsectionDetail> lstDetail, String title) {
        this(mContext, lstDetail, title, R.layout.item_content);
    }

    public TableDetailedAdapter(ChildSectionDetailedGridViewActivity mContext, List<KidsSubsectionDetail> lstDetail, String title) {
        this(mContext, lstDetail, title, R.layout.row_barakhadi_grid);
    }

    private TableDetailedAdapter(Context mContext, List<KidsSubsectionDetail> lstDetail, String title, int rowLayout) {
        this.mContext = mContext;
        this.lstDetail = lstDetail;
        this.title = title;
        this.rowLayout = rowLayout;
    }

    @NonNull
    @Override
    public TableDetailedAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflated rowLayout must contain views with the ids cardView, imgTitle and txtTitle,
        // because ViewHolder looks them up and calls setOnClickListener on cardView.
        View view = LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TableDetailedAdapter.ViewHolder holder, int position) {
        holder.txtTitle.setText(lstDetail.get(position).getKidsLastTitle());
        // The placeholder shows while the image loads and also when the load fails. RESOURCE disk
        // caching stores the decoded, transformed image rather than the original download.
        Glide.with(mContext).load(UPLOADS + lstDetail.get(position).getKidsLastImage())
                .error(R.drawable.placeholder_default)
                .placeholder(R.drawable.placeholder_default)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(holder.imgTitle);
        // The listener is set once per holder, so the tag tells it which item is bound now.
        holder.cardView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return lstDetail.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public CardView cardView;
        public ImageView imgTitle;
        public TextView txtTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardView);
            imgTitle = itemView.findViewById(R.id.imgTitle);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    voicePlayer.play(UPLOADS, lstDetail.get((int) v.getTag()).getKidsLastVoice());
                }
            });
        }
    }
}
