/*
 * Shows the chapter list for one subject, an auto-scrolling image slider above it, a bottom banner
 * ad and an optional interstitial ad before a chapter's content opens. onCreate reads the subject
 * from the intent and starts three asynchronous jobs: the interstitial load and the slider and
 * chapter requests. A tapped chapter reaches showInterstitial. It stores the chapter and the
 * content-type flags in fields and either shows the loaded interstitial or navigates at once. When
 * the ad is dismissed, its callback reads those fields to open the same destination the direct
 * path would.
 */
package com.fenvifen.sanjaypatel.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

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
import com.fenvifen.sanjaypatel.adapter.AutoScrollAdvertisePagerAdapter;
import com.fenvifen.sanjaypatel.adapter.ChapterAdapter;
import com.fenvifen.sanjaypatel.helper.AutoScrollViewPager;
import com.fenvifen.sanjaypatel.helper.NetworkUtils;
import com.fenvifen.sanjaypatel.model.Chapter;
import com.fenvifen.sanjaypatel.model.ResponseListBaseModel;
import com.fenvifen.sanjaypatel.model.SliderImage;
import com.fenvifen.sanjaypatel.retrofit.Request;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChapterActivity extends BaseActivity {

    RecyclerView rvChapter;
    /**
     * Read from the "subject_id" extra, with 0 when the extra is absent, and sent with every
     * chapter request, including swipe refreshes.
     */
    int subjectId;
    SwipeRefreshLayout swipe_refresh;

    AutoScrollViewPager viewPagerSlider;

    private static final String TAG = "ChapterActivity";

    /**
     * A non-null value is a loaded ad that has not been shown yet. showInterstitial branches on
     * it, and the full-screen callbacks set it back to null once the ad is used up.
     */
    private InterstitialAd interstitialAd;

    /**
     * The chapter to open after the interstitial is dismissed. It is assigned only in the branch
     * that shows the ad, because the direct path uses its parameter instead.
     */
    Chapter objChapter;

    /**
     * Copies of showInterstitial's arguments kept for the dismiss callback, which runs later. They
     * are tested in the order video, PDF, book, MCQ, so when more than one is true the first wins.
     */
    boolean isVideo = false;
    boolean isPDF = false;
    boolean isBook = false;
    boolean isMCQ = false;

    /**
     * Delay between slider pages: 8000 ms, so the slider advances every 8 seconds.
     */
    private static final int AUTO_SCROLL_THRESHOLD_IN_MILLI = 8000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try {

            // Set before the content view is created, so the window is secure from the start: its
            // content is kept out of screenshots and off non-secure displays.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);

            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_chapter);

            initToolbar();
            String title = getIntent().getStringExtra("title");
            setToolbarTitle(title);
            enableBackButton();

            subjectId = getIntent().getIntExtra("subject_id", 0);

            rvChapter = findViewById(R.id.rvChapter);
            rvChapter.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

            swipe_refresh = findViewById(R.id.swipe_refresh);

            // Started early and asynchronously, so that an ad may already be loaded by the time
            // the user taps a chapter; until then taps navigate directly.
            loadAd();

            // Refreshes only the chapter list, not the slider, and without the loading overlay.
            swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    getChapter(false);
                    // The spinner is hidden right after the request is enqueued, not when it
                    // completes, so the list may update a moment after the spinner goes away.
                    swipe_refresh.setRefreshing(false);
                }
            });

            viewPagerSlider = findViewById(R.id.viewPagerSlider);

            // Every callback is empty; nothing here reacts to page changes. Paging is driven by
            // the auto-scroll set up in getSlider.
            viewPagerSlider.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            AdView mAdView = findViewById(R.id.adViewBottom);

            // The completion callback is empty, so nothing waits on initialization. The
            // interstitial load in loadAd was already started above, and the banner request
            // follows below.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

            // The listener is attached after loadAd was called on the banner. Only load failures
            // are acted on, and they are just logged.
            mAdView.setAdListener(new AdListener() {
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
                    Log.e("ErrorAdMOB", adError.getMessage());
                }

                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                }

                @Override
                public void onAdOpened() {

                }

            });


            // Both requests run at the same time with showProgress true. Each shows the loading
            // indicator and hides it in its own callback.
            getSlider(true);
            getChapter(true);

        } catch (Exception exc) {
            // Any exception during setup is only logged; the activity stays open with whatever
            // views were configured before the failure.
            Log.e(TAG, exc.getMessage());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the info item handled in onOptionsItemSelected as R.id.home_info.
        getMenuInflater().inflate(R.menu.menu_info, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.home_info:
                Intent intent = new Intent(this, DashboardActivity.class);
                startActivity(intent);
                // Closes this activity and the ones below it in the task that share its affinity,
                // so Dashboard becomes the screen the user is on.
                finishAffinity();
                return true;
            // The toolbar's up arrow enabled by enableBackButton; it behaves like the system back
            // button.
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
     * Fetches slider images and, when there is at least one, shows them in the auto-scrolling
     * pager. Otherwise the pager is hidden. On an HTTP error, a null body or a network failure the
     * pager is left as it was, and no message is shown.
     */
    public void getSlider(boolean showProgress) {

        // Offline: only a toast is shown; no request is made and the slider keeps its current
        // visibility.
        if (NetworkUtils.isNetworkConnected(this)) {

            try {

                if (showProgress) {
                    showLoading(true);
                }

                // Enqueued asynchronously. Retrofit on Android delivers onResponse and onFailure
                // on the main thread, so the callbacks touch views directly.
                final Call<ResponseListBaseModel<SliderImage>> response = Request.create().view_slider("com.fenvifen.sampletutor");
                response.enqueue(new Callback<ResponseListBaseModel<SliderImage>>() {
                    @Override
                    public void onResponse(Call<ResponseListBaseModel<SliderImage>> call, Response<ResponseListBaseModel<SliderImage>> response) {

                        // Hidden before the result is examined, so the indicator goes away on
                        // every response outcome, including errors.
                        if (showProgress) {
                            hideLoading();
                        }

                        if (response.isSuccessful()) {

                            if (response.body() != null) {

                                if (response.body().isOk()) {

                                    if (response.body().getData() != null) {

                                        ArrayList<SliderImage> data = response.body().getData();

                                        // An ok response with an empty list hides the slider, the
                                        // same as null data or a not-ok body.
                                        if (data.size() > 0) {

                                            viewPagerSlider.setVisibility(View.VISIBLE);
                                            AutoScrollAdvertisePagerAdapter sliderAdapter = new AutoScrollAdvertisePagerAdapter(getSupportFragmentManager(), data);
                                            viewPagerSlider.setAdapter(sliderAdapter);
                                            // Cycle mode wraps from the last page back to the
                                            // first. With the 8000 ms interval, three images
                                            // rotate 1, 2, 3, 1 every 8 seconds.
                                            viewPagerSlider.setSlideBorderMode(AutoScrollViewPager.SLIDE_BORDER_MODE_CYCLE);
                                            viewPagerSlider.startAutoScroll();
                                            viewPagerSlider.setInterval(AUTO_SCROLL_THRESHOLD_IN_MILLI);
                                            viewPagerSlider.setCycle(true);

                                        } else {
                                            viewPagerSlider.setVisibility(View.GONE);
                                        }

                                    } else {
                                        viewPagerSlider.setVisibility(View.GONE);
                                    }

                                } else {
                                    viewPagerSlider.setVisibility(View.GONE);
                                }

                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseListBaseModel<SliderImage>> call, Throwable t) {
                        if (showProgress) {
                            hideLoading();
                        }
                    }
                });

            } catch (Exception e) {
                // Covers exceptions thrown while building or enqueueing the call, so the indicator
                // shown just before is not left on screen.
                if (showProgress) {
                    hideLoading();
                }
                Log.e("Error", e.getMessage());
            }

        } else {
            showToast(getResources().getString(R.string.no_internet_message));
        }
    }

    /**
     * Loads the chapters for subjectId into the list. A non-null list is shown even when it is
     * empty, and the empty view appears only for null data, a not-ok body or a null body. A not-ok
     * body also toasts the server message. On an HTTP error or a network failure, the views are
     * left unchanged, and a network failure toasts the no-connection message.
     */
    public void getChapter(boolean showProgress) {

        if (NetworkUtils.isNetworkConnected(this)) {

            try {

                if (showProgress) {
                    showLoading(true);
                }

                // Uses the subjectId field read in onCreate, so a refresh always reloads the same
                // subject.
                final Call<ResponseListBaseModel<Chapter>> response = Request.create().view_chapter("com.fenvifen.sampletutor", subjectId);
                response.enqueue(new Callback<ResponseListBaseModel<Chapter>>() {
                    @Override
                    public void onResponse(Call<ResponseListBaseModel<Chapter>> call, Response<ResponseListBaseModel<Chapter>> response) {

                        if (showProgress) {
                            hideLoading();
                        }

                        if (response.isSuccessful()) {

                            if (response.body() != null) {

                                if (response.body().isOk()) {

                                    if (response.body().getData() != null) {

                                        ArrayList<Chapter> data = response.body().getData();

                                        rvChapter.setVisibility(View.VISIBLE);
                                        findViewById(R.id.lnrEmpty).setVisibility(View.GONE);

                                        // A new adapter replaces the old one on each successful
                                        // load, so a refresh rebuilds the list instead of
                                        // appending to it.
                                        ChapterAdapter adapter = new ChapterAdapter(ChapterActivity.this, data);
                                        rvChapter.setAdapter(adapter);

                                    } else {
                                        rvChapter.setVisibility(View.GONE);
                                        findViewById(R.id.lnrEmpty).setVisibility(View.VISIBLE);
                                    }

                                } else {
                                    rvChapter.setVisibility(View.GONE);
                                    findViewById(R.id.lnrEmpty).setVisibility(View.VISIBLE);
                                    showToast(response.body().getMessage());
                                }

                            } else {
                                rvChapter.setVisibility(View.GONE);
                                findViewById(R.id.lnrEmpty).setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseListBaseModel<Chapter>> call, Throwable t) {
                        if (showProgress) {
                            hideLoading();
                        }
                        // Every transport failure is reported as no internet, whatever the
                        // Throwable was.
                        showToast(getResources().getString(R.string.no_internet_message));
                    }
                });

            } catch (Exception e) {
                if (showProgress) {
                    hideLoading();
                }
                Log.e("Error", e.getMessage());
            }

        } else {
            showToast(getResources().getString(R.string.no_internet_message));
        }
    }

    /**
     * Opens a chapter's content screen, going through the interstitial first when one is loaded.
     * The flags choose the destination: TopicActivity with topic_type 1, 2 or 3, or a dialog that
     * picks how many MCQs to open. When no flag is true, nothing is opened after the ad and
     * nothing happens on the direct path.
     */
    public void showInterstitial(final Chapter objChapter, boolean isVideo, boolean isPDF, boolean isBook, boolean isMCQ) {

        // Stored in both branches; only the ad branch reads them back, from
        // onAdDismissedFullScreenContent.
        this.isVideo = isVideo;
        this.isPDF = isPDF;
        this.isBook = isBook;
        this.isMCQ = isMCQ;

        if (interstitialAd != null) {

            this.objChapter = objChapter;

            // Navigation is deferred: the destination is opened from
            // onAdDismissedFullScreenContent, or directly via onAdFailedToShowFullScreenContent if
            // the ad cannot be shown.
            interstitialAd.show(ChapterActivity.this);

        } else {

            if (isVideo) {

                Intent intent = new Intent(ChapterActivity.this, TopicActivity.class);
                intent.putExtra("title", objChapter.getChapterName());
                // getChapterId returns a String that must parse as an int; Integer.parseInt throws
                // NumberFormatException otherwise, and nothing here catches it.
                intent.putExtra("chapter_id", Integer.parseInt(objChapter.getChapterId()));
                intent.putExtra("topic_type", 1);
                startActivity(intent);

            } else if (isPDF) {

                Intent intent = new Intent(ChapterActivity.this, TopicActivity.class);
                intent.putExtra("title", objChapter.getChapterName());
                intent.putExtra("chapter_id", Integer.parseInt(objChapter.getChapterId()));
                intent.putExtra("topic_type", 2);
                startActivity(intent);

            } else if (isBook) {

                Intent intent = new Intent(ChapterActivity.this, TopicActivity.class);
                intent.putExtra("title", objChapter.getChapterName());
                intent.putExtra("chapter_id", Integer.parseInt(objChapter.getChapterId()));
                intent.putExtra("topic_type", 3);
                startActivity(intent);

            } else if (isMCQ) {

                // Builds the question-count dialog from getMcq(). Exactly 15 and 16–24 both offer
                // only "15", 25 or more offers "15" and "25", and anything below 15, including 0
                // or a negative value, offers the exact count. For example, mcq 30 shows two
                // items, and tapping the second (which 1) starts MCQActivity with count 25.
                AlertDialog.Builder builder;

                if (objChapter.getMcq() == 15) {

                    builder = new AlertDialog.Builder(ChapterActivity.this);
                    builder.setTitle("Choose option");
                    builder.setItems(new String[]{"15"}, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // which is an index value of selected item. "0" indicates first item
                            switch (which) {
                                case 0:

                                    Intent intent = new Intent(ChapterActivity.this, MCQActivity.class);
                                    intent.putExtra("title", objChapter.getChapterName());
                                    intent.putExtra("chapter_id", Integer.parseInt(objChapter.getChapterId()));
                                    intent.putExtra("count", 15);
                                    startActivity(intent);

                                    break;
                            }
                        }

                    });

                } else if (objChapter.getMcq() > 15 && objChapter.getMcq() < 25) {

                    builder = new AlertDialog.Builder(ChapterActivity.this);
                    builder.setTitle("Choose option");
                    builder.setItems(new String[]{"15"}, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // which is an index value of selected item. "0" indicates first item
                            switch (which) {
                                case 0:

                                    Intent intent = new Intent(ChapterActivity.this, MCQActivity.class);
                                    intent.putExtra("title", objChapter.getChapterName());
                                    intent.putExtra("chapter_id", Integer.parseInt(objChapter.getChapterId()));
                                    intent.putExtra("count", 15);
                                    startActivity(intent);
                                    break;
                            }
                        }

                    });

                } else if (objChapter.getMcq() >= 25) {

                    builder = new AlertDialog.Builder(ChapterActivity.this);
                    builder.setTitle("Choose option");
                    builder.setItems(new String[]{"15", "25"}, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // which is an index value of selected item. "0" indicates first item
                            switch (which) {
                                case 0:

                                    Intent intent = new Intent(ChapterActivity.this, MCQActivity.class);
                                    intent.putExtra("title", objChapter.getChapterName());
                                    intent.putExtra("chapter_id", Integer.parseInt(objChapter.getChapterId()));
                                    intent.putExtra("count", 15);
                                    startActivity(intent);

                                    break;

                                case 1:

                                    Intent intent2 = new Intent(ChapterActivity.this, MCQActivity.class);
                                    intent2.putExtra("title", objChapter.getChapterName());
                                    intent2.putExtra("chapter_id", Integer.parseInt(objChapter.getChapterId()));
                                    intent2.putExtra("count", 25);
                                    startActivity(intent2);

                                    break;
                            }
                        }

                    });

                } else {

                    builder = new AlertDialog.Builder(ChapterActivity.this);
                    builder.setTitle("Choose option");
                    // The single item is the actual count, and the same number is sent as "count":
                    // mcq 10 shows "10" and opens MCQActivity with count 10.
                    builder.setItems(new String[]{String.valueOf(objChapter.getMcq())}, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // which is an index value of selected item. "0" indicates first item
                            switch (which) {
                                case 0:

                                    Intent intent = new Intent(ChapterActivity.this, MCQActivity.class);
                                    intent.putExtra("title", objChapter.getChapterName());
                                    intent.putExtra("chapter_id", Integer.parseInt(objChapter.getChapterId()));
                                    intent.putExtra("count", objChapter.getMcq());
                                    startActivity(intent);
                                    break;
                            }
                        }

                    });

                }

                // Each tap builds and shows a new dialog. Choosing an item starts MCQActivity, and
                // the list dialog then closes.
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        }
    }

    /**
     * Requests an interstitial asynchronously. The field is set only when the load succeeds and is
     * cleared on a load failure, and once its ad has been dismissed or has failed to show, as an
     * ad shows only once. Each time an ad is dismissed or fails to show, this method is called
     * again.
     */
    public void loadAd() {

        AdRequest adRequest = new AdRequest.Builder().build();

        // The unit id comes from a string resource. interstitialAd stays null, and taps navigate
        // directly, until onAdLoaded runs.
        InterstitialAd.load(this, getString(R.string.interstitialAd_unit_id_new), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {

                        // Assigned only on success, so showInterstitial never sees a half-loaded
                        // ad.
                        interstitialAd = ad;
                        Log.i(TAG, "onAdLoaded");

                        // The callback is attached when the ad loads but reads the flag and
                        // chapter fields only when it fires, so it uses the values stored by the
                        // latest showInterstitial call.
                        interstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when fullscreen content is dismissed.
                                        interstitialAd = null;

                                        // Mirrors the direct-navigation branches of
                                        // showInterstitial in the same order and with the same
                                        // extras; the two copies need to change together or the ad
                                        // and no-ad paths will open different screens.
                                        if (isVideo) {

                                            Intent intent = new Intent(ChapterActivity.this, TopicActivity.class);
                                            intent.putExtra("title", objChapter.getChapterName());
                                            intent.putExtra("chapter_id", Integer.parseInt(objChapter.getChapterId()));
                                            intent.putExtra("topic_type", 1);
                                            startActivity(intent);

                                        } else if (isPDF) {

                                            Intent intent = new Intent(ChapterActivity.this, TopicActivity.class);
                                            intent.putExtra("title", objChapter.getChapterName());
                                            intent.putExtra("chapter_id", Integer.parseInt(objChapter.getChapterId()));
                                            intent.putExtra("topic_type", 2);
                                            startActivity(intent);

                                        } else if (isBook) {

                                            Intent intent = new Intent(ChapterActivity.this, TopicActivity.class);
                                            intent.putExtra("title", objChapter.getChapterName());
                                            intent.putExtra("chapter_id", Integer.parseInt(objChapter.getChapterId()));
                                            intent.putExtra("topic_type", 3);
                                            startActivity(intent);

                                        } else if (isMCQ) {

                                            AlertDialog.Builder builder;

                                            // Same count rules as showInterstitial: 15 or 16–24
                                            // gives "15", 25 or more gives "15" and "25", and
                                            // below 15 gives the exact count.
                                            if (objChapter.getMcq() == 15) {

                                                builder = new AlertDialog.Builder(ChapterActivity.this);
                                                builder.setTitle("Choose option");
                                                builder.setItems(new String[]{"15"}, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // which is an index value of selected item. "0" indicates first item
                                                        switch (which) {
                                                            case 0:

                                                                Intent intent = new Intent(ChapterActivity.this, MCQActivity.class);
                                                                intent.putExtra("title", objChapter.getChapterName());
                                                                intent.putExtra("chapter_id", Integer.parseInt(objChapter.getChapterId()));
                                                                intent.putExtra("count", 15);
                                                                startActivity(intent);

                                                                break;
                                                        }
                                                    }

                                                });

                                            } else if (objChapter.getMcq() > 15 && objChapter.getMcq() < 25) {

                                                builder = new AlertDialog.Builder(ChapterActivity.this);
                                                builder.setTitle("Choose option");
                                                builder.setItems(new String[]{"15"}, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // which is an index value of selected item. "0" indicates first item
                                                        switch (which) {
                                                            case 0:

                                                                Intent intent = new Intent(ChapterActivity.this, MCQActivity.class);
                                                                intent.putExtra("title", objChapter.getChapterName());
                                                                intent.putExtra("chapter_id", Integer.parseInt(objChapter.getChapterId()));
                                                                intent.putExtra("count", 15);
                                                                startActivity(intent);
                                                                break;
                                                        }
                                                    }

                                                });

                                            } else if (objChapter.getMcq() >= 25) {

                                                builder = new AlertDialog.Builder(ChapterActivity.this);
                                                builder.setTitle("Choose option");
                                                builder.setItems(new String[]{"15", "25"}, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // which is an index value of selected item. "0" indicates first item
                                                        switch (which) {
                                                            case 0:

                                                                Intent intent = new Intent(ChapterActivity.this, MCQActivity.class);
                                                                intent.putExtra("title", objChapter.getChapterName());
                                                                intent.putExtra("chapter_id", Integer.parseInt(objChapter.getChapterId()));
                                                                intent.putExtra("count", 15);
                                                                startActivity(intent);

                                                                break;

                                                            case 1:

                                                                Intent intent2 = new Intent(ChapterActivity.this, MCQActivity.class);
                                                                intent2.putExtra("title", objChapter.getChapterName());
                                                                intent2.putExtra("chapter_id", Integer.parseInt(objChapter.getChapterId()));
                                                                intent2.putExtra("count", 25);
                                                                startActivity(intent2);

                                                                break;
                                                        }
                                                    }

                                                });

                                            } else {

                                                builder = new AlertDialog.Builder(ChapterActivity.this);
                                                builder.setTitle("Choose option");
                                                builder.setItems(new String[]{String.valueOf(objChapter.getMcq())}, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // which is an index value of selected item. "0" indicates first item
                                                        switch (which) {
                                                            case 0:

                                                                Intent intent = new Intent(ChapterActivity.this, MCQActivity.class);
                                                                intent.putExtra("title", objChapter.getChapterName());
                                                                intent.putExtra("chapter_id", Integer.parseInt(objChapter.getChapterId()));
                                                                intent.putExtra("count", objChapter.getMcq());
                                                                startActivity(intent);
                                                                break;
                                                        }
                                                    }

                                                });

                                            }

                                            // The dialog appears over this activity once the ad
                                            // has closed; nothing opens until the user picks a
                                            // count.
                                            AlertDialog alertDialog = builder.create();
                                            alertDialog.show();
                                        }

                                        // Asks for a fresh ad after the navigation has started.
                                        // Until this new load succeeds, taps open their screen
                                        // directly.
                                        loadAd();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when fullscreen content failed to show: the
                                        // chosen screen opens without the ad.
                                        interstitialAd = null;
                                        // The field was cleared just above, so showInterstitial
                                        // takes its direct branch and the user still reaches the
                                        // chosen screen. loadAd then requests a replacement.
                                        showInterstitial(objChapter, isVideo, isPDF, isBook, isMCQ);
                                        loadAd();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when fullscreen content is shown.
                                    }
                                });

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.i(TAG, loadAdError.getMessage());
                        // No retry is scheduled here. Within this class loadAd is called only from
                        // onCreate and the two full-screen callbacks, so after a failed load taps
                        // keep navigating directly.
                        interstitialAd = null;
                    }
                });

    }
}
