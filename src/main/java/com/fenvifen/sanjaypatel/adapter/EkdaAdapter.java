/*
 * Shows a list of KidsSubSection entries as rows with each entry's title1, and turns a tap on a
 * row's card into a move to another screen. onBindViewHolder stores the row's position as a view
 * tag. The click listener is set once per holder, so it reads that tag back and never keeps its
 * own position. The template value fixed at construction picks the target screen. With 6, the
 * target gets the entry's title and its parsed sub id. With any other value, the target gets the
 * whole list as Gson JSON plus the tapped index.
 */
package com.fenvifen.sanjaypatel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.fenvifen.sanjaypatel.R;
import com.fenvifen.sanjaypatel.activities.ChildSectionDetailedGridViewActivity;
import com.fenvifen.sanjaypatel.activities.EkdaListActivity;
import com.fenvifen.sanjaypatel.activities.TableDetailedScreen;
import com.fenvifen.sanjaypatel.model.KidsSubSection;

import java.util.List;

public class EkdaAdapter extends RecyclerView.Adapter<EkdaAdapter.ViewHolder> {

    private Context mContext;
    private List<KidsSubSection> lstSubSection;
    /**
     * Read only in the click listener, where it is compared with 6; it never changes after
     * construction.
     */
    int template;


    public EkdaAdapter(EkdaListActivity mContext, List<KidsSubSection> lstSubSection, int template) {

        this.mContext = mContext;
        this.lstSubSection = lstSubSection;
        this.template = template;

    }

    @NonNull
    @Override
    public EkdaAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_table_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EkdaAdapter.ViewHolder holder, final int position) {

        holder.txtNumber.setText(lstSubSection.get(position).getTitle1());

        holder.rlSection.setTag(position);
        // The card's tag is the one the listener reads; resetting it on every bind keeps it right
        // when a recycled holder shows another position.
        holder.cvTableList.setTag(position);

    }

    @Override
    public int getItemCount() {
        return lstSubSection.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rlSection;
        public TextView txtNumber;
        public CardView cvTableList;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            cvTableList = itemView.findViewById(R.id.cvTableList);
            txtNumber = itemView.findViewById(R.id.txtNumber);
            rlSection = itemView.findViewById(R.id.rlSection);
            cvTableList.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {

                    // A holder is reused for many positions, so the index comes from the tag set
                    // at the latest bind.
                    int adapterPosition = (int) v.getTag();
                    // Template 6 opens the barakhadi detail screen, others the table screen
                    if(template == 6) {

                        Intent intent=new Intent(mContext, ChildSectionDetailedGridViewActivity.class);
                        intent.putExtra("title",lstSubSection.get(adapterPosition).getTitle1());
                        // Integer.parseInt turns a sub id such as "12" into 12, and it throws
                        // NumberFormatException if the string is not a plain decimal integer.
                        intent.putExtra("kids_sub_id",  Integer.parseInt(lstSubSection.get(adapterPosition).getKidsSubId()));
                        mContext.startActivity(intent);
                    }else {
                        Intent intent = new Intent(mContext, TableDetailedScreen.class);
                        intent.putExtra("pos", adapterPosition);
                        Gson gson = new Gson();
                        // The whole list is sent, not just one entry, so "pos" works as an index
                        // into it: tapping the third row sends pos 2 along with all entries.
                        String json = gson.toJson(lstSubSection);
                        intent.putExtra("data", json);
                        mContext.startActivity(intent);
                    }
                }
            });
        }
    }

}
