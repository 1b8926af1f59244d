/*
 * Shows the kids section list from a remote call in a two-column grid, and opens the chosen
 * section's detail screen, sometimes after an interstitial ad. onCreate sets up the grid and
 * pull-to-refresh, then calls getSection to fill the grid and loadAd to preload one ad. A section
 * is opened through showInterstitial. If an ad is ready, it stores the section in objKidsSection
 * and shows the ad; the ad's dismiss or failed-show callback then opens the screen picked by the
 * section's theme type and preloads the next ad. If no ad is ready, it opens that screen at once.
 */
package com.fenvifen.sanjaypatel.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.gson.Gson;
import com.fenvifen.sanjaypatel.R;
import com.fenvifen.sanjaypatel.adapter.KidsSectionAdapter;
import com.fenvifen.sanjaypatel.helper.NetworkUtils;
import com.fenvifen.sanjaypatel.helper.SpacesItemDecoration;
import com.fenvifen.sanjaypatel.model.KidsSection;
import com.fenvifen.sanjaypatel.model.ResponseListBaseModel;
import com.fenvifen.sanjaypatel.retrofit.Request;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KidsSectionActivity extends BaseActivity {

    RecyclerView recyclerChildSection;
    /**
     * The section tapped while an ad is about to show. Only showInterstitial writes it, just
     * before calling show, and the ad callbacks read it after the ad closes, so it stays null
     * until the first tap that has an ad ready.
     */
    KidsSection objKidsSection;
    SwipeRefreshLayout swipe_refresh;

    private static final String TAG = "ChildSectionActivity";
    /**
     * Null until an ad loads, and again after a load failure or once the ad has been shown.
     */
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is caught and only logged, so the screen keeps whatever views
        // were configured before the failure.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_child_section);

            setTitle(getString(R.string.children_section));
            initToolbar();
            enableBackButton();

            recyclerChildSection = findViewById(R.id.recyclerChildSection);

            swipe_refresh = findViewById(R.id.swipe_refresh);
            // A pull calls getSection(false), which skips the loading dialog. The spinner is
            // stopped right away rather than when the response arrives, because the call only
            // queues the request.
            swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    getSection(false);
                    swipe_refresh.setRefreshing(false);
                }
            });

            // The decoration is also passed 2, the same count as the grid's span, so a change to
            // the column count should touch both.
            GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
            recyclerChildSection.setLayoutManager(mLayoutManager);
            recyclerChildSection.addItemDecoration(new SpacesItemDecoration(2, 30, false));

            // The first load passes true so the loading dialog shows. The ad request starts after
            // the list call is queued, and the two then run independently.
            getSection(true);

            loadAd();

        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_info, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Opens the dashboard, then finishAffinity closes this activity and those below it in
            // the task with the same affinity. Pressing back on the dashboard therefore does not
            // return here.
            case R.id.home_info:
                Intent i = new Intent(KidsSectionActivity.this, DashboardActivity.class);
                startActivity(i);
                finishAffinity();
                return true;
            // The toolbar's up arrow, turned on by enableBackButton, is routed to the same
            // handling as the system back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Fetches the kids sections and rebinds the grid. isLoading only decides whether the loading
     * dialog is shown and hidden: the first load passes true and pull-to-refresh passes false.
     * When the device is offline, only a toast appears and the current list is left as it is.
     */
    public void getSection(boolean isLoading) {
        if (NetworkUtils.isNetworkConnected(KidsSectionActivity.this)) {
            try {
                if (isLoading) {
                    showLoading(true);
                }
                // The request is queued, so the callbacks below run later, after this method has
                // returned. The fixed string is passed as the argument of view_kids_section.
                Request.create().view_kids_section("com.fenvifen.sanjaypatel").enqueue(new Callback<ResponseListBaseModel<KidsSection>>() {
                    @Override
                    public void onResponse(Call<ResponseListBaseModel<KidsSection>> call, Response<ResponseListBaseModel<KidsSection>> response) {
                        if (isLoading) {
                            hideLoading();
                        }
                        // An unsuccessful HTTP status falls through with no view change and no
                        // toast, so the previous list stays visible.
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().isOk()) {
                                    // Only this path shows the grid, and it needs a successful
                                    // status, a body, isOk true and non-null data. An empty but
                                    // non-null list also takes this path, so the grid shows with
                                    // no items and the empty layout stays hidden. A new adapter is
                                    // built on every fetch, replacing the previous one.
                                    if (response.body().getData() != null) {
                                        ArrayList<KidsSection> kidsSections = response.body().getData();
                                        recyclerChildSection.setVisibility(View.VISIBLE);
                                        findViewById(R.id.lnrEmpty).setVisibility(View.GONE);
                                        KidsSectionAdapter adapter = new KidsSectionAdapter(KidsSectionActivity.this, kidsSections);
                                        recyclerChildSection.setAdapter(adapter);
                                    } else {
                                        recyclerChildSection.setVisibility(View.GONE);
                                        findViewById(R.id.lnrEmpty).setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // The server answered but flagged the result as not ok. The
                                    // empty layout replaces the grid and the server's message is
                                    // toasted.
                                    recyclerChildSection.setVisibility(View.GONE);
                                    findViewById(R.id.lnrEmpty).setVisibility(View.VISIBLE);
                                    showToast(response.body().getMessage());
                                }
                            } else {
                                // A successful status with no body shows the empty layout, without
                                // a toast.
                                recyclerChildSection.setVisibility(View.GONE);
                                findViewById(R.id.lnrEmpty).setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    // A network failure hides the loader and toasts, and the views keep their
                    // last state.
                    @Override
                    public void onFailure(Call<ResponseListBaseModel<KidsSection>> call, Throwable t) {
                        if (isLoading) {
                            hideLoading();
                        }
                        showToast(getResources().getString(R.string.no_internet_message));
                    }
                });
            } catch (Exception ex) {
                // Reached only if building or queuing the request throws. The dialog is hidden
                // here because no callback will run to hide it.
                if (isLoading) {
                    hideLoading();
                }
                Log.e("Error", ex.getMessage());
            }
        } else {
            showToast(getResources().getString(R.string.no_internet_message));
        }
    }


    /**
     * Requests one interstitial using the ad unit id from resources. Each successful load replaces
     * interstitialAd and gives it a new content callback.
     */
    public void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.interstitialAd_unit_id_new), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        KidsSectionActivity.this.interstitialAd = ad;
                        Log.i(TAG, "onAdLoaded");

                        // The callback is attached before the ad can be shown, so dismissal and
                        // show failures are both handled by the code below.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                interstitialAd = null;
                                // Routes by theme type using the same mapping as the no-ad branch
                                // of showInterstitial: 1 or 4 opens ListTwoTitleActivity, 2 opens
                                // ListThreeTitleActivity, 3 opens TableListActivity, 6 opens
                                // EkdaListActivity and 5 opens SocialMediaListActivity. Any other
                                // number opens nothing. For example, a theme type of "4" parses to
                                // 4, takes the first branch and sends template 4. Every branch
                                // parses the string again, so it must be numeric.
                                if (Integer.parseInt(objKidsSection.getThemeType()) == 1 || Integer.parseInt(objKidsSection.getThemeType()) == 4) {
                                    Intent intent = new Intent(KidsSectionActivity.this, ListTwoTitleActivity.class);
                                    intent.putExtra("title", objKidsSection.getKidsMainName());
                                    intent.putExtra("template", Integer.parseInt(objKidsSection.getThemeType()));
                                    intent.putExtra("totalenglish", Integer.parseInt(objKidsSection.getTotalCountsEnglish()));
                                    intent.putExtra("totalhindi", Integer.parseInt(objKidsSection.getTotalCountsHindi()));
                                    intent.putExtra("totalgujarati", Integer.parseInt(objKidsSection.getTotalCountsGujarati()));
                                    intent.putExtra("data", new Gson().toJson(objKidsSection));
                                    startActivity(intent);
                                } else if (Integer.parseInt(objKidsSection.getThemeType()) == 2) {
                                    Intent intent = new Intent(KidsSectionActivity.this, ListThreeTitleActivity.class);
                                    intent.putExtra("title", objKidsSection.getKidsMainName());
                                    intent.putExtra("template", Integer.parseInt(objKidsSection.getThemeType()));
                                    intent.putExtra("data", new Gson().toJson(objKidsSection));
                                    intent.putExtra("totalenglish", Integer.parseInt(objKidsSection.getTotalCountsEnglish()));
                                    intent.putExtra("totalhindi", Integer.parseInt(objKidsSection.getTotalCountsHindi()));
                                    intent.putExtra("totalgujarati", Integer.parseInt(objKidsSection.getTotalCountsGujarati()));
                                    startActivity(intent);
                                } else if (Integer.parseInt(objKidsSection.getThemeType()) == 3) {
                                    Intent intent = new Intent(KidsSectionActivity.this, TableListActivity.class);
                                    intent.putExtra("title", objKidsSection.getKidsMainName());
                                    intent.putExtra("template", Integer.parseInt(objKidsSection.getThemeType()));
                                    intent.putExtra("data", new Gson().toJson(objKidsSection));
                                    intent.putExtra("totalenglish", Integer.parseInt(objKidsSection.getTotalCountsEnglish()));
                                    intent.putExtra("totalhindi", Integer.parseInt(objKidsSection.getTotalCountsHindi()));
                                    intent.putExtra("totalgujarati", Integer.parseInt(objKidsSection.getTotalCountsGujarati()));
                                    startActivity(intent);
                                } else if (Integer.parseInt(objKidsSection.getThemeType()) == 6) {
                                    Intent intent = new Intent(KidsSectionActivity.this, EkdaListActivity.class);
                                    intent.putExtra("title", objKidsSection.getKidsMainName());
                                    intent.putExtra("template", Integer.parseInt(objKidsSection.getThemeType()));
                                    intent.putExtra("data", new Gson().toJson(objKidsSection));
                                    intent.putExtra("totalenglish", Integer.parseInt(objKidsSection.getTotalCountsEnglish()));
                                    intent.putExtra("totalhindi", Integer.parseInt(objKidsSection.getTotalCountsHindi()));
                                    intent.putExtra("totalgujarati", Integer.parseInt(objKidsSection.getTotalCountsGujarati()));
                                    startActivity(intent);
                                } else if (Integer.parseInt(objKidsSection.getThemeType()) == 5) {
                                    // Theme 5 sends fixed type, Consttype and theme extras instead
                                    // of the three language counts that the other branches send.
                                    Intent intent = new Intent(KidsSectionActivity.this, SocialMediaListActivity.class);
                                    intent.putExtra("title", objKidsSection.getKidsMainName());
                                    intent.putExtra("template", Integer.parseInt(objKidsSection.getThemeType()));
                                    intent.putExtra("data", new Gson().toJson(objKidsSection));
                                    intent.putExtra("type", "Story");
                                    intent.putExtra("Consttype", "Storylink");
                                    intent.putExtra("theme", 5);
                                    startActivity(intent);
                                }
                                // An interstitial is shown once, so it was cleared above and a
                                // new one is requested after each dismissal.
                                loadAd();
                            }
                            // A failed show opens the stored section without the ad, and still
                            // triggers a reload, so a later tap has a chance of an ad.
                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                interstitialAd = null;
                                showInterstitial(objKidsSection);
                                loadAd();
                            }
                            @Override
                            public void onAdShowedFullScreenContent() {
                            }
                        });
                    }
                    @Override
                    public void onAdFailedToLoad( LoadAdError loadAdError) {
                        // Nothing retries here. Apart from onCreate, this class asks for a new ad
                        // only after an ad is dismissed or fails to show, so until then every tap
                        // opens its section directly.
                        Log.i(TAG, loadAdError.getMessage());
                        interstitialAd = null;
                    }
                });
    }

    /**
     * Entry point for opening a section. When an ad is held, the section is stored before show is
     * called, because the dismiss callback reads the field and not this parameter; the section's
     * screen then opens only after the ad closes.
     */
    public void showInterstitial(KidsSection objKidsSection) {
        if (interstitialAd != null) {
            this.objKidsSection=objKidsSection;
            interstitialAd.show(this);
        } else {
            // No ad is ready, so the theme's screen opens immediately. The counts are parsed from
            // strings with Integer.parseInt and must be numeric; for example, "12" becomes the int
            // extra 12.
            if (Integer.parseInt(objKidsSection.getThemeType()) == 1 || Integer.parseInt(objKidsSection.getThemeType()) == 4) {
                Intent intent = new Intent(KidsSectionActivity.this, ListTwoTitleActivity.class);
                intent.putExtra("title", objKidsSection.getKidsMainName());
                intent.putExtra("template", Integer.parseInt(objKidsSection.getThemeType()));
                intent.putExtra("totalenglish", Integer.parseInt(objKidsSection.getTotalCountsEnglish()));
                intent.putExtra("totalhindi", Integer.parseInt(objKidsSection.getTotalCountsHindi()));
                intent.putExtra("totalgujarati", Integer.parseInt(objKidsSection.getTotalCountsGujarati()));
                intent.putExtra("data", new Gson().toJson(objKidsSection));
                startActivity(intent);
            } else if (Integer.parseInt(objKidsSection.getThemeType()) == 2) {
                Intent intent = new Intent(KidsSectionActivity.this, ListThreeTitleActivity.class);
                intent.putExtra("title", objKidsSection.getKidsMainName());
                intent.putExtra("template", Integer.parseInt(objKidsSection.getThemeType()));
                intent.putExtra("data", new Gson().toJson(objKidsSection));
                intent.putExtra("totalenglish", Integer.parseInt(objKidsSection.getTotalCountsEnglish()));
                intent.putExtra("totalhindi", Integer.parseInt(objKidsSection.getTotalCountsHindi()));
                intent.putExtra("totalgujarati", Integer.parseInt(objKidsSection.getTotalCountsGujarati()));
                startActivity(intent);
            } else if (Integer.parseInt(objKidsSection.getThemeType()) == 3) {
                Intent intent = new Intent(KidsSectionActivity.this, TableListActivity.class);
                intent.putExtra("title", objKidsSection.getKidsMainName());
                intent.putExtra("template", Integer.parseInt(objKidsSection.getThemeType()));
                intent.putExtra("data", new Gson().toJson(objKidsSection));
                intent.putExtra("totalenglish", Integer.parseInt(objKidsSection.getTotalCountsEnglish()));
                intent.putExtra("totalhindi", Integer.parseInt(objKidsSection.getTotalCountsHindi()));
                intent.putExtra("totalgujarati", Integer.parseInt(objKidsSection.getTotalCountsGujarati()));
                startActivity(intent);
            } else if (Integer.parseInt(objKidsSection.getThemeType()) == 6) {
                Intent intent = new Intent(KidsSectionActivity.this, EkdaListActivity.class);
                intent.putExtra("title", objKidsSection.getKidsMainName());
                intent.putExtra("template", Integer.parseInt(objKidsSection.getThemeType()));
                intent.putExtra("data", new Gson().toJson(objKidsSection));
                intent.putExtra("totalenglish", Integer.parseInt(objKidsSection.getTotalCountsEnglish()));
                intent.putExtra("totalhindi", Integer.parseInt(objKidsSection.getTotalCountsHindi()));
                intent.putExtra("totalgujarati", Integer.parseInt(objKidsSection.getTotalCountsGujarati()));
                startActivity(intent);
            } else if (Integer.parseInt(objKidsSection.getThemeType()) == 5) {
                // Stories go to the social media list with fixed type values, and no counts are
                // sent for this theme.
                Intent intent = new Intent(KidsSectionActivity.this, SocialMediaListActivity.class);
                intent.putExtra("title", objKidsSection.getKidsMainName());
                intent.putExtra("template", Integer.parseInt(objKidsSection.getThemeType()));
                intent.putExtra("data", new Gson().toJson(objKidsSection));
                intent.putExtra("type", "Story");
                intent.putExtra("Consttype", "Storylink");
                intent.putExtra("theme", 5);
                startActivity(intent);
            }
        }
    }
}
