/*
 * Shows a list of study material for one section, or the user's bookmarked material, and opens,
 * downloads or shows an ad before handling a tapped item. onCreate reads the filters and mode from
 * the launching Intent, sets up the list, pull-to-refresh, banner ad and empty view, then calls
 * loadData for offset 0. In bookmark mode loadData parses a JSON list from SharedConfig; otherwise
 * it pages through view_material, appending each page to datamodel and attaching a load-more
 * listener after the first page. The listener asks for the next page after a delay while the last
 * page held 30 rows. showInterstitial and the callbacks set in loadAd share materialSection and
 * isDownload, so the tapped item is acted on only after a loaded interstitial is dismissed or
 * fails to show.
 */
package com.fenvifen.sanjaypatel.activities;

import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvifen.sanjaypatel.R;
import com.fenvifen.sanjaypatel.adapter.SectionDetailAdapter;
import com.fenvifen.sanjaypatel.helper.NetworkUtils;
import com.fenvifen.sanjaypatel.helper.OnLoadMoreListener;
import com.fenvifen.sanjaypatel.helper.SharedConfig;
import com.fenvifen.sanjaypatel.model.MaterialSection;
import com.fenvifen.sanjaypatel.model.ResponseListBaseModel;
import com.fenvifen.sanjaypatel.model.Subject;
import com.fenvifen.sanjaypatel.retrofit.Request;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SectionDetailActivity extends BaseActivity {


    private static final String TAG = "SectionDetailActivity";
    /**
     * Filter ids read from the launching Intent in onCreate. Each is 0 when the extra is absent,
     * and each is sent unchanged with every view_material request.
     */
    int section_id;
    int standard_id;
    int subject_id;
    int publication_id;
    RecyclerView recycler;
    SwipeRefreshLayout swipe_refresh;
    /**
     * Rows for the network path. Each page is appended here and the whole list is handed back to
     * the adapter. A trailing null entry marks a pending load-more row.
     */
    List<MaterialSection> datamodel;
    SectionDetailAdapter mAdapter;
    /**
     * next is the offset for the following page, which is the number of rows held so far. size is
     * the row count of the last page received, which load-more compares with 30.
     */
    int next, size;
    /**
     * Set once a load-more request starts, so an empty later page leaves the existing rows shown
     * instead of switching to the empty view.
     */
    boolean isLoadMore = false;
    /**
     * Chooses between the local bookmark list and the paged network list, and also picks the
     * empty-view image and text.
     */
    boolean isBookmark;
    /**
     * Runs the delayed load-more requests. Refresh clears its queue.
     */
    protected Handler handler;
    /**
     * The loaded interstitial, or null when none is ready. showInterstitial tests it to choose
     * between the ad-first path and the direct path.
     */
    private InterstitialAd interstitialAd;
    /**
     * Item and action saved by showInterstitial while an ad is showing, and read later by the
     * dismissal and show-failure callbacks.
     */
    MaterialSection materialSection;
    boolean isDownload = false;
    Subject objSubject;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is caught and only its message is logged, so steps after the
        // failing one are skipped.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_section_detail);

            initToolbar();
            setToolbarTitle(getIntent().getStringExtra("title"));
            enableBackButton();
            section_id = getIntent().getIntExtra("section_id", 0);
            publication_id = getIntent().getIntExtra("publication_id", 0);
            standard_id = getIntent().getIntExtra("standard_id", 0);
            subject_id = getIntent().getIntExtra("subject_id", 0);
            isBookmark = getIntent().getBooleanExtra("isBookmark", false);

            swipe_refresh = findViewById(R.id.swipe_refresh);
            recycler = findViewById(R.id.recycler);
            recycler.setLayoutManager(new LinearLayoutManager(this));
            datamodel = new ArrayList<>();
            // The adapter gets the bookmark flag read from the Intent again, the same value as
            // isBookmark.
            mAdapter = new SectionDetailAdapter(this, datamodel, recycler, getIntent().getBooleanExtra("isBookmark", false));
            recycler.setAdapter(mAdapter);
            // Created on the main thread, so the delayed load-more runnables run there and may
            // touch views and datamodel.
            handler = new Handler();

            swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    swipe_refresh.setRefreshing(true);
                    // Refresh restarts from offset 0 with a new list, and drops a next page still
                    // waiting to be asked for. Clearing isLoadMore means an empty result shows the
                    // empty view again.
                    handler.removeCallbacksAndMessages(null);
                    datamodel = new ArrayList<>();
                    isLoadMore = false;
                    loadData(false, 0);
                }
            });
            // The adapter still holds the list created earlier until loadData passes the current
            // one through setDataClear after a page arrives.
            datamodel = new ArrayList<>();
            isLoadMore = false;
            // First load at offset 0 shows the loading indicator. Refresh calls with false and
            // relies on the swipe spinner instead.
            loadData(true, 0);

             AdView bannerAdView = findViewById(R.id.adViewBottom);

             // The completion callback is empty, and the banner request below is made without
             // waiting for initialization to finish.
             MobileAds.initialize(this, new OnInitializationCompleteListener() {
                 @Override
                 public void onInitializationComplete(InitializationStatus initializationStatus) {
                 }
             });
             bannerAdView.loadAd(new AdRequest.Builder().build());
             // The listener is attached after the request is made. Of its callbacks, only a load
             // failure does anything, which is to log the message.
             bannerAdView.setAdListener(new AdListener() {
                 @Override
                 public void onAdClicked() {
                     // Code to be executed when the user clicks on an ad.
                 }

                 @Override
                 public void onAdClosed() {
                     // Code to be executed when the user is about to return
                     // to the app after tapping on an ad.
                 }

                 @Override
                 public void onAdFailedToLoad(LoadAdError adError) {
                     // Code to be executed when an ad request fails.

                     Log.e("ErrorAdMOB",adError.getMessage());
                 }

                 @Override
                 public void onAdLoaded() {
                     // Code to be executed when an ad finishes loading.
                 }


                 @Override
                 public void onAdOpened() {
                     // Code to be executed when an ad opens an overlay that
                     // covers the screen.
                 }
             });


            ImageView imgEmpty = findViewById(R.id.imgEmpty);
            TextView tvEmpty = findViewById(R.id.txtEmpty);
            // The empty view's image and text depend on the mode. Bookmark mode uses a bookmark
            // icon and a fixed message, and the other mode uses the shared no-data string.
            if (isBookmark) {
                imgEmpty.setBackground(getResources().getDrawable(R.drawable.ic_bookmark_colored));
                tvEmpty.setText("હાલ માં કોઈ મટેરીઅલ બુકમાર્કમાં ઉમેરેલ નથી. શિક્ષક વિભાગ અને શૈક્ષણિક સાહિત્ય વિભાગમાં સાહિત્યના લિસ્ટમાં આપેલ ઉપર મુજબના બુકમાર્કના નિશાન પર ટેપ કરવાથી બુકમાર્ક સેવ થઇ જશે અને તેને તમે અહીં જોઈ શકશો.");
            } else {
                imgEmpty.setBackground(getResources().getDrawable(R.drawable.ic_empty));
                tvEmpty.setText(getResources().getString(R.string.msg_no_data));
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu supplies the home_info item handled below.
        getMenuInflater().inflate(R.menu.menu_info, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            // Opens the dashboard and finishes this activity together with the ones below it in
            // the task, so back does not return here.
            case R.id.home_info:
                startActivity(new Intent(this,DashboardActivity.class));
                finishAffinity();
                return true;

            // The toolbar's up arrow behaves the same as the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // finish after super ends the activity even when the base class does not.
        super.onBackPressed();
        finish();
    }

    /**
     * Loads rows either from the bookmark store or from the server page that starts at offset.
     * isLoading controls whether the full-screen loading indicator is shown, and offset 0 marks a
     * first page.
     */
    void loadData(final boolean isLoading, final int offset) {

        // The bookmark path reads everything at once, so offset and isLoading are not used here.
        if (isBookmark) {
            Type listType = new TypeToken<List<MaterialSection>>() {
            }.getType();
            Gson gson = new Gson();

            // Parses the stored bookmark JSON into a list. A null result, such as from absent or
            // empty stored text, is handled like an empty list.
            List<MaterialSection> lstBookmarkSection = gson.fromJson(SharedConfig.getInstance(this).getBookmarkMaterial(), listType);
            if (lstBookmarkSection == null) {
                recycler.setVisibility(View.GONE);
                findViewById(R.id.lnrEmpty).setVisibility(View.VISIBLE);
            } else if (lstBookmarkSection.size() > 0) {
                recycler.setVisibility(View.VISIBLE);
                findViewById(R.id.lnrEmpty).setVisibility(View.GONE);
                // A separate adapter over the bookmark list replaces mAdapter on the RecyclerView.
                // No load-more listener is attached to it, so bookmarks never page.
                SectionDetailAdapter bookmarkAdapter = new SectionDetailAdapter(this, lstBookmarkSection, recycler, getIntent().getBooleanExtra("isBookmark", false));
                recycler.setAdapter(bookmarkAdapter);

            } else {
                recycler.setVisibility(View.GONE);
                findViewById(R.id.lnrEmpty).setVisibility(View.VISIBLE);
            }

            // Stops a pull-to-refresh spinner, because this path finishes synchronously.
            if (swipe_refresh.isRefreshing()) {
                swipe_refresh.setRefreshing(false);
            }
        } else {
            // Without a connection, a toast is shown, a pull-to-refresh stops and no request is made.
            if (!NetworkUtils.isNetworkConnected(this)) {
                showToast(getResources().getString(R.string.no_internet_message));
                swipe_refresh.setRefreshing(false);
                return;
            }

            try {
                // The indicator appears only for calls made with isLoading set, which here is the
                // first load from onCreate.
                if (isLoading)
                    showLoading(true);
                // The offset argument is where the server page starts: 0 for the first page, then
                // next for each later page.
                Call<ResponseListBaseModel<MaterialSection>> call = Request.create().view_material(
                        "com.example.studyapp",
                        section_id,
                        publication_id,
                        standard_id,
                        subject_id,
                        offset
                );
                call.enqueue(new Callback<ResponseListBaseModel<MaterialSection>>() {
                    @Override
                    public void onResponse(Call<ResponseListBaseModel<MaterialSection>> call, Response<ResponseListBaseModel<MaterialSection>> response) {
                        // Hidden before the response is checked, so it closes whether the page
                        // holds rows or not.
                        if (isLoading)
                            hideLoading();
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().isOk()) {
                                    if (response.body().getData() != null) {
                                        // A non-empty page shows the list, hides the empty view
                                        // and appends the rows after those already held.
                                        if (response.body().getData().size() > 0) {
                                            recycler.setVisibility(View.VISIBLE);
                                            findViewById(R.id.lnrEmpty).setVisibility(View.GONE);
                                            datamodel.addAll(response.body().getData());
                                            // For example, a first page of 30 rows gives next 30
                                            // and size 30. A second page of 12 rows gives next 42
                                            // and size 12.
                                            next = datamodel.size();
                                            Log.e("next1", "" + next);
                                            size = response.body().getData().size();
                                            Log.e("next1Size", "" + size);
                                            // The full, growing list is handed to the adapter each
                                            // time, not just the new page.
                                            mAdapter.setDataClear(datamodel);
                                            if (swipe_refresh.isRefreshing()) {
                                                swipe_refresh.setRefreshing(false);
                                            }
                                            mAdapter.setLoaded();
                                            // The listener is attached only after a first page,
                                            // including a refreshed one, so it is set once per
                                            // load from the start.
                                            if (offset == 0)
                                                loadMoreListner();
                                        } else {
                                            // An empty page shows the empty view only when no
                                            // load-more has run. Otherwise the rows already shown
                                            // stay.
                                            if (!isLoadMore) {
                                                recycler.setVisibility(View.GONE);
                                                findViewById(R.id.lnrEmpty).setVisibility(View.VISIBLE);

                                            }
                                        }
                                    } else {
                                        // Missing data, a not-ok body or a null body all switch to
                                        // the empty view, whatever was shown before.
                                        recycler.setVisibility(View.GONE);
                                        findViewById(R.id.lnrEmpty).setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    recycler.setVisibility(View.GONE);
                                    findViewById(R.id.lnrEmpty).setVisibility(View.VISIBLE);
                                }
                            } else {
                                recycler.setVisibility(View.GONE);
                                findViewById(R.id.lnrEmpty).setVisibility(View.VISIBLE);
                            }
                            // Any successful HTTP response ends a pull-to-refresh, whichever
                            // branch ran above.
                            swipe_refresh.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseListBaseModel<MaterialSection>> call, Throwable t) {
                        // The spinner stops and the list may ask for the page again.
                        if (isLoading)
                            hideLoading();
                        swipe_refresh.setRefreshing(false);
                        mAdapter.setLoaded();
                        showToast(getResources().getString(R.string.no_internet_message));
                    }
                });
            } catch (Exception ex) {
                Log.e("Error", ex.getMessage());
            }
        }

    }

    void loadMoreListner() {
        // Registers the callback the adapter calls when more rows are wanted.
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Only a full last page of 30 rows leads to another request. For example, a last
                // page of 12 rows, or a refresh that cleared the list, stops paging here.
                if (size == 30) {
                    // The null entry is shown as an extra row until the delayed request starts.
                    datamodel.add(null);
                    mAdapter.notifyItemInserted(datamodel.size() - 1);

                    // The request waits 2000 ms on the main thread. Refresh removes this runnable
                    // if it has not run yet.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //   Remove loading item
                            datamodel.remove(datamodel.size() - 1);
                            // After removal the list size equals the placeholder's former index.
                            // For example, 30 rows plus the null make 31 items, so the null sat at
                            // index 30 and size is 30 again.
                            mAdapter.notifyItemRemoved(datamodel.size());

                            // Marks the session as paging, so an empty next page keeps the current
                            // rows.
                            isLoadMore = true;
                            loadData(false, next);
                        }
                    }, 2000);
                }
            }
        });
    }
    /**
     * Acts on a tapped material item. isDownload chooses between downloading its file and opening
     * it, and a ready interstitial is shown first when there is one.
     */
    public void showInterstitial(MaterialSection objMaterialSection, boolean isDownload) {
        // Show the ad if it's ready; otherwise download or open the material directly.

        if (interstitialAd != null) {
           // Saved in fields so the ad callbacks can act on this item after the ad closes. The
           // field isDownload is set through this because the parameter has the same name.
           materialSection=objMaterialSection;
           this.isDownload=isDownload;
            interstitialAd.show(this);
        } else {
          // Download path: shows a short toast, then queues the material file with the system
          // DownloadManager.
          if(isDownload){
                Toast.makeText(this, "ડાઉનલોડ શરુ કરેલ છે", Toast.LENGTH_SHORT).show();
                DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse("https://materials.example/uploads/section_material/" + objMaterialSection.getMaterialFile()));
                // The download may use mobile data or Wi-Fi, and the system shows a notification
                // that stays after it completes.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                request.setTitle("Download");
                request.setDescription("Download completed");
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // The file is saved under the public Downloads folder with the material file name
                // as its name.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, objMaterialSection.getMaterialFile());
                request.setMimeType("*/*");
                downloadManager.enqueue(request);
            }
            else {
                // A non-empty material file opens in PDFWebViewActivity with its title and name.
                // Otherwise the material URL is handed to any app that can view it.
                if(!objMaterialSection.getMaterialFile().isEmpty()) {
                    Intent intent = new Intent(SectionDetailActivity.this, PDFWebViewActivity.class);
                      intent.putExtra("title", objMaterialSection.getMaterialTitle());
                      intent.putExtra("pdf_name", objMaterialSection.getMaterialFile());
                      intent.putExtra("isSection", true);
                      startActivity(intent);
                }
                else{
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(objMaterialSection.getMaterialUrl()));
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Loads one interstitial and attaches its callbacks. A loaded ad is stored in interstitialAd,
     * which switches showInterstitial to the ad-first path until the ad is dismissed or fails to
     * show.
     */
    public void loadAd(){
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad unit id comes from string resources. The result arrives in one of the two
        // callbacks below.
        InterstitialAd.load(
                this,
                getString(R.string.interstitialAd_unit_id),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        // Storing the ad here is what makes later showInterstitial calls show it
                        // instead of acting at once.
                        interstitialAd = ad;
                        Log.i(TAG, "onAdLoaded");

                        interstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when fullscreen content is dismissed.
                                        interstitialAd = null;

                                        // Performs the same download or open steps as the direct
                                        // path in showInterstitial, using the item and action
                                        // saved when the ad was shown.
                                        if (isDownload) {
                                            Toast.makeText(SectionDetailActivity.this, "ડાઉનલોડ શરુ કરેલ છે", Toast.LENGTH_SHORT).show();
                                            DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                                            DownloadManager.Request request = new DownloadManager.Request(Uri.parse("https://materials.example/uploads/section_material/" + materialSection.getMaterialFile()));
                                            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                                            request.setTitle("Download");
                                            request.setDescription("Download completed");
                                            request.allowScanningByMediaScanner();
                                            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, materialSection.getMaterialFile());
                                            request.setMimeType("*/*");
                                            downloadManager.enqueue(request);
                                        } else {
                                            if(!materialSection.getMaterialFile().isEmpty()) {
                                                Intent intent = new Intent(SectionDetailActivity.this, PDFWebViewActivity.class);
                                                intent.putExtra("title", materialSection.getMaterialTitle());
                                                intent.putExtra("pdf_name", materialSection.getMaterialFile());
                                                intent.putExtra("isSection", true);
                                                startActivity(intent);
                                            }
                                            else{
                                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                                intent.setData(Uri.parse(materialSection.getMaterialUrl()));
                                                startActivity(intent);
                                            }
                                        }
                                        // Each dismissal starts loading a fresh ad, so the next
                                        // tap can show one again.
                                        loadAd();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when fullscreen content failed to show: the
                                        // material is downloaded or opened without the ad.
                                        interstitialAd = null;
                                        // interstitialAd was cleared just above, so
                                        // showInterstitial takes its direct path and acts on the
                                        // saved item instead of trying to show this ad again.
                                        showInterstitial(materialSection, isDownload);
                                        loadAd();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when fullscreen content is shown.
                                    }
                                });

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i(TAG, loadAdError.getMessage());
                        // A failed load leaves no ad ready and starts no new load here, so taps
                        // take the direct path until loadAd is called again.
                        interstitialAd = null;
                    }
                });
    }
}
