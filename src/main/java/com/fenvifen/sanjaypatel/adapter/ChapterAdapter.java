/*
 * Binds each Chapter to a row with its name and up to four content buttons, each shown only when
 * its kind has a positive count. The click listeners are created once in each ViewHolder, while
 * onBindViewHolder stores the row's position in every button's tag. clickView reads that tag back,
 * looks the chapter up in the shared list and calls showInterstitial on the owning ChapterActivity
 * with exactly one of the four kind flags set.
 */
package com.fenvifen.sanjaypatel.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvifen.sanjaypatel.R;
import com.fenvifen.sanjaypatel.activities.ChapterActivity;
import com.fenvifen.sanjaypatel.model.Chapter;

import java.util.ArrayList;

/**
 * Chapters of a subject. Each row shows a button for every kind of content the chapter has
 * (videos, PDF, textbook, MCQ), and a tap hands the chapter to ChapterActivity.showInterstitial
 * with the flag of that one kind set.
 */
public class ChapterAdapter extends RecyclerView.Adapter<ChapterAdapter.ViewHolder> {

    /**
     * Typed as ChapterActivity rather than a plain Context because clickView calls its
     * showInterstitial.
     */
    ChapterActivity context;
    private ArrayList<Chapter> lstChapter;

    public ChapterAdapter(ChapterActivity context, ArrayList<Chapter> lstChapter) {
        this.context = context;
        this.lstChapter = lstChapter;
    }

    @Override
    public ChapterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem = layoutInflater.inflate(R.layout.row_chapter_list, parent, false);
        return new ChapterAdapter.ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(ChapterAdapter.ViewHolder holder, int position) {
        Chapter chapter = lstChapter.get(position);
        holder.txtChapter.setText(chapter.getChapterName());

        // A kind the chapter has none of gets no button.
        holder.btnVideos.setVisibility(chapter.getVideo() > 0 ? View.VISIBLE : View.GONE);
        // For example, a chapter with 3 videos, 0 material, 2 books and 0 MCQ shows only the
        // Videos and TextBook buttons; a count of 0 or below hides the button.
        holder.btnMaterial.setVisibility(chapter.getMaterial() > 0 ? View.VISIBLE : View.GONE);
        holder.btnTextBook.setVisibility(chapter.getBooks() > 0 ? View.VISIBLE : View.GONE);
        holder.btnMCQ.setVisibility(chapter.getMcq() > 0 ? View.VISIBLE : View.GONE);

        // The click listeners are attached once per holder and read the position from these tags.
        holder.btnVideos.setTag(position);
        holder.btnMaterial.setTag(position);
        holder.btnTextBook.setTag(position);
        holder.btnMCQ.setTag(position);
    }

    @Override
    public int getItemCount() {
        return lstChapter.size();
    }

    /**
     * Holds the row's name and its four buttons; each button's listener passes its own kind flag
     * to clickView.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txtChapter;
        Button btnVideos, btnMaterial, btnTextBook, btnMCQ;

        public ViewHolder(View itemView) {
            super(itemView);
            txtChapter = itemView.findViewById(R.id.txtChapter);
            btnVideos = itemView.findViewById(R.id.btnVideos);
            btnMaterial = itemView.findViewById(R.id.btnMaterial);
            btnTextBook = itemView.findViewById(R.id.btnTextBook);
            btnMCQ = itemView.findViewById(R.id.btnMCQ);

            btnVideos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickView(view, true, false, false, false);
                }
            });
            btnMaterial.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickView(view, false, true, false, false);
                }
            });
            btnTextBook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickView(view, false, false, true, false);
                }
            });
            btnMCQ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickView(view, false, false, false, true);
                }
            });
        }

        /**
         * Exactly one of the four flags is true, matching the button that was tapped; for example,
         * btnMCQ sends false, false, false, true.
         */
        void clickView(View view, boolean isVideo, boolean isPDF, boolean isBook, boolean isMCQ) {
            try {
                // The tag holds the Integer set in onBindViewHolder, so after recycling it names
                // the row bound most recently. Casting to int unboxes it, and a null tag throws
                // into the catch below.
                int position = (int) view.getTag();
                context.showInterstitial(lstChapter.get(position), isVideo, isPDF, isBook, isMCQ);
            } catch (Exception ex) {
                // A bad tag or a non-numeric chapter id is only logged.
                Log.e("Exception", ex.getMessage());
            }
        }
    }
}
