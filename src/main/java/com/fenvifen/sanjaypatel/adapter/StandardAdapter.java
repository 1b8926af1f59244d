/*
 * Lists Standard entries as cards, each with a name button and a photo that Glide loads, and
 * routes a tap to the next screen. The constructor fixes a publication id, a section id and a
 * template code that every row shares. onBindViewHolder tags both the card and the button with the
 * position, and both click listeners go through clickView, which reads that tag. Template 2 opens
 * SectionDetailActivity with subject id 0, template 3 opens SubjectActivity scoped to one section,
 * and any other template opens SubjectActivity for all subjects of the standard. Navigation
 * happens only when the context is a StandardActivity, and clickView logs any exception instead of
 * throwing it.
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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenvifen.sanjaypatel.R;
import com.fenvifen.sanjaypatel.activities.SectionDetailActivity;
import com.fenvifen.sanjaypatel.activities.StandardActivity;
import com.fenvifen.sanjaypatel.activities.SubjectActivity;
import com.fenvifen.sanjaypatel.model.Standard;

import java.util.List;

public class StandardAdapter extends RecyclerView.Adapter<StandardAdapter.ViewHolder> {






    Context context;
    private List<Standard> lstStandard;
    /**
     * These values are fixed for the whole list and copied into the intent extras; template
     * chooses the target screen in clickView.
     */
    int publication_id,section_id,template;
    public StandardAdapter(Context context, List<Standard> listStandard, int publication_id,int template,int section_id) {
        this.context = context;
        this.lstStandard =  listStandard;
        this.publication_id = publication_id;
        this.template=template;
        this.section_id=section_id;
    }

    @Override
    public StandardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem= layoutInflater.inflate(R.layout.row_publisher, parent, false);
        StandardAdapter.ViewHolder viewHolder = new StandardAdapter.ViewHolder(listItem);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(StandardAdapter.ViewHolder holder, int position) {
        final Standard standard = lstStandard.get(position);
      holder.btnPublisher.setText(standard.getStandardName());

        // The model's photo name is appended to a fixed upload base URL. The default placeholder
        // shows while the image loads and if loading fails, and the RESOURCE strategy caches the
        // decoded, transformed image on disk rather than the source data.
        Glide.with(context).load("https://content.example/uploads/standard/" + standard.getStandardPhoto()).error(R.drawable.placeholder_default).placeholder(R.drawable.placeholder_default).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(holder.imgPublisher);


        // Both views are tagged with the position because either one may be the view passed to
        // clickView.
        holder.cardView.setTag(position);
        holder.btnPublisher.setTag(position);
    }


    @Override
    public int getItemCount() {

        return lstStandard.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder{

        public ImageView imgPublisher;
        public Button btnPublisher;
        public CardView cardView;

        /**
         * The listeners are attached once here and read the position from the tag at click time,
         * so they stay correct after recycling.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            imgPublisher = itemView.findViewById(R.id.imgPublisher);
            btnPublisher = itemView.findViewById(R.id.btnPublisher);
            cardView=itemView.findViewById(R.id.cardView);

            btnPublisher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickView(view);
                }
            });
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickView(view);
                }
            });

        }

        /**
         * Builds and starts an intent for the tapped standard according to template. The standard
         * id is stored as a string in the model and parsed to int, so a non-numeric id throws
         * NumberFormatException, which the catch below logs while the tap does nothing.
         */
        void clickView(View view)
        {
            try
            {
                int position= (int) view.getTag();
                if(template==2 || template==3)
                {
                    if(template==2)
                    {
                        // Because of the instanceof check, this adapter navigates only when hosted
                        // by StandardActivity; in any other context the tap is ignored.
                        if(context instanceof StandardActivity){

                            Intent intent=new Intent(context, SectionDetailActivity.class);
                            // Template 2 goes straight to SectionDetailActivity rather than a
                            // subject list, with a fixed title, subject_id 0 and isBookmark false.
                            intent.putExtra("title","સાહિત્ય");

                            intent.putExtra("publication_id",publication_id);
                            intent.putExtra("section_id",section_id);
                            intent.putExtra("standard_id",Integer.parseInt(lstStandard.get(position).getStandardId()));
                            intent.putExtra("subject_id",0);
                            intent.putExtra("isBookmark",false);

                            intent.putExtra("type","sectionSubject");
                            context.startActivity(intent);
                        }
                    }
                    else if(template==3)
                    {
                        if(context instanceof StandardActivity){
                            // Template 3 goes to SubjectActivity with the standard's name as the
                            // title and also passes section_id and template, so that screen
                            // receives the section context.
                            Intent intent=new Intent(context, SubjectActivity.class);
                            intent.putExtra("title",lstStandard.get(position).getStandardName());

                            intent.putExtra("publication_id",publication_id);
                            intent.putExtra("section_id",section_id);
                            intent.putExtra("standard_id",Integer.parseInt(lstStandard.get(position).getStandardId()));
                            intent.putExtra("template",template);

                            intent.putExtra("type","sectionSubject");
                            context.startActivity(intent);
                        }
                    }
                }
                else
                {
                    if(context instanceof StandardActivity){
                        // Every other template, including 0 and 1, lists all subjects of the
                        // standard, and no section_id or template extra is sent.
                        Intent intent=new Intent(context, SubjectActivity.class);
                        intent.putExtra("title",lstStandard.get(position).getStandardName());

                        intent.putExtra("publication_id",publication_id);
                        intent.putExtra("standard_id",Integer.parseInt(lstStandard.get(position).getStandardId()));

                        intent.putExtra("type","allSubject");
                        context.startActivity(intent);
                    }
                }



            }
            catch (Exception ex)
            {
                // Failures such as a bad id are logged under the tag "Exception", and the click is
                // dropped.
                Log.e("Exception",ex.getMessage());
            }
        }

    }
}
