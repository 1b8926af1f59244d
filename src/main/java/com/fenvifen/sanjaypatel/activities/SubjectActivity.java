/*
 * Shows a two-column grid of subjects for a publication and standard, along with an auto-scrolling
 * image slider, a bottom banner ad and an optional interstitial ad before a subject's chapters
 * open. onCreate reads the ids, the bookmark flag and a "type" extra from the launching Intent. It
 * then requests the slider and, depending on type, either getSubject or getSectionSubject;
 * swipe-to-refresh repeats that subject request without the loading overlay. In bookmark mode the
 * subjects come from a JSON string in SharedConfig instead of the network, and server requests are
 * asynchronous Retrofit calls whose callbacks set the adapter and switch between the list and the
 * lnrEmpty view. showInterstitial and loadAd share interstitialAd and objSubject: the subject is
 * stored before an ad is shown, so the dismissal callback can open ChapterActivity for it.
 */
package com.fenvifen.sanjaypatel.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvifen.sanjaypatel.R;
import com.fenvifen.sanjaypatel.adapter.AutoScrollAdvertisePagerAdapter;
import com.fenvifen.sanjaypatel.adapter.SubjectAdapter;
import com.fenvifen.sanjaypatel.helper.AutoScrollViewPager;
import com.fenvifen.sanjaypatel.helper.NetworkUtils;
import com.fenvifen.sanjaypatel.helper.SharedConfig;
import com.fenvifen.sanjaypatel.helper.SpacesItemDecoration;
import com.fenvifen.sanjaypatel.model.ResponseListBaseModel;
import com.fenvifen.sanjaypatel.model.SliderImage;
import com.fenvifen.sanjaypatel.model.Subject;
import com.fenvifen.sanjaypatel.retrofit.Request;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubjectActivity extends BaseActivity {
    RecyclerView rvSubject;
    SwipeRefreshLayout swipe_refresh;
    AutoScrollViewPager viewPagerSlider;
    /**
     * Filled from Intent extras in onCreate, and 0 when an extra is absent. They are sent with the
     * subject requests and passed on to SubjectAdapter.
     */
    int publicationId = 0, standardId = 0, template = 0, section_id = 0;
    /**
     * When true, both subject loaders read saved bookmarks instead of calling the server, and the
     * empty state shows the bookmark icon and message. It is false when the extra is missing.
     */
    boolean isBookmark;
    private static final String TAG = "SubjectActivity";
    /**
     * Slider page interval in milliseconds, so 8000 gives 8 seconds per page.
     */
    private static final int AUTO_SCROLL_THRESHOLD_IN_MILLI = 8000;
    /**
     * Null until loadAd succeeds, and null again after the ad is dismissed, fails to show or fails
     * to load. showInterstitial uses it to choose between showing an ad and opening chapters
     * directly.
     */
    private InterstitialAd interstitialAd;
    /**
     * The subject chosen when an ad was shown; the ad callbacks read it later to open its
     * chapters.
     */
    Subject objSubject;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Any exception during setup is caught and only logged, so a failure partway through
        // leaves the activity open with whatever was set up before it.
        try {
            // FLAG_SECURE is set before the content view so the window is secure from the start:
            // screenshots are blocked and the content is not shown on non-secure displays.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_subject);
            initToolbar();
            setToolbarTitle(getIntent().getStringExtra("title"));
            enableBackButton();
            publicationId = getIntent().getIntExtra("publication_id", 0);
            section_id = getIntent().getIntExtra("section_id", 0);
            standardId = getIntent().getIntExtra("standard_id", 0);
            template = getIntent().getIntExtra("template", 0);
            isBookmark = getIntent().getBooleanExtra("isBookmark", false);

            ImageView imgEmpty = findViewById(R.id.imgEmpty);
            TextView txtEmpty = findViewById(R.id.txtEmpty);
            ((TextView) findViewById(R.id.txtTitle)).setText(getIntent().getStringExtra("title"));

            rvSubject = findViewById(R.id.rvSubject);
            // Two columns, vertical scrolling, not reversed.
            GridLayoutManager gridlayout = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
            rvSubject.setLayoutManager(gridlayout);
            rvSubject.addItemDecoration(new SpacesItemDecoration(2, 30, false));
            swipe_refresh = findViewById(R.id.swipe_refresh);
            swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The type extra is read again on each refresh. Any value other than the two
                    // handled ones leaves the list as it is.
                    String type = getIntent().getStringExtra("type");
                    if (type.equals("allSubject")) {
                        // false skips the full-screen loading indicator, since the swipe spinner
                        // already shows progress.
                        getSubject(false);

                    } else if (type.equals("sectionSubject")) {
                        getSectionSubject(false);
                    }
                    // The request is asynchronous, so the spinner stops right after the request is
                    // queued, not when the response arrives.
                    swipe_refresh.setRefreshing(false);
                }
            });

            viewPagerSlider = findViewById(R.id.viewPagerSlider);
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

            AdView bannerAdView = findViewById(R.id.adViewBottom);
            // Initialization runs asynchronously and its callback does nothing. The banner request
            // below is issued without waiting for it.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {

                }
            });
            AdRequest adRequest = new AdRequest.Builder().build();
            bannerAdView.loadAd(adRequest);
            bannerAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdClosed() {

                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    Log.e("ErrorAdMOB",loadAdError.getMessage());
                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdOpened() {

                }
            });

            // Bookmark mode gets its own icon and a fixed message about how to bookmark material;
            // otherwise the generic no-data text is used.
            if (isBookmark) {
                imgEmpty.setBackground(getResources().getDrawable(R.drawable.ic_bookmark));
                txtEmpty.setText("હાલ માં કોઈ મટેરીઅલ બુકમાર્કમાં ઉમેરેલ નથી. શિક્ષક વિભાગ અને શૈક્ષણિક સાહિત્ય વિભાગમાં સાહિત્યના લિસ્ટમાં આપેલ ઉપર મુજબના બુકમાર્કના નિશાન પર ટેપ કરવાથી બુકમાર્ક સેવ થઇ જશે અને તેને તમે અહીં જોઈ શકશો.");
            } else {
                imgEmpty.setBackground(getResources().getDrawable(R.drawable.ic_empty));
                txtEmpty.setText(getResources().getString(R.string.msg_no_data));
            }

            // The slider and the subject list are requested independently, and each callback
            // updates only its own views.
            getSlider(true);
            // Selects which subject request to run; the refresh listener repeats the same choice.
            String type = getIntent().getStringExtra("type");
            if (type.equals("allSubject")) {
                getSubject(true);

            } else if (type.equals("sectionSubject")) {
                getSectionSubject(true);
            }
        } catch (Exception e) {
            Log.e(TAG,e.getMessage());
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
            // The toolbar's up arrow behaves like the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.home_info:
                // Starts the dashboard and finishes this activity together with every activity
                // below it in the task that shares its affinity, so going back from the dashboard
                // does not return here.
                startActivity(new Intent(this, DashboardActivity.class));
                finishAffinity();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Loads the slider images. isLoading controls whether the loading indicator is shown, and
     * every path that shows it (response, failure, exception) hides it again.
     */
    public void getSlider(boolean isLoading) {
        // Without a connection no request is made and only a toast appears, so the slider keeps
        // its current visibility.
        if (NetworkUtils.isNetworkConnected(this)) {

            try {
                if (isLoading) {
                    showLoading(true);
                }

                // Retrofit on Android delivers these callbacks on the main thread, which lets them
                // change views directly.
                Request.create().view_slider("com.example.learningapp").enqueue(new Callback<ResponseListBaseModel<SliderImage>>() {
                    @Override
                    public void onResponse(Call<ResponseListBaseModel<SliderImage>> call, Response<ResponseListBaseModel<SliderImage>> response) {
                        if (isLoading) {
                            hideLoading();
                        }
                        // An unsuccessful HTTP status or a null body leaves the slider as it was.
                        // The slider is shown or hidden only when a body is present.
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().isOk()) {
                                if (response.body().getData() != null) {

                                    ArrayList<SliderImage> sliderImages = response.body().getData();
                                    // Example: three images make the pager cycle through them
                                    // every 8 seconds; zero images hide it.
                                    if (sliderImages.size() > 0) {
                                        viewPagerSlider.setVisibility(View.VISIBLE);
                                        AutoScrollAdvertisePagerAdapter sliderAdapter = new AutoScrollAdvertisePagerAdapter(getSupportFragmentManager(), sliderImages);
                                        viewPagerSlider.setAdapter(sliderAdapter);
                                        viewPagerSlider.setSlideBorderMode(AutoScrollViewPager.SLIDE_BORDER_MODE_CYCLE);
                                        viewPagerSlider.startAutoScroll();
                                        viewPagerSlider.setInterval(AUTO_SCROLL_THRESHOLD_IN_MILLI);
                                        viewPagerSlider.setCycle(true);
                                    } else
                                        viewPagerSlider.setVisibility(View.GONE);
                                } else {
                                    viewPagerSlider.setVisibility(View.GONE);
                                }
                            } else {
                                viewPagerSlider.setVisibility(View.GONE);
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseListBaseModel<SliderImage>> call, Throwable t) {
                        // A failed call only hides the indicator; the slider keeps its layout
                        // visibility.
                        if (isLoading) {
                            hideLoading();
                        }
                    }
                });
            } catch (Exception e) {
                if (isLoading) {
                    hideLoading();
                }
                Log.e("Error", e.getMessage());
            }

        } else {
            showToast(getResources().getString(R.string.no_internet_message));
        }
    }

    /**
     * Fills the grid either from saved bookmarks or from the server's subject list for
     * publicationId and standardId.
     */
    public void getSubject(boolean isLoading) {
        if (isBookmark) {

            // The anonymous TypeToken subclass keeps the generic type List<Subject>, which Gson
            // needs in order to build Subject objects rather than maps.
            Type type = new TypeToken<List<Subject>>() {
            }.getType();
            Gson gson = new Gson();

            // The bookmark list is read through getBookmarkStandard and parsed locally, so this
            // branch needs no network check and no loading indicator.
            List<Subject> subjectList = gson.fromJson(SharedConfig.getInstance(this).getBookmarkStandard(), type);
            // A null result and an empty list both show the empty state; only a non-empty list
            // gets an adapter.
            if (subjectList == null) {
                rvSubject.setVisibility(View.GONE);
                findViewById(R.id.lnrEmpty).setVisibility(View.VISIBLE);
            } else if (subjectList.size() > 0) {
                rvSubject.setVisibility(View.VISIBLE);
                findViewById(R.id.lnrEmpty).setVisibility(View.GONE);
                // This constructor takes the bookmark flag instead of the template, section and
                // ids used for server data.
                SubjectAdapter subjectAdapter = new SubjectAdapter(this, subjectList, isBookmark);
                rvSubject.setAdapter(subjectAdapter);
            } else {
                rvSubject.setVisibility(View.GONE);
                findViewById(R.id.lnrEmpty).setVisibility(View.VISIBLE);
            }
        } else {
            if (NetworkUtils.isNetworkConnected(this)) {

                try {
                    if (isLoading) {
                        showLoading(true);
                    }

                    Request.create().view_subject("com.example.learningapp", publicationId, standardId).enqueue(new Callback<ResponseListBaseModel<Subject>>() {
                        @Override
                        public void onResponse(Call<ResponseListBaseModel<Subject>> call, Response<ResponseListBaseModel<Subject>> response) {
                            if (isLoading) {
                                hideLoading();
                            }
                            // A non-2xx response falls through with no view change, keeping
                            // whatever the grid showed before.
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    if (response.body().isOk()) {
                                        // A non-null list is shown even when it is empty. In that
                                        // case the grid is visible with no items and the empty
                                        // view stays hidden.
                                        if (response.body().getData() != null) {

                                            ArrayList<Subject> subjectArrayList = response.body().getData();
                                            rvSubject.setVisibility(View.VISIBLE);
                                            findViewById(R.id.lnrEmpty).setVisibility(View.GONE);
                                            SubjectAdapter subjectAdapter = new SubjectAdapter(SubjectActivity.this, subjectArrayList, template, section_id, publicationId, standardId);
                                            rvSubject.setAdapter(subjectAdapter);
                                        } else {
                                            rvSubject.setVisibility(View.GONE);
                                            findViewById(R.id.lnrEmpty).setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        // The server answered but reported failure, so its message
                                        // is shown as a toast alongside the empty view.
                                        rvSubject.setVisibility(View.GONE);
                                        findViewById(R.id.lnrEmpty).setVisibility(View.VISIBLE);
                                        showToast(response.body().getMessage());
                                    }
                                } else {
                                    rvSubject.setVisibility(View.GONE);
                                    findViewById(R.id.lnrEmpty).setVisibility(View.VISIBLE);
                                }
                            }

                        }

                        @Override
                        public void onFailure(Call<ResponseListBaseModel<Subject>> call, Throwable t) {
                            if (isLoading) {
                                hideLoading();
                            }
                            // Every transport failure is reported with the no-internet message,
                            // whatever its cause.
                            showToast(getResources().getString(R.string.no_internet_message));
                        }
                    });
                } catch (Exception e) {
                    if (isLoading) {
                        hideLoading();
                    }
                    Log.e("Error", e.getMessage());
                }

            } else {
                showToast(getResources().getString(R.string.no_internet_message));
            }
        }
    }

    /**
     * Same flow as getSubject, except that the server request also sends section_id. The bookmark
     * branch reads the same stored bookmark list.
     */
    public void getSectionSubject(boolean isLoading) {
        if (isBookmark) {
            Type type = new TypeToken<List<Subject>>() {
            }.getType();
            Gson gson = new Gson();

            List<Subject> subjectList = gson.fromJson(SharedConfig.getInstance(this).getBookmarkStandard(), type);
            if (subjectList == null) {
                rvSubject.setVisibility(View.GONE);
                findViewById(R.id.lnrEmpty).setVisibility(View.VISIBLE);
            } else if (subjectList.size() > 0) {
                rvSubject.setVisibility(View.VISIBLE);
                findViewById(R.id.lnrEmpty).setVisibility(View.GONE);
                SubjectAdapter subjectAdapter = new SubjectAdapter(this, subjectList, isBookmark);
                rvSubject.setAdapter(subjectAdapter);
            } else {
                rvSubject.setVisibility(View.GONE);
                findViewById(R.id.lnrEmpty).setVisibility(View.VISIBLE);
            }
        } else {
            if (NetworkUtils.isNetworkConnected(this)) {

                try {
                    if (isLoading) {
                        showLoading(true);
                    }

                    // section_id comes from the Intent and is 0 when the launcher did not supply
                    // it.
                    Request.create().view_subject_for_section("com.example.learningapp", publicationId, standardId, section_id).enqueue(new Callback<ResponseListBaseModel<Subject>>() {
                        @Override
                        public void onResponse(Call<ResponseListBaseModel<Subject>> call, Response<ResponseListBaseModel<Subject>> response) {
                            if (isLoading) {
                                hideLoading();
                            }
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    if (response.body().isOk()) {
                                        if (response.body().getData() != null) {

                                            ArrayList<Subject> subjectArrayList = response.body().getData();
                                            rvSubject.setVisibility(View.VISIBLE);
                                            findViewById(R.id.lnrEmpty).setVisibility(View.GONE);
                                            // The adapter receives the template, section and ids
                                            // that this request used.
                                            SubjectAdapter subjectAdapter = new SubjectAdapter(SubjectActivity.this, subjectArrayList, template, section_id, publicationId, standardId);
                                            rvSubject.setAdapter(subjectAdapter);
                                        } else {
                                            rvSubject.setVisibility(View.GONE);
                                            findViewById(R.id.lnrEmpty).setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        rvSubject.setVisibility(View.GONE);
                                        findViewById(R.id.lnrEmpty).setVisibility(View.VISIBLE);
                                        showToast(response.body().getMessage());
                                    }
                                } else {
                                    rvSubject.setVisibility(View.GONE);
                                    findViewById(R.id.lnrEmpty).setVisibility(View.VISIBLE);
                                }
                            }

                        }

                        @Override
                        public void onFailure(Call<ResponseListBaseModel<Subject>> call, Throwable t) {
                            if (isLoading) {
                                hideLoading();
                            }
                            showToast(getResources().getString(R.string.no_internet_message));
                        }
                    });
                } catch (Exception e) {
                    if (isLoading) {
                        hideLoading();
                    }
                    Log.e("Error", e.getMessage());
                }

            } else {
                showToast(getResources().getString(R.string.no_internet_message));
            }
        }
    }

    public void showInterstitial(Subject subject) {
        // Show the ad if one is loaded; otherwise open the chapters directly.
        if (interstitialAd != null) {
            // Stored before show because the ad's callbacks run later and need this subject to
            // open its chapters.
            this.objSubject = subject;
            interstitialAd.show(this);
        } else {
            // Opens chapters immediately. Integer.parseInt throws NumberFormatException if the
            // subject id is not numeric.
            Intent intent = new Intent(this, ChapterActivity.class);
            intent.putExtra("title", subject.getSubjectName());
            intent.putExtra("subject_id", Integer.parseInt(subject.getSubjectId()));
            startActivity(intent);
        }
    }

    /**
     * Each successful load replaces interstitialAd, and a shown ad is cleared once it is dismissed
     * or fails to show. Dismissing or failing to show an ad calls this again, so the next ad is
     * prefetched.
     */
    public void loadAd() {
        // Each call builds a fresh request; the ad unit id comes from string resources.
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this,getString(R.string.interstitialAd_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd iAd) {
                        // Replaces any earlier ad. The content callback is attached here, before
                        // showInterstitial can show the ad.
                        interstitialAd = iAd;
                        Log.i(TAG, "onAdLoaded");
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Open the chapters of the chosen subject and load the next ad.
                                interstitialAd = null;
                                // interstitialAd was cleared above, so until the reload below
                                // succeeds, showInterstitial opens chapters without an ad.
                                Intent intent = new Intent(SubjectActivity.this, ChapterActivity.class);
                                intent.putExtra("title", objSubject.getSubjectName());
                                intent.putExtra("subject_id", Integer.parseInt(objSubject.getSubjectId()));
                                startActivity(intent);
                                // The next ad is requested only after navigation starts, so it may
                                // finish loading while ChapterActivity is on top.
                                loadAd();

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // A failed show opens the chapters without the ad and
                                // requests a new one.
                                interstitialAd = null;
                                // interstitialAd is already null here, so this call takes the
                                // direct ChapterActivity branch instead of trying to show again.
                                showInterstitial(objSubject);
                                loadAd();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i(TAG, loadAdError.getMessage());
                        // A failed load leaves no ad, so later taps open chapters directly; this
                        // callback makes no retry.
                        interstitialAd = null;
                    }
                });
    }
}
