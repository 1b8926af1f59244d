/*
 * Shows a two-column grid of standards fetched from a Retrofit service, either for a publication
 * or for a section depending on the "type" intent extra, and opens the next screen for a chosen
 * standard, possibly after an interstitial ad. onCreate reads the publication, template and
 * section ids from the launching intent, sets up the grid, pull-to-refresh and a bottom banner,
 * then calls getStandard or getSectionStandard. Both fetch methods drop entries whose total is not
 * above zero and give the rest to a new StandardAdapter built with the same three ids. The public
 * showInterstitial is the navigation entry point: with an ad held in interstitialAd it saves the
 * standard and route flags in fields and shows the ad, and the dismissal callback set up in loadAd
 * reads those fields to start the screen and then requests the next ad.
 */
package com.fenvifen.sanjaypatel.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.fenvifen.sanjaypatel.R;
import com.fenvifen.sanjaypatel.adapter.StandardAdapter;
import com.fenvifen.sanjaypatel.helper.NetworkUtils;
import com.fenvifen.sanjaypatel.helper.SpacesItemDecoration;
import com.fenvifen.sanjaypatel.model.ResponseListBaseModel;
import com.fenvifen.sanjaypatel.model.Standard;
import com.fenvifen.sanjaypatel.retrofit.Request;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen state lives in fields because the anonymous Retrofit and ad callbacks outlive the method
 * calls that create them and read these values when they fire.
 */
public class StandardActivity extends BaseActivity {
    private static final String TAG = "StandardActivity";

