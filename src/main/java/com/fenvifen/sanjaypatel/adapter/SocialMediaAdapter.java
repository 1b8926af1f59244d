/*
 * Shows a list of social media entries in a RecyclerView, one row per SocialMedia item, with the
 * row icon and the tap behaviour chosen by a single type code that the constructor fixes for the
 * whole list. onBindViewHolder sets the title and icon and stores the adapter position as the
 * row's tag. The click listener built in each ViewHolder reads that tag back, looks up the entry's
 * link in the shared list and opens it with an ACTION_VIEW intent. Type 1 tries the YouTube app
 * first and falls back to any viewer, type 2 builds a WhatsApp group link, type 3 first checks
 * that Telegram is installed, and type 4 opens the link directly.
 */
package com.fenvifen.sanjaypatel.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvifen.sanjaypatel.R;
import com.fenvifen.sanjaypatel.model.SocialMedia;

import java.util.List;

public class SocialMediaAdapter extends RecyclerView.Adapter<SocialMediaAdapter.ViewHolder> {



    /**
     * Used by the click listeners to start activities, show toasts and query the package manager.
     */
    Context context;
    private List<SocialMedia> listdata;
    /**
     * One code for every row: 1 to 4 select the icon and the link handling, while any other value
     * leaves the icon as inflated and makes taps do nothing.
     */
    int type;


    public SocialMediaAdapter(Context context, List<SocialMedia> listdata, int type) {
        this.context = context;
        this.listdata = listdata;
        this.type = type;
    }

    @Override
    public SocialMediaAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem= layoutInflater.inflate(R.layout.socialmedia_list, parent, false);

        // The adapter-wide type is passed to each holder so that its click listener can branch on
        // it.
        SocialMediaAdapter.ViewHolder viewHolder = new SocialMediaAdapter.ViewHolder(listItem,type);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SocialMediaAdapter.ViewHolder holder, int position) {
        final SocialMedia myListData = listdata.get(position);
        holder.tvSocialMedia.setText(myListData.getSocialmediaTitle());
        // Because type is fixed per adapter, every row gets the same icon and only the title
        // differs by position.
        if(type==1)
        {
            holder.imgSocialMedia.setImageResource(R.drawable.ic_youtube);
        }
        else if(type==2)
        {
            holder.imgSocialMedia.setImageResource(R.drawable.ic_whatsapp);
        }
        else if(type==3)
        {
            holder.imgSocialMedia.setImageResource(R.drawable.ic_telegram);
        }
        else if(type==4)
        {
            holder.imgSocialMedia.setImageResource(R.drawable.ic_instagram);
        }


        // The position is stored as the tag so that the listener, set once in the ViewHolder, can
        // find which entry was tapped; rebinding a recycled view overwrites the tag with the new
        // position.
        holder.rlSocialmediaList.setTag(position);



    }


    @Override
    public int getItemCount() {

        return listdata.size();
    }


    /**
     * Holds the row views and attaches one click listener per row when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        public RelativeLayout rlSocialmediaList;
        public ImageView imgSocialMedia;
        public TextView tvSocialMedia;
        int type;
        public ViewHolder(View itemView,final int type) {
            super(itemView);
            this.type=type;
            imgSocialMedia = itemView.findViewById(R.id.imgSocialMedia);
            tvSocialMedia = itemView.findViewById(R.id.tvSocialMedia);
            rlSocialmediaList = itemView.findViewById(R.id.rlSocialmediaList);


            rlSocialmediaList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position stored by the latest onBindViewHolder, so the listener
                    // follows the row's current binding.
                    int position= (int) v.getTag();

                    if(type==1  )
                    {
                        // Prefer the YouTube app, fall back to any viewer
                        try {
                        // Restricting the intent to the YouTube package makes startActivity throw
                        // ActivityNotFoundException when that app is missing, which sends control
                        // to the catch branch.
                        Intent appIntent = new Intent(Intent.ACTION_VIEW);
                        appIntent.setPackage("com.google.android.youtube");
                            appIntent.setData(Uri.parse(listdata.get(position).getSocialmediaLink()));
                        context.startActivity(appIntent);
                        } catch (ActivityNotFoundException ex) {
                            // Sends the same link with no package set, so the system picks any
                            // activity that can view the URI.
                            Intent webIntent = new Intent(Intent.ACTION_VIEW);
                            webIntent.setData(Uri.parse(listdata.get(position).getSocialmediaLink()));
                            context.startActivity(webIntent);
                        }
                    }
                    else if(type==2)
                    {
                        Intent wap = new Intent(Intent.ACTION_VIEW);
                        // For this type the stored link holds only the part after the WhatsApp
                        // group base, so a stored value "abc" becomes that base followed by "abc".
                        wap.setData(Uri.parse("https://chat.whatsapp.com/"+listdata.get(position).getSocialmediaLink()));
                        wap.setPackage("com.whatsapp");
                        context.startActivity(wap);
                    }
                    else if(type==3)
                    {
                        // Opens the link only when the Telegram package is found; the intent names
                        // no package, so the system still chooses the handler.
                        if(isAppAvailable(context,"org.telegram.messenger"))
                        {
                            Intent telegram = new Intent(Intent.ACTION_VIEW, Uri.parse(listdata.get(position).getSocialmediaLink()));
                            context.startActivity(telegram);


                        }
                        else
                        {
                            Toast.makeText(context,"Telegram not Installed",Toast.LENGTH_SHORT).show();
                        }

                    }
                    else if(type==4)
                    {
                        Intent instagram = new Intent(Intent.ACTION_VIEW, Uri.parse(listdata.get(position).getSocialmediaLink()));
                        context.startActivity(instagram);
                    }


                }
            });

        }
        /**
         * Returns true when the package manager can report info for packageName, and false when
         * the lookup throws for any reason, such as the package not being installed.
         */
        public  boolean isAppAvailable(Context mContext, String packageName)
        {
            PackageManager pm = mContext.getPackageManager();
            try
            {
                // GET_ACTIVITIES also requests activity info, but the code only checks whether the
                // call succeeds.
                pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                return true;
            }
            catch (Exception e)
            {
                return false;
            }
        }
    }
}
