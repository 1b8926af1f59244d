/*
 * Shows a list of sections, each row with its title, an image fetched by Glide and a bookmark
 * icon, and opens a detail screen when a row is tapped. Bookmarks are kept in SharedConfig as one
 * JSON array of Section objects. Each bind parses that array to pick the filled or empty icon, and
 * a bookmark tap parses it again, adds or removes the row's section, writes the array back and
 * redraws every row. Binding stores each row's position as a view tag, and the click listeners,
 * which are created once per holder, read that tag back to find their item.
 */
package com.fenvifen.sanjaypatel.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvifen.sanjaypatel.R;
import com.fenvifen.sanjaypatel.activities.SectionDetailActivity;
import com.fenvifen.sanjaypatel.activities.StandardActivity;
import com.fenvifen.sanjaypatel.helper.SharedConfig;
import com.fenvifen.sanjaypatel.model.Section;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SectionAdpter extends RecyclerView.Adapter<SectionAdpter.ViewHolder> {

    /**
     * The same list object the caller passed in, not a copy, so removals made on the bookmarks
     * screen also change the caller's list.
     */
    private List<Section> lstSection;
    Context context;
    /**
     * When true, the adapter is showing saved bookmarks, and removing a bookmark also removes that
     * row from lstSection.
     */
    boolean isBookmark;

    public SectionAdpter(Context context, List<Section> lstSection, boolean isBookmark) {
        this.context = context;
        this.lstSection = lstSection;
        this.isBookmark = isBookmark;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_section_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.txtSection.setText(lstSection.get(position).getTitle());
        // The image name from the model is appended to a fixed base address, and the default
        // placeholder is shown both while loading and on failure.
        Glide.with(context)
                .load("https://content-host.example/uploads/section/" + lstSection.get(position).getImage())
                .error(R.drawable.placeholder_default)
                .placeholder(R.drawable.placeholder_default)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(holder.imgSection);
        // Stays false unless a stored bookmark has the same section id as this row.
        boolean isBookmarked = false;
        Type type = new TypeToken<List<Section>>() {
        }.getType();
        // Parsed again on every bind so the icon reflects the latest toggles. fromJson returns
        // null for a null or empty string, which is the no-bookmarks case.
        List<Section> bookmarkSections = new Gson().fromJson(SharedConfig
                .getInstance(context).getBookmarkSection(), type);

        if (bookmarkSections != null) {
            for (int i = 0; i < bookmarkSections.size(); i++) {
                if (lstSection.get(position).getSectionId().equals(bookmarkSections.get(i).getSectionId())) {
                    isBookmarked = true;
                    break;

                }
            }
        } else {
            holder.imgBookmark.setBackground(context.getDrawable(R.drawable.ic_bookmark));
        }

        // The icon is set on every bind because a recycled holder still carries the background of
        // the row it showed before.
        if (isBookmarked) {
            holder.imgBookmark.setBackground(context.getDrawable(R.drawable.ic_bookmark_filled));
        } else {
            holder.imgBookmark.setBackground(context.getDrawable(R.drawable.ic_bookmark));
        }

        // Positions go into the tags here because the listeners are attached once in the
        // ViewHolder constructor and cannot know which row they serve until clicked.
        holder.rlSection.setTag(position);
        holder.imgBookmark.setTag(position);
    }

    @Override
    public int getItemCount() {
        return lstSection.size();
    }

    /**
     * Non-static, so its listeners can reach lstSection, context, isBookmark and
     * notifyDataSetChanged of the enclosing adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txtSection;
        public ImageView imgSection, imgBookmark;
        public RelativeLayout rlSection;

        public ViewHolder(View view) {
            super(view);
            imgSection = view.findViewById(R.id.imgSection);
            txtSection = view.findViewById(R.id.txtSection);
            rlSection = view.findViewById(R.id.rlSection);
            imgBookmark = view.findViewById(R.id.imgBookmark);
            rlSection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickView(v);
                }
            });
            imgBookmark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int itemPosition = (int) v.getTag();
                    // The tag holds the position from the most recent bind, which is why the full
                    // refresh below matters after the list shrinks.
                    Section section = lstSection.get(itemPosition);
                    Type type = new TypeToken<List<Section>>(){}.getType();
                    List<Section> bookmarkSections = new Gson().fromJson(SharedConfig
                            .getInstance(context).getBookmarkSection(), type);
                    // Nothing is stored yet, so a new one-element array holding this section
                    // becomes the whole saved value.
                    if (bookmarkSections == null) {
                        Section bookmarkedSection = section;
                        bookmarkedSection.setTemplate(section.getTemplate());
                        bookmarkedSection.setSectionId(section.getSectionId());
                        List<Section> list = new ArrayList<>();
                        list.add(bookmarkedSection);
                        SharedConfig.getInstance(context).setBookmarkSection(new Gson().toJson(list));
                        Toast.makeText(context, "Bookmarked successfully", Toast.LENGTH_SHORT).show();
                    } else {
                        Section bookmarkedSection = section;
                        bookmarkedSection.setTemplate(section.getTemplate());
                        bookmarkedSection.setSectionId(section.getSectionId());
                        // Membership here depends on Section's equals, while the icon check in
                        // onBindViewHolder compares section ids only.
                        if (bookmarkSections.contains(bookmarkedSection)) {
                            // The row is taken out of the shown list before the refresh, so on the
                            // bookmarks screen it disappears at once.
                            if(isBookmark) {
                                lstSection.remove(bookmarkedSection);
                            }
                            bookmarkSections.remove(bookmarkedSection);
                            SharedConfig.getInstance(context).setBookmarkSection(new Gson().toJson(bookmarkSections));
                            Toast.makeText(context, "Bookmarked removed successfully", Toast.LENGTH_SHORT).show();
                        } else {
                            bookmarkSections.add(bookmarkedSection);
                            SharedConfig.getInstance(context).setBookmarkSection(new Gson().toJson(bookmarkSections));
                            Toast.makeText(context, "Bookmarked successfully", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // A full refresh redraws every icon and rebinds every tag, since positions
                    // after a removed row have all shifted by one.
                    notifyDataSetChanged();
                }
            });

        }

        /**
         * Opens the screen for the tapped section. For example, template "3", type "1" and section
         * id "12" give StandardActivity with publication_id 4, template 3 and section_id 12.
         * Template "1" with type "2" gives SectionDetailActivity with publication_id 5.
         */
        void clickView(View v) {
            // If the template, type or section id cannot be parsed as an integer, the exception is
            // caught and logged, and no screen opens.
            try {
                int position = (int) v.getTag();
                if (Integer.parseInt(lstSection.get(position).getTemplate()) == 2 ||
                        Integer.parseInt(lstSection.get(position).getTemplate()) == 3) {
                    Intent intent = new Intent(context, StandardActivity.class);
                    intent.putExtra("title", lstSection.get(position).getTitle());
                    // Type 1 maps to publication id 4. Every other parsed type maps to 5.
                    if (Integer.parseInt(lstSection.get(position).getType()) == 1) {
                        intent.putExtra("publication_id", 4);
                    } else {
                        intent.putExtra("publication_id", 5);
                    }
                    intent.putExtra("template", Integer.parseInt(lstSection.get(position).getTemplate()));
                    intent.putExtra("section_id", Integer.parseInt(lstSection.get(position).getSectionId()));
                    intent.putExtra("type", "sectionstandard");
                    context.startActivity(intent);
                } else {
                    // Any template other than 2 or 3 comes here. The detail screen gets zero for
                    // standard_id and subject_id.
                    Intent intent = new Intent(context, SectionDetailActivity.class);
                    intent.putExtra("title", lstSection.get(position).getTitle());
                    if (Integer.parseInt(lstSection.get(position).getType()) == 1) {
                        intent.putExtra("publication_id", 4);
                    } else {
                        intent.putExtra("publication_id", 5);
                    }
                    intent.putExtra("section_id", Integer.parseInt(lstSection.get(position).getSectionId()));
                    intent.putExtra("standard_id", 0);
                    intent.putExtra("subject_id", 0);
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                Log.e("Exception", e.getMessage());
            }

        }
    }
}
