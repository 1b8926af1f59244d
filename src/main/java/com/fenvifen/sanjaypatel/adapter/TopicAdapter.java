/*
 * Lists topic names and, on a tap, opens the tapped topic in the way topicType says. The type is
 * fixed for the whole adapter, so every row opens the same kind of target. Binding only sets the
 * name and stores the row position as the row's tag. The holder's listener, set once when the
 * holder is made, reads that tag in clickView to find the topic. Any topicType other than 1, 2 or
 * 3 makes a tap do nothing.
 */
package com.fenvifen.sanjaypatel.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvifen.sanjaypatel.R;
import com.fenvifen.sanjaypatel.activities.PDFWebViewActivity;
import com.fenvifen.sanjaypatel.activities.TopicActivity;
import com.fenvifen.sanjaypatel.model.Topic;

import java.util.ArrayList;

/**
 * Topics of one chapter and one kind. topicType is the kind TopicActivity asked for: 1 opens the
 * topic's YouTube link, 2 its PDF in PDFWebViewActivity and 3 its book URL.
 */
public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.ViewHolder> {

    TopicActivity context;
    private ArrayList<Topic> lstTopic;
    int topicType;

    public TopicAdapter(TopicActivity context, ArrayList<Topic> lstTopic, int topicType) {
        this.context = context;
        this.lstTopic = lstTopic;
        this.topicType = topicType;
    }

    @Override
    public TopicAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem = layoutInflater.inflate(R.layout.row_topic_list, parent, false);
        return new TopicAdapter.ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(TopicAdapter.ViewHolder holder, int position) {
        holder.txtTopicName.setText(lstTopic.get(position).getTopicName());
        // The click listener is attached once per holder and reads the position from this tag.
        holder.rlTopic.setTag(position);
    }

    @Override
    public int getItemCount() {
        return lstTopic.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rlTopic;
        public TextView txtTopicName;

        public ViewHolder(View itemView) {
            super(itemView);
            rlTopic = itemView.findViewById(R.id.rlTopic);
            txtTopicName = itemView.findViewById(R.id.txtTopicName);

            rlTopic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickView(view);
                }
            });
        }

        void clickView(View view) {
            try {
                // The tag is the Integer stored by onBindViewHolder, and unboxing it gives the
                // index into lstTopic.
                Topic topic = lstTopic.get((int) view.getTag());
                if (topicType == 1) {
                    // Prefer the YouTube app, fall back to any viewer
                    try {
                        Intent appIntent = new Intent(Intent.ACTION_VIEW);
                        // Pinning the package makes startActivity throw ActivityNotFoundException
                        // when that app is missing. The catch then sends the same link with no
                        // package set, so any app that handles the URI can open it.
                        appIntent.setPackage("com.google.android.youtube");
                        appIntent.setData(Uri.parse(topic.getYoutubeLink()));
                        context.startActivity(appIntent);
                    } catch (ActivityNotFoundException ex) {
                        // A failure of this fallback is not caught here, so it reaches the outer
                        // catch.
                        Intent webIntent = new Intent(Intent.ACTION_VIEW);
                        webIntent.setData(Uri.parse(topic.getYoutubeLink()));
                        context.startActivity(webIntent);
                    }
                } else if (topicType == 2) {
                    // Type 2 is the only kind shown inside the app; types 1 and 3 are handed to
                    // other apps.
                    Intent intent = new Intent(context, PDFWebViewActivity.class);
                    intent.putExtra("title", topic.getTopicName());
                    intent.putExtra("pdf_name", topic.getTopicPdf());
                    context.startActivity(intent);
                } else if (topicType == 3) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Unlike type 1 there is no fallback: if no app handles the book URL,
                    // startActivity throws and the outer catch takes it.
                    intent.setData(Uri.parse(topic.getBook_url()));
                    context.startActivity(intent);
                }
            } catch (Exception ex) {
                // A bad tag or no app for the link is only logged.
                Log.e("Exception", ex.getMessage());
            }
        }
    }
}
