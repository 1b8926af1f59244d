/*
 * Lists Subject entries with a name, a photo, a bookmark toggle and an open button, in one of two
 * modes chosen by the constructor. Browsing mode carries the template, section, publication and
 * standard ids; in bookmark mode those values come from each saved Subject. Bookmarks are stored
 * as a JSON array of Subject objects in SharedConfig. onBindViewHolder parses that array on every
 * bind to draw a filled or empty bookmark icon, and the bookmark listener parses it again, adds or
 * removes the tapped subject, writes the array back and refreshes the whole list. The open button
 * goes through clickView, which sends template-3 subjects to SectionDetailActivity and all others
 * to ChapterActivity.
 */
package com.fenvifen.sanjaypatel.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.fenvifen.sanjaypatel.activities.ChapterActivity;
import com.fenvifen.sanjaypatel.activities.SectionDetailActivity;
import com.fenvifen.sanjaypatel.helper.SharedConfig;
import com.fenvifen.sanjaypatel.model.Subject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.ViewHolder> {

    Context context;
    private List<Subject> lstSubject;
    /**
     * Only the browsing constructor sets these; in bookmark mode they stay 0 and the values come
     * from each Subject instead.
     */
    int template,standard_id,publication_id,section_id;
    /**
     * Only the bookmark constructor sets this; it stays false in browsing mode.
     */
    boolean isBookmark;

    public SubjectAdapter(Context context, List<Subject> listSubject,int template,int section_id,int publication_id,int standard_id)
    {
        this.context = context;
        this.lstSubject = listSubject;
        this.publication_id=publication_id;
        this.template=template;
        this.section_id=section_id;
        this.standard_id=standard_id;
    }



    /**
     * Bookmark mode: the given list is shown as the bookmarks, and removing a bookmark also
     * removes the entry from this list.
     */
    public SubjectAdapter(Context context, List<Subject> listSubject,boolean isBookmark)
    {
        this.context = context;
        this.lstSubject = listSubject;
        this.isBookmark=isBookmark;
    }
    @Override
    public SubjectAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem= layoutInflater.inflate(R.layout.row_subject_list, parent, false);
        SubjectAdapter.ViewHolder viewHolder = new SubjectAdapter.ViewHolder(listItem);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SubjectAdapter.ViewHolder holder, int position) {

        Subject subject = lstSubject.get(position);


        holder.txtSubject.setText(subject.getSubjectName());


        // The subject's photo name is appended to a fixed upload base URL, and the default
        // placeholder covers loading and failure.
        Glide.with(context).load("https://content.example/uploads/subject/" + subject.getSubjectPhoto()).error(R.drawable.placeholder_default).placeholder(R.drawable.placeholder_default).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(holder.imgSubject);

        boolean isBookmarked=false;

        // The TypeToken captures the generic List<Subject> type so that Gson builds Subject
        // objects rather than maps.
        Type type = new TypeToken<List<Subject>>() {
        }.getType();
        // The array is parsed on every bind, so after each notifyDataSetChanged the icon reflects
        // the stored state.
        List<Subject> list  = new Gson().fromJson(SharedConfig.getInstance(context).getBookmarkStandard(),type);

        if(list!=null)
        {
            for(int i=0;i<list.size();i++)
            {
                // A match needs the subject, publication and standard ids to be equal together,
                // compared as strings; for example, the same subject id with a different standard
                // id does not match.
                if(lstSubject.get(position).getSubjectId().equals(list.get(i).getSubjectId())&&lstSubject.get(position).getPublicationId().equals(list.get(i).getPublicationId())&&lstSubject.get(position).getStandardId().equals(list.get(i).getStandardId()) )
                {
                    isBookmarked=true;
                    break;
                }
            }
        }
        else
        {
            // No saved bookmarks yet, so the empty icon is shown; isBookmarked stays false and the
            // empty icon is set again below.
            holder.imgBookmark.setBackground(context.getDrawable(R.drawable.ic_bookmark));

        }

        // The background is set in both branches because a recycled holder keeps the previous
        // row's icon.
        if(isBookmarked)
        {
            holder.imgBookmark.setBackground(context.getDrawable(R.drawable.ic_bookmark_filled));

        }
        else
        {
            holder.imgBookmark.setBackground(context.getDrawable(R.drawable.ic_bookmark));


        }


        // All three views get the position so that their listeners can look up the subject.
        holder.rlSubject.setTag(position);
        holder.btnAboutUs.setTag(position);
        holder.imgBookmark.setTag(position);

    }

    @Override
    public int getItemCount() {

        return lstSubject.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView imgSubject;
        public TextView txtSubject;
        public RelativeLayout rlSubject;
        /**
         * Opens the subject through clickView.
         */
        Button btnAboutUs;
        public ImageView imgBookmark;

        public ViewHolder(View itemView) {
            super(itemView);
            imgSubject = itemView.findViewById(R.id.imgSubject);
            txtSubject =  itemView.findViewById(R.id.txtSubject);
            rlSubject =  itemView.findViewById(R.id.rlSubject);
            btnAboutUs =  itemView.findViewById(R.id.btnAboutUs);
            imgBookmark =  itemView.findViewById(R.id.imgBookmark);


            // Toggles the bookmark state of the tapped subject in the stored bookmark list
            imgBookmark.setOnClickListener((new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position=(int)view.getTag();
                    // The subject is taken from the adapter's list, so the template and section
                    // changes below act on the shown object as well as on what gets saved.
                    Subject mSubject= lstSubject.get(position);
                    Type type = new TypeToken<List<Subject>>() {
                    }.getType();
                    List<Subject> list  = new Gson().fromJson(SharedConfig.getInstance(context).getBookmarkStandard(),type);
                    // With no stored array, the tapped subject becomes the first bookmark.
                    if(list==null)
                    {
                        if(isBookmark)
                        {
                            // In bookmark mode the subject already carries its saved template and
                            // section id, so those are kept. In browsing mode the adapter's
                            // template and section id are written onto it, so that clickView can
                            // route it later from the bookmark list.
                            mSubject.setTemplate(mSubject.getTemplate());
                            mSubject.setSection_id(mSubject.getSection_id());
                        }
                        else {
                            mSubject.setTemplate(template);
                            mSubject.setSection_id(section_id);
                        }



                        List<Subject> newList=new ArrayList<>();
                        newList.add(mSubject);
                        SharedConfig.getInstance(context).setBookmarkStandard(new Gson().toJson(newList));
                        Toast.makeText(context,"Bookmarked successfully",Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        if(isBookmark)
                        {
                            mSubject.setTemplate(mSubject.getTemplate());
                            mSubject.setSection_id(mSubject.getSection_id());
                        }
                        else {
                            mSubject.setTemplate(template);
                            mSubject.setSection_id(section_id);
                        }

                        // List.contains uses Subject's equals to find the saved copy, and the same
                        // equals decides which entry list.remove drops.
                        if(list.contains(mSubject))
                        {
                            if(isBookmark) {
                                // In bookmark mode the row also leaves the shown list, so after
                                // the refresh below only the remaining bookmarks appear.
                                lstSubject.remove(mSubject);
                            }
                            list.remove(mSubject);
                            SharedConfig.getInstance(context).setBookmarkStandard(new Gson().toJson(list));
                            Toast.makeText(context,"Bookmarked removed successfully",Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            list.add(mSubject);
                            SharedConfig.getInstance(context).setBookmarkStandard(new Gson().toJson(list));
                            Toast.makeText(context,"Bookmarked successfully",Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Refreshes every row because the tapped row's icon changes and, in bookmark
                    // mode, a removed row shifts later positions and their tags.
                    notifyDataSetChanged();

                }
            }));


            btnAboutUs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickView(view);

                }
            });

        }

        /**
         * Chooses the target screen from the template: the tapped Subject's stored template in
         * bookmark mode, and the adapter's template otherwise. Ids are stored as strings and
         * parsed to int, and any failure is logged without navigating.
         */
        void clickView(View view) {
            try {
                int position = (int) view.getTag();

                if(isBookmark)
                {
                    // A bookmarked template-3 subject opens SectionDetailActivity with the
                    // publication, section and standard ids saved in the subject.
                    if(lstSubject.get(position).getTemplate()==3) {
                        Intent intent = new Intent(context, SectionDetailActivity.class);
                        intent.putExtra("title", "સાહિત્ય");

                        if(isBookmark)
                        {
                            intent.putExtra("publication_id",Integer.parseInt(lstSubject.get(position).getPublicationId()));
                            intent.putExtra("section_id",lstSubject.get(position).getSection_id());
                            intent.putExtra("standard_id",Integer.parseInt( lstSubject.get(position).getStandardId()));

                        }
                        else {
                            intent.putExtra("publication_id",publication_id);
                            intent.putExtra("section_id",section_id);
                            intent.putExtra("standard_id",standard_id);
                        }

                        intent.putExtra("subject_id",Integer.parseInt( lstSubject.get(position).getSubjectId()));

                        context.startActivity(intent);
                    }
                    else
                    {
                    // Any other template opens ChapterActivity with only the subject's name and
                    // id.
                    Intent intent = new Intent(context, ChapterActivity.class);
                    intent.putExtra("title", lstSubject.get(position).getSubjectName());
                    intent.putExtra("subject_id", Integer.parseInt( lstSubject.get(position).getSubjectId()));

                    context.startActivity(intent);
                    }
                }
                else
                {
                    // In browsing mode, template 3 goes to SectionDetailActivity with the
                    // adapter's publication, section and standard ids and isBookmark false.
                    if(template==3) {
                        Intent intent = new Intent(context, SectionDetailActivity.class);
                        intent.putExtra("title", "સાહિત્ય");

                        if(isBookmark)
                        {
                            intent.putExtra("publication_id",Integer.parseInt(lstSubject.get(position).getPublicationId()));
                            intent.putExtra("section_id",lstSubject.get(position).getSection_id());
                            intent.putExtra("standard_id",Integer.parseInt( lstSubject.get(position).getStandardId()));

                        }
                        else {
                            intent.putExtra("publication_id",publication_id);
                            intent.putExtra("section_id",section_id);
                            intent.putExtra("standard_id",standard_id);
                            intent.putExtra("isBookmark",false);
                        }

                        intent.putExtra("subject_id",Integer.parseInt( lstSubject.get(position).getSubjectId()));

                        context.startActivity(intent);
                    }
                    else
                    {
                    Intent intent = new Intent(context, ChapterActivity.class);
                    intent.putExtra("title", lstSubject.get(position).getSubjectName());
                    intent.putExtra("subject_id", Integer.parseInt( lstSubject.get(position).getSubjectId()));

                    context.startActivity(intent);
                    }
                }

            } catch (Exception ex) {
                // Errors such as a non-numeric id are logged under the tag "Exception", and the
                // tap is dropped.
                Log.e("Exception", ex.getMessage());
            }
        }
    }
}
