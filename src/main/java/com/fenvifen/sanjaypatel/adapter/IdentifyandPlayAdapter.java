/*
 * Keeps a list of IdentifyandPlayModel entries and reports the list's size as the item count; its
 * holder only wraps the item view given to it.
 */
package com.fenvifen.sanjaypatel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvifen.sanjaypatel.activities.IdentitfyAndPlayActivity;
import com.fenvifen.sanjaypatel.model.IdentifyandPlayModel;

import java.util.List;

public class IdentifyandPlayAdapter extends RecyclerView.Adapter<IdentifyandPlayAdapter.ViewHolder>{
    private Context mContext;
    /**
     * Held by reference, so entries the caller later adds to or removes from this list change what
     * getItemCount returns.
     */
    private List<IdentifyandPlayModel> lstGameSection;

    public IdentifyandPlayAdapter(IdentitfyAndPlayActivity mContext, List<IdentifyandPlayModel> lstGameSection) {
        this.mContext = mContext;
        this.lstGameSection = lstGameSection;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows.
        return lstGameSection.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public  ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
