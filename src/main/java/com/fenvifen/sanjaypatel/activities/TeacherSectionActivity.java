/*
 * Lists sections in a two-column grid, taken either from bookmarks stored as JSON in SharedConfig
 * or from the server by the "type" extra, depending on the isBookmark extra. onCreate reads the
 * extras, sets up the grid, pull-to-refresh and a bottom banner ad, then calls getSection(true).
 * getSection fills the grid with a SectionAdpter or shows the empty view. The adapter also
 * receives the bookmark flag.
 */
package com.fenvifen.sanjaypatel.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvifen.sanjaypatel.R;
import com.fenvifen.sanjaypatel.adapter.SectionAdpter;
import com.fenvifen.sanjaypatel.helper.NetworkUtils;
import com.fenvifen.sanjaypatel.helper.SharedConfig;
import com.fenvifen.sanjaypatel.helper.SpacesItemDecoration;
import com.fenvifen.sanjaypatel.model.ResponseListBaseModel;
import com.fenvifen.sanjaypatel.model.Section;
import com.fenvifen.sanjaypatel.retrofit.Request;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeacherSectionActivity extends BaseActivity {

    RecyclerView recycler;
    SwipeRefreshLayout swipe_refresh;
    /**
     * Holds the same extra that sets the toolbar title.
     */
    String title;
    /**
     * Sent as the section filter in the server request; defaults to 0. It is shadowed by the local
     * reflection Type inside getSection's bookmark branch.
     */
    int type;

    private static final String TAG = "TeacherSectionActivity";

    /**
     * Chooses local bookmarks instead of the network in getSection.
     */
    boolean isBookmark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any setup exception is logged with its message, and the screen stays with whatever was
        // set up before the throw.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_teacher_section);
            initToolbar();
            setToolbarTitle(getIntent().getStringExtra("title"));
            enableBackButton();

            type = getIntent().getIntExtra("type", 0);
            isBookmark = getIntent().getBooleanExtra("isBookmark", false);


            title = getIntent().getStringExtra("title");


            recycler = findViewById(R.id.recycler);
            // Two columns, vertical, not reversed.
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
            recycler.setLayoutManager(layoutManager);
            recycler.addItemDecoration(new SpacesItemDecoration(2, 30, false));

            swipe_refresh = findViewById(R.id.swipe_refresh);
            swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // false skips the loading dialog. The refresh spinner is stopped right after
                    // the request starts, not when it completes.
                    getSection(false);
                    swipe_refresh.setRefreshing(false);
                }
            });


            AdView adView = findViewById(R.id.adViewBottom);

            // The listener is empty and the banner request below does not wait for initialization
            // to finish.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            // Only load failures are logged; the other callbacks do nothing.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    Log.e("ErrorAdMOB", adError.getMessage());
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdOpened() {
                }
            });

            getSection(true);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * Bookmark mode reads and shows the saved list synchronously and needs no network. Otherwise
     * it fetches the sections for the field type asynchronously, with isloading controlling only
     * the loading dialog.
     */
    public void getSection(boolean isloading) {

        if (isBookmark) {
            // A TypeToken keeps the generic List<Section> type, which Gson needs to build Section
            // elements.
            Type type = new TypeToken<List<Section>>() {
            }.getType();
            List<Section> sectionResponse = new Gson().fromJson(SharedConfig.getInstance(this).getBookmarkSection(), type);
            // A null parse result, as when nothing was stored, and an empty list both end in the
            // empty view.
            if (sectionResponse == null) {
                recycler.setVisibility(View.GONE);
                findViewById(R.id.lnrEmpty).setVisibility(View.VISIBLE);
            } else if (sectionResponse.size() > 0) {
                recycler.setVisibility(View.VISIBLE);
                findViewById(R.id.lnrEmpty).setVisibility(View.GONE);
                // The flag is read again from the intent and carries the same value as isBookmark.
                SectionAdpter adapter = new SectionAdpter(this, sectionResponse, getIntent().getBooleanExtra("isBookmark", false));
                recycler.setAdapter(adapter);
            } else {
                recycler.setVisibility(View.GONE);
                findViewById(R.id.lnrEmpty).setVisibility(View.VISIBLE);
            }

        } else {

            if (NetworkUtils.isNetworkConnected(this)) {
                try {
                    if (isloading)
                        showLoading(true);
                    Call<ResponseListBaseModel<Section>> call = Request.create().view_sections("com.fenvifen.demoapp", type);
                    call.enqueue(new Callback<ResponseListBaseModel<Section>>() {
                        @Override
                        public void onResponse(Call<ResponseListBaseModel<Section>> call, Response<ResponseListBaseModel<Section>> response) {
                            if (isloading)
                                hideLoading();

                            // A non-2xx response changes neither view and shows no message.
                            if (response.isSuccessful()) {

                                if (response.body() != null) {
                                    if (response.body().isOk()) {

                                        // Only null data shows the empty view. A non-null empty
                                        // list gives a visible grid with no items.
                                        if (response.body().getData() != null) {
                                            ArrayList<Section> sectionResponse = response.body().getData();

                                            recycler.setVisibility(View.VISIBLE);
                                            findViewById(R.id.lnrEmpty).setVisibility(View.GONE);
                                            SectionAdpter adapter = new SectionAdpter(TeacherSectionActivity.this, sectionResponse, getIntent().getBooleanExtra("isBookmark", false));
                                            recycler.setAdapter(adapter);

                                        } else {
                                            recycler.setVisibility(View.GONE);
                                            findViewById(R.id.lnrEmpty).setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        recycler.setVisibility(View.GONE);
                                        findViewById(R.id.lnrEmpty).setVisibility(View.VISIBLE);

                                        showToast(response.body().getMessage());
                                    }
                                } else {
                                    recycler.setVisibility(View.GONE);
                                    findViewById(R.id.lnrEmpty).setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseListBaseModel<Section>> call, Throwable t) {
                            if (isloading)
                                hideLoading();
                            showToast(getResources().getString(R.string.no_internet_message));
                        }
                    });
                } catch (Exception ex) {
                    if (isloading)
                        hideLoading();

                    Log.e("Error", ex.getMessage());
                }
            } else {
                // Only the network branch checks connectivity, so bookmarks still load offline.
                showToast(getResources().getString(R.string.no_internet_message));
            }
        }
    }
}
