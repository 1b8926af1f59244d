package com.fenvifen.sanjaypatel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.fenvifen.sanjaypatel.R;
import com.fenvifen.sanjaypatel.activities.TableDetailedScreen;
import com.fenvifen.sanjaypatel.activities.TableListActivity;
import com.fenvifen.sanjaypatel.model.KidsSubSection;

import java.util.List;

/**
 * Grid cells of a table section, each showing its title1. A tap opens TableDetailedScreen on that
 * cell, with the whole list so the screen can step to the neighbouring ones.
 */
public class TableListGrid extends RecyclerView.Adapter<TableListGrid.ViewHolder> {

    private Context mContext;
    private List<KidsSubSection> lstSubSection;
    int template;

    public TableListGrid(TableListActivity mContext, List<KidsSubSection> lstSubSection, int template) {
        this.mContext = mContext;
        this.lstSubSection = lstSubSection;
        this.template = template;
    }

    @NonNull
    @Override
    public TableListGrid.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_table_grid, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TableListGrid.ViewHolder holder, int position) {
        holder.txtNumber.setText(lstSubSection.get(position).getTitle1());
        // The listener is set once per holder, so the tag tells it which cell is bound now.
        holder.cvTableList.setTag(position);
    }

    @Override
    public int getItemCount() {
        return lstSubSection.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txtNumber;
        public CardView cvTableList;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cvTableList = itemView.findViewById(R.id.cvTableList);
            txtNumber = itemView.findViewById(R.id.txtNumber);
            cvTableList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = (int) v.getTag();
                    // "pos" indexes the list sent as Gson JSON under "data". The title is the one
                    // the screen shows for an item after stepping to it: its title2.
                    Intent intent = new Intent(mContext, TableDetailedScreen.class);
                    intent.putExtra("title", lstSubSection.get(adapterPosition).getTitle2());
                    intent.putExtra("pos", adapterPosition);
                    intent.putExtra("data", new Gson().toJson(lstSubSection));
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