    /**
     * Set by showInterstitial only when an ad is about to be shown, so the ad callbacks know which
     * standard to open once the ad closes.
     */
    Standard standard;
    RecyclerView recyclerStandard;
    SwipeRefreshLayout swipe_refresh;
    /**
     * The three ids default to 0 when the launching intent lacks the extra; they are forwarded
     * unchanged to the adapter and to the next screen's intent.
     */
    int publicationId = 0;
    int template = 0;
    int total, section_id = 0;
    /**
     * Route flags checked in a fixed order, isStandard first, then isStandardSubject, then
     * isSubject; the first true one picks the destination screen.
     */
    boolean isStandard = false, isStandardSubject = false, isSubject = false;
    /**
     * Null whenever no ad is ready to show: before the first load succeeds, after a load failure,
     * and right after an ad is dismissed or fails to show.
     */
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The secure flag is set before the content view is attached, so the window is marked
            // secure from its first frame and its contents are blocked from screenshots and
            // non-secure displays.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
            super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_standard);
            initToolbar();
            setToolbarTitle(getIntent().getStringExtra("title"));
            if (getIntent().getStringExtra("sub_title") != null) {
                setToolbarSubTitle(getIntent().getStringExtra("sub_title"));
            }
            enableBackButton();

            recyclerStandard = findViewById(R.id.recyclerStandard);
            swipe_refresh = findViewById(R.id.swipe_refresh);

            // getIntExtra falls back to 0 for a missing key, so a missing publication or section
            // id still produces a request, just with id 0.
            publicationId = getIntent().getIntExtra("publication_id", 0);
            template = getIntent().getIntExtra("template", 0);
            section_id = getIntent().getIntExtra("section_id", 0);

            // Two columns, laid out vertically and not reversed.
            GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
            recyclerStandard.setLayoutManager(mLayoutManager);
            recyclerStandard.addItemDecoration(new SpacesItemDecoration(2, 30, false));

            // A pull repeats the same fetch chosen in onCreate, passing false so no loading dialog
            // covers the list on top of the refresh spinner.
            swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The type is read again from the intent here rather than kept from onCreate;
                    // any value other than the two known ones makes a pull change nothing.
                    String type = getIntent().getStringExtra("type");
                    if (type.equals("sectionstandard")) {
                        getSectionStandard(false);
                    } else if (type.equals("allstandard")) {
                        getStandard(false);
                    }
                    // This runs right after the request is queued, not when it finishes, so the
                    // spinner stops before the new data arrives.
                    swipe_refresh.setRefreshing(false);
                }
            });

            AdView adViewBottom = findViewById(R.id.adViewBottom);
            // The init callback is empty, so nothing waits for it; the banner request below is
            // made straight away.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {

                }
            });
            // One request loads the bottom banner; of the listener events, only a failed load does
            // anything, and that only logs the SDK message.
            AdRequest adRequest = new AdRequest.Builder().build();
            adViewBottom.loadAd(adRequest);
            adViewBottom.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    Log.e("ErrorAdMOB", adError.getMessage());
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdClosed() {
                }
            });

            // A missing "type" extra makes equals throw a NullPointerException, which the
            // surrounding catch logs, leaving the screen set up but with no fetch started.
            String type = getIntent().getStringExtra("type");
            if (type.equals("sectionstandard")) {
                getSectionStandard(true);
            } else if (type.equals("allstandard")) {
                getStandard(true);
            }
        } catch (Exception ex) {
            // Any failure during setup is only logged under TAG; the activity stays open with
            // whatever was set up before the exception.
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
        // The up arrow behaves like the back key; the info item opens the dashboard and
        // finishAffinity closes this activity and the ones below it in the same task.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.home_info:
                startActivity(new Intent(this, DashboardActivity.class));
                finishAffinity();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // finish runs after the default back handling.
        super.onBackPressed();
        finish();
    }

    /**
     * Loads the standards of the current publication; with isLoading true a loading dialog covers
     * the wait, while a pull-to-refresh passes false.
     */
    public void getStandard(boolean isLoading) {
        // Offline, only a toast is shown; the list and the empty view keep their current state.
        if (NetworkUtils.isNetworkConnected(this)) {
            try {
                if (isLoading) {
                    showLoading(true);
                }

                // The first argument is the app's package name as a fixed string and the second is
                // the publication id from the intent.
                Call<ResponseListBaseModel<Standard>> standardCall = Request.create().view_standard("com.fenvifen.sanjaypatel", publicationId);
                standardCall.enqueue(new Callback<ResponseListBaseModel<Standard>>() {
                    @Override
                    public void onResponse(Call<ResponseListBaseModel<Standard>> call, Response<ResponseListBaseModel<Standard>> response) {
                        // The dialog is hidden before any branching, so every outcome of a
                        // completed call closes it, including an unsuccessful HTTP status.
                        if (isLoading) {
                            hideLoading();
                        }
                        // An unsuccessful status such as a server error skips every branch below,
                        // so nothing on screen changes and no message is shown.
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().isOk()) {
                                    if (response.body().getData() != null) {
                                        List<Standard> standards = response.body().getData();
                                        List<Standard> standardList = new ArrayList<>();
                                        // Keeps only standards with a positive total, e.g. totals
                                        // 5, 0 and 2 leave two cards; if every total is 0 or
                                        // below, the empty view is shown instead.
                                        for (int i = 0; i < standards.size(); i++) {
                                            if (standards.get(i).getTotal() > 0) {
                                                standardList.add(standards.get(i));
                                            }
                                        }
                                        if (standardList.size() > 0) {
                                            recyclerStandard.setVisibility(View.VISIBLE);
                                            findViewById(R.id.lnrEmpty).setVisibility(View.GONE);
                                            // A new adapter replaces any earlier one on each
                                            // fetch, so a refresh redraws the whole grid from the
                                            // filtered list.
                                            StandardAdapter standardAdapter = new StandardAdapter(StandardActivity.this, standardList, publicationId, template, section_id);
                                            recyclerStandard.setAdapter(standardAdapter);
                                        } else {
                                            recyclerStandard.setVisibility(View.GONE);
                                            findViewById(R.id.lnrEmpty).setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        recyclerStandard.setVisibility(View.GONE);
                                        findViewById(R.id.lnrEmpty).setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // A body that is not ok empties the screen and also shows the
                                    // server's message as a toast, unlike the null-data and
                                    // null-body cases, which stay silent.
                                    recyclerStandard.setVisibility(View.GONE);
                                    findViewById(R.id.lnrEmpty).setVisibility(View.VISIBLE);
                                    showToast(response.body().getMessage());
                                }
                            } else {
                                recyclerStandard.setVisibility(View.GONE);
                                findViewById(R.id.lnrEmpty).setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseListBaseModel<Standard>> call, Throwable t) {
                        if (isLoading) {
                            hideLoading();
                        }
                        // Any transport failure, such as a timeout or a body that can't be parsed,
                        // shows the same no-internet message as the offline case.
                        showToast(getResources().getString(R.string.no_internet_message));
                    }
                });
            } catch (Exception ex) {
                // Covers exceptions thrown while building or queueing the call, so the dialog
                // never stays open when no callback will arrive.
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
     * Same flow, filtering and empty-view handling as getStandard, but the standards are requested
     * by section id instead of publication id.
     */
    public void getSectionStandard(boolean isLoading) {
        if (NetworkUtils.isNetworkConnected(this)) {
            try {
                if (isLoading) {
                    showLoading(true);
                }

                // The section id comes from the intent; the adapter below still gets the
                // publication id and template as well.
                Call<ResponseListBaseModel<Standard>> standardCall = Request.create().view_standard_for_section("com.fenvifen.sanjaypatel", section_id);
                standardCall.enqueue(new Callback<ResponseListBaseModel<Standard>>() {
                    @Override
                    public void onResponse(Call<ResponseListBaseModel<Standard>> call, Response<ResponseListBaseModel<Standard>> response) {
                        if (isLoading) {
                            hideLoading();
                        }
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().isOk()) {
                                    if (response.body().getData() != null) {
                                        List<Standard> standards = response.body().getData();
                                        List<Standard> standardList = new ArrayList<>();
                                        for (int i = 0; i < standards.size(); i++) {
                                            if (standards.get(i).getTotal() > 0) {
                                                standardList.add(standards.get(i));
                                            }
                                        }
                                        if (standardList.size() > 0) {
                                            recyclerStandard.setVisibility(View.VISIBLE);
                                            findViewById(R.id.lnrEmpty).setVisibility(View.GONE);
                                            StandardAdapter standardAdapter = new StandardAdapter(StandardActivity.this, standardList, publicationId, template, section_id);
                                            recyclerStandard.setAdapter(standardAdapter);
                                        } else {
                                            recyclerStandard.setVisibility(View.GONE);
                                            findViewById(R.id.lnrEmpty).setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        recyclerStandard.setVisibility(View.GONE);
                                        findViewById(R.id.lnrEmpty).setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    recyclerStandard.setVisibility(View.GONE);
                                    findViewById(R.id.lnrEmpty).setVisibility(View.VISIBLE);
                                    showToast(response.body().getMessage());
                                }
                            } else {
                                recyclerStandard.setVisibility(View.GONE);
                                findViewById(R.id.lnrEmpty).setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseListBaseModel<Standard>> call, Throwable t) {
                        if (isLoading) {
                            hideLoading();
                        }
                        showToast(getResources().getString(R.string.no_internet_message));
                    }
                });
            } catch (Exception ex) {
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
     * With an ad ready, it records the arguments and shows the ad, leaving navigation to the
     * dismissal callback; without one, it opens the destination at once. With all three flags
     * false, it neither opens a screen nor shows an ad.
     */
    public void showInterstitial(Standard standard, boolean isStandard, boolean isStandardSubject, boolean isSubject) {
        // isStandard is saved on both paths, while the other flags and the standard are saved only
        // when an ad is shown.
        this.isStandard = isStandard;
        if (interstitialAd != null) {
            this.standard = standard;
            this.isStandard = isStandard;
            this.isStandardSubject = isStandardSubject;
            this.isSubject = isSubject;
            // Control returns at once; the ad reports back through the FullScreenContentCallback
            // set in loadAd.
            interstitialAd.show(this);
        } else if (isStandard) {
            // The section detail screen gets a fixed title, the section and standard ids, subject
            // id 0 and no bookmark flag.
            Intent intent = new Intent(this, SectionDetailActivity.class);
            intent.putExtra("title", "\u0ab8\u0abe\u0ab9\u0abf\u0aa4\u0acd\u0aaf");
            intent.putExtra("publication_id", publicationId);
            intent.putExtra("section_id", section_id);
            // The standard id comes back as a string and is parsed here; a non-numeric id throws
            // NumberFormatException, which nothing in this method catches.
            intent.putExtra("standard_id", Integer.parseInt(standard.getStandardId()));
            intent.putExtra("subject_id", 0);
            intent.putExtra("isBookmark", false);
            intent.putExtra("type", "sectionSubject");
            startActivity(intent);
        } else if (isStandardSubject) {
            // Opens subjects for this standard within the section, forwarding the template so the
            // next screen uses the same layout choice.
            Intent intent = new Intent(this, SubjectActivity.class);
            intent.putExtra("title", standard.getStandardName());
            intent.putExtra("publication_id", publicationId);
            intent.putExtra("section_id", section_id);
            intent.putExtra("standard_id", Integer.parseInt(standard.getStandardId()));
            intent.putExtra("template", template);
            intent.putExtra("type", "sectionSubject");
            startActivity(intent);
        } else if (isSubject) {
            // Opens all subjects of the standard; unlike the section route, no section id or
            // template is passed.
            Intent intent = new Intent(this, SubjectActivity.class);
            intent.putExtra("title", standard.getStandardName());
            intent.putExtra("publication_id", publicationId);
            intent.putExtra("standard_id", Integer.parseInt(standard.getStandardId()));
            intent.putExtra("type", "allSubject");
            startActivity(intent);
        }
    }

    /**
     * This requests one interstitial. The loaded instance is kept in interstitialAd until it is
     * used or fails to show, and is reloaded after each.
     */
    public void loadAd() {
        // The ad unit id comes from a string resource; the load is asynchronous, and until it
        // succeeds showInterstitial takes its direct routes.
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.interstitialAd_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAdRequest) {
                        // Keeping the loaded ad in the field is what lets showInterstitial choose
                        // the ad path on its next call.
                        interstitialAd = interstitialAdRequest;
                        Log.i(TAG, "onAdLoaded");
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Cleared first, since a shown ad can't be shown again; loadAd at
                                // the end fetches a replacement.
                                interstitialAd = null;
                                // The same three routes as in showInterstitial, but with the flags
                                // and standard saved when the ad was shown.
                                if (isStandard) {
                                    Intent intent = new Intent(StandardActivity.this, SectionDetailActivity.class);
                                    intent.putExtra("title", "\u0ab8\u0abe\u0ab9\u0abf\u0aa4\u0acd\u0aaf");
                                    intent.putExtra("publication_id", publicationId);
                                    intent.putExtra("section_id", section_id);
                                    intent.putExtra("standard_id", Integer.parseInt(standard.getStandardId()));
                                    intent.putExtra("subject_id", 0);
                                    intent.putExtra("isBookmark", false);
                                    intent.putExtra("type", "sectionSubject");
                                    startActivity(intent);
                                } else if (isStandardSubject) {
                                    Intent intent = new Intent(StandardActivity.this, SubjectActivity.class);
                                    intent.putExtra("title", standard.getStandardName());
                                    intent.putExtra("publication_id", publicationId);
                                    intent.putExtra("section_id", section_id);
                                    intent.putExtra("standard_id", Integer.parseInt(standard.getStandardId()));
                                    intent.putExtra("template", template);
                                    intent.putExtra("type", "sectionSubject");
                                    startActivity(intent);
                                } else if (isSubject) {
                                    Intent intent = new Intent(StandardActivity.this, SubjectActivity.class);
                                    intent.putExtra("title", standard.getStandardName());
                                    intent.putExtra("publication_id", publicationId);
                                    intent.putExtra("standard_id", Integer.parseInt(standard.getStandardId()));
                                    intent.putExtra("type", "allSubject");
                                    startActivity(intent);
                                }
                                // The reload comes after navigation, so the next ad loads while
                                // the new screen is open.
                                loadAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // A show failure opens the chosen screen without the ad and still
                                // triggers a reload, so a failed ad doesn't block later ads.
                                interstitialAd = null;
                                // The field is cleared before this call, so showInterstitial takes
                                // one of its direct routes instead of calling show on the failed
                                // ad again.
                                showInterstitial(standard, isStandard, isStandardSubject, isSubject);
                                loadAd();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {

                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // After a failed load, no retry is made here; interstitialAd stays null,
                        // and each navigation goes straight to its screen until loadAd is called
                        // again and succeeds.
                        Log.i(TAG, loadAdError.getMessage());
                        interstitialAd = null;
                    }
                });
    }
}
