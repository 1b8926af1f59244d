/*
 * Shows a paged list of study materials for a section, plus a spinner row for any null entry. A
 * scroll listener calls onLoadMore when the last visible row gets near the end, then blocks
 * further calls until setLoaded clears the loading flag. Each row shows view, download and
 * bookmark icons according to its file. Bookmarks live in SharedConfig as a JSON array of
 * MaterialSection: binding matches rows against it on three ids, and a bookmark tap adds or
 * removes the row and writes the array back. Viewing opens an in-app PDF screen or an external
 * link, and downloading queues a system DownloadManager request. Both act only when the context is
 * SectionDetailActivity.
 */
package com.fenvifen.sanjaypatel.adapter;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvifen.sanjaypatel.R;
import com.fenvifen.sanjaypatel.activities.SectionDetailActivity;
import com.fenvifen.sanjaypatel.activities.PDFWebViewActivity;
import com.fenvifen.sanjaypatel.helper.OnLoadMoreListener;
import com.fenvifen.sanjaypatel.helper.SharedConfig;
import com.fenvifen.sanjaypatel.model.MaterialSection;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SectionDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced wholesale by setDataClear. Also shrunk by bookmark removal when isBookmark is true.
     */
    private List<MaterialSection> lstSection;
    Context context;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Set when a load-more request fires. Only setLoaded resets it, so the caller must call
     * setLoaded after each page or no further pages are requested.
     */
    private boolean loading;
    /**
     * NORMAL rows hold a material. The LOADING row is used for a null entry in the list.
     */
    public static final int ITEM_TYPE_NORMAL = 0, VIEW_TYPE_LOADING = 1;
    /**
     * visibleThreshold of 1 means a load fires once the last or second-to-last item is visible.
     */
    private int lastVisibleItem, totalItemCount, visibleThreshold = 1;
    RecyclerView recyclerView;
    boolean isBookmark;

    public SectionDetailAdapter(Context context, List<MaterialSection> lstSection, RecyclerView recyclerView, boolean isBookmark) {
        this.context = context;
        this.lstSection = lstSection;
        this.recyclerView = recyclerView;
        this.isBookmark = isBookmark;

        // The scroll listener is installed only for a LinearLayoutManager. With any other layout
        // manager, onLoadMore is never called.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager
                            .findLastVisibleItemPosition();
                    // With 20 items and the last visible position 19, 20 <= 20 fires a load. With
                    // 21 items, 21 <= 20 does not. The flag is set even when no listener is
                    // registered.
                    if (!loading
                            && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        loading = true;
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any view type other than NORMAL gets the loading layout.
        if (viewType == ITEM_TYPE_NORMAL) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_section_detail, parent, false);
            holder = new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
            holder = new LoadingViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder userViewHolder = (ViewHolder) holder;
            userViewHolder.txtName.setText(lstSection.get(position).getMaterialTitle());
            // A non-empty file name shows download always, and view only for a PDF. An empty file
            // name hides download and keeps view, which then opens the material's URL.
            if (!lstSection.get(position).getMaterialFile().isEmpty()) {

                // A name with no dot has no extension, so its whole name is compared.
                String extension = lstSection.get(position).getMaterialFile().substring(Math.max(0, lstSection.get(position).getMaterialFile().lastIndexOf(".")));

                // Compared in lower case, so "Notes.PDF" yields ".PDF", lowered to ".pdf", and
                // counts as a PDF.
                if (extension.toLowerCase().equals(".pdf")) {
                    userViewHolder.imgView.setVisibility(View.VISIBLE);
                    userViewHolder.imgDownload.setVisibility(View.VISIBLE);
                } else {
                    userViewHolder.imgView.setVisibility(View.GONE);
                    userViewHolder.imgDownload.setVisibility(View.VISIBLE);
                }
            } else {
                userViewHolder.imgDownload.setVisibility(View.GONE);
                userViewHolder.imgView.setVisibility(View.VISIBLE);
            }
            // Stays false unless a stored bookmark matches on all three ids below.
            boolean isBookmarked = false;
            Type type = new TypeToken<List<MaterialSection>>() {
            }.getType();
            List<MaterialSection> bookMarkMaterial = new Gson().fromJson(SharedConfig
                    .getInstance(context).getBookmarkMaterial(), type);

            if (bookMarkMaterial != null) {
                for (int i = 0; i < bookMarkMaterial.size(); i++) {
                    // A row is bookmarked only when its section, publication and material ids all
                    // match one stored entry. A missing (null) id matches only a missing id.
                    if (Objects.equals(lstSection.get(position).getSectionId(), bookMarkMaterial.get(i).getSectionId())
                            && Objects.equals(lstSection.get(position).getPublicationId(), bookMarkMaterial.get(i).getPublicationId())
                            && Objects.equals(lstSection.get(position).getMaterialId(), bookMarkMaterial.get(i).getMaterialId())) {
                        isBookmarked = true;
                        break;

                    }
                }
            } else {
                userViewHolder.imgBookmark.setBackground(context.getDrawable(R.drawable.ic_bookmark));
            }

            // Set on every bind because recycled holders keep the previous row's background.
            if (isBookmarked) {
                userViewHolder.imgBookmark.setBackground(context.getDrawable(R.drawable.ic_bookmark_filled));
            } else {
                userViewHolder.imgBookmark.setBackground(context.getDrawable(R.drawable.ic_bookmark));
            }
            // Each action button carries its row position, since the listeners are attached once
            // per holder in its constructor.
            userViewHolder.imgView.setTag(position);
            userViewHolder.imgDownload.setTag(position);
            userViewHolder.imgBookmark.setTag(position);
        } else {
            // Reached only for null entries, which get a spinning indeterminate progress bar.
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);

        }
    }

    /**
     * Re-enables load-more after the caller has finished adding a page.
     */
    public void setLoaded() {
        loading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Swaps in a new list reference and redraws every row.
     */
    public void setDataClear(List<MaterialSection> mSectionList) {
        lstSection = mSectionList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return lstSection.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry becomes the loading row. Any other entry becomes a normal row.
        return lstSection.get(position) != null ? ITEM_TYPE_NORMAL : VIEW_TYPE_LOADING;
    }

    /**
     * Non-static, so the listeners reach the adapter's list, context, isBookmark flag and
     * notifyDataSetChanged.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txtName;
        public ImageView imgView, imgDownload, imgBookmark;

        public ViewHolder(View view) {
            super(view);
            imgView = view.findViewById(R.id.imgView);
            imgDownload = view.findViewById(R.id.imgDownload);
            txtName = view.findViewById(R.id.txtName);
            imgBookmark = view.findViewById(R.id.imgBookmark);
            imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int itemPosition = (int) v.getTag();
                    // In any other context, tapping view does nothing.
                    if (context instanceof SectionDetailActivity) {
                        MaterialSection section = lstSection.get(itemPosition);
                        if (!section.getMaterialFile().isEmpty()) {
                            // A material with a file opens in the in-app PDF screen. The file name
                            // is passed, together with a flag marking it as section material.
                            Intent intent = new Intent(context, PDFWebViewActivity.class);
                            intent.putExtra("title", section.getMaterialTitle());
                            intent.putExtra("pdf_name", section.getMaterialFile());
                            intent.putExtra("isSection", true);
                            context.startActivity(intent);
                        } else {
                            // With no file, the material's URL is handed to whatever app handles
                            // ACTION_VIEW.
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(section.getMaterialUrl()));
                            context.startActivity(intent);
                        }
                    }
                }

            });
            imgDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int itemPosition = (int) v.getTag();
                    // Like view, download is ignored unless the context is SectionDetailActivity.
                    if (context instanceof SectionDetailActivity) {
                        MaterialSection bookMark = lstSection.get(itemPosition);
                        Toast.makeText(context, "ડાઉનલોડ શરુ કરેલ છે", Toast.LENGTH_SHORT).show();
                        DownloadManager downloadmanager = (DownloadManager) context.
                                getSystemService(Context.DOWNLOAD_SERVICE);
                        // The stored file name is appended to a fixed base address to form the
                        // download source.
                        Uri uri = Uri.parse("https://content-host.example/uploads/section_material/" + bookMark.getMaterialFile());
                        DownloadManager.Request request = new DownloadManager.Request(uri);
                        // Downloads may run over either Wi-Fi or mobile data.
                        request.setAllowedNetworkTypes(
                                DownloadManager.Request.NETWORK_WIFI |
                                        DownloadManager.Request.NETWORK_MOBILE);
                        request.setTitle("Download");
                        request.setDescription("Download completed");
                        request.allowScanningByMediaScanner();
                        // The system notification shows while the download runs and stays after it
                        // completes.
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        // The file is saved under its own name in the public Downloads directory.
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, bookMark.getMaterialFile());
                        request.setMimeType("*/*");
                        downloadmanager.enqueue(request);
                    }
                }
            });
            imgBookmark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int itemPosition = (int) v.getTag();
                    MaterialSection bookMark = lstSection.get(itemPosition);
                    Type type = new TypeToken<List<MaterialSection>>(){}.getType();
                    List<MaterialSection> bookMarkMaterial = new Gson().fromJson(SharedConfig
                            .getInstance(context).getBookmarkMaterial(), type);
                    // Nothing is stored yet, so a new one-element array holding this material
                    // becomes the saved value.
                    if (bookMarkMaterial == null) {
                        MaterialSection bookmarkMaterial = bookMark;
                        bookmarkMaterial.setSectionId(bookMark.getSectionId());
                        bookmarkMaterial.setStandardId(bookMark.getStandardId());
                        bookmarkMaterial.setMaterialId(bookMark.getMaterialId());
                        bookmarkMaterial.setSubjectId(bookMark.getSubjectId());
                        bookmarkMaterial.setPublicationId(bookMark.getPublicationId());
                        List<MaterialSection> list = new ArrayList<>();
                        list.add(bookmarkMaterial);
                        SharedConfig.getInstance(context).setBookmarkMaterial(new Gson().toJson(list));
                        Toast.makeText(context, "આ ટોપીકને બુકમાર્કમાં ઉમેરવામાં આવ્યો છે .", Toast.LENGTH_SHORT).show();
                    } else {
                        MaterialSection bookmarkMaterial = bookMark;
                        bookmarkMaterial.setSectionId(bookMark.getSectionId());
                        bookmarkMaterial.setStandardId(bookMark.getStandardId());
                        bookmarkMaterial.setMaterialId(bookMark.getMaterialId());
                        bookmarkMaterial.setSubjectId(bookMark.getSubjectId());
                        bookmarkMaterial.setPublicationId(bookMark.getPublicationId());
                        // contains and remove rely on MaterialSection's equals, whereas binding
                        // decides the icon by comparing section, publication and material ids.
                        if (bookMarkMaterial.contains(bookmarkMaterial)) {
                            // On the bookmarks screen, un-bookmarking also drops the row from the shown
                            // list.
                            if(isBookmark) {
                                lstSection.remove(bookmarkMaterial);
                            }
                            bookMarkMaterial.remove(bookmarkMaterial);
                            SharedConfig.getInstance(context).setBookmarkMaterial(new Gson().toJson(bookMarkMaterial));
                            Toast.makeText(context, "\u0a86 \u0a9f\u0acb\u0aaa\u0ac0\u0a95\u0aa8\u0ac7 \u0aac\u0ac1\u0a95\u0aae\u0abe\u0ab0\u0acd\u0a95\u0aae\u0abe\u0a82 \u0ab9\u0a9f\u0abe\u0ab5\u0abe\u0aae\u0abe\u0a82 \u0a86\u0ab5\u0acd\u0aaf\u0acb \u0a9b\u0ac7.", Toast.LENGTH_SHORT).show();
                        } else {
                            bookMarkMaterial.add(bookmarkMaterial);
                            SharedConfig.getInstance(context).setBookmarkMaterial(new Gson().toJson(bookMarkMaterial));
                            Toast.makeText(context, "આ ટોપીકને બુકમાર્કમાં ઉમેરવામાં આવ્યો છે .", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Full refresh so icons update and every row's tag matches its position after
                    // any removal.
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Holder for the progress row drawn for null entries in the list.
     */
    class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public LoadingViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar);
        }
    }
}
