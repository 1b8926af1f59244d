/*
 * Shows one vertical list, filled from the server with either social media entries or kids' story
 * links, picked by the "Consttype" extra. onCreate reads type, theme, title and a JSON-encoded
 * KidsSection from the intent, then sets up a secure window, the toolbar with a back arrow and a
 * bottom banner ad. It then calls loadSocialMedia or getStoryLink, which each enqueue an
 * asynchronous Retrofit call. On a good reply the callback binds SocialMediaAdapter or
 * KidsStoryAdapter to the shared RecyclerView; on an empty or rejected reply it hides the list.
 * The kidsSection field must be parsed in onCreate before getStoryLink runs, since its main id is
 * the request key.
 */
package com.fenvifen.sanjaypatel.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.gson.Gson;
import com.fenvifen.sanjaypatel.R;
import com.fenvifen.sanjaypatel.adapter.KidsStoryAdapter;
import com.fenvifen.sanjaypatel.adapter.SocialMediaAdapter;
import com.fenvifen.sanjaypatel.helper.NetworkUtils;
import com.fenvifen.sanjaypatel.model.KidsSection;
import com.fenvifen.sanjaypatel.model.KidsSubSection;
import com.fenvifen.sanjaypatel.model.ResponseListBaseModel;
import com.fenvifen.sanjaypatel.model.SocialMedia;
import com.fenvifen.sanjaypatel.retrofit.Request;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SocialMediaListActivity extends BaseActivity {
    private static final String TAG = "SocialMediaListActivity";
    RecyclerView rvSocialMedia;
    /**
     * Defaults match the fallbacks used when reading the intent, so a missing extra gives type 1
     * and theme 5.
     */
    int type = 1;
    int theme = 5;
    /**
     * Replaced in onCreate by the object Gson builds from the "data" extra; getStoryLink reads its
     * main id.
     */
    KidsSection kidsSection = new KidsSection();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Set before the content is created so the window is secure from the start;
            // screenshots and recent-apps previews show no content.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_social_media_list);
            type = getIntent().getIntExtra("type", 1);
            theme = getIntent().getIntExtra("theme", 5);
            initToolbar();
            // Every branch sets the same title, but not every case reaches one: theme 3 with type
            // 7 passes none of the checks, so no title is set.
            if (theme == 5) {
                setToolbarTitle(getIntent().getStringExtra("title"));
            } else {
                if (type == 1) {
                    setToolbarTitle(getIntent().getStringExtra("title"));
                } else if (type == 2) {
                    setToolbarTitle(getIntent().getStringExtra("title"));
                } else if (type == 3) {
                    setToolbarTitle(getIntent().getStringExtra("title"));
                }else if (type == 4) {
                    setToolbarTitle(getIntent().getStringExtra("title"));
                }
            }
            enableBackButton();
            Gson gson = new Gson();
            // Gson returns null when the "data" extra is absent, and getStoryLink's id lookup then
            // throws inside its own try.
            kidsSection = gson.fromJson(getIntent().getStringExtra("data"), KidsSection.class);

            rvSocialMedia = findViewById(R.id.rvSocialMedia);
            rvSocialMedia.setLayoutManager(new LinearLayoutManager(SocialMediaListActivity.this, RecyclerView.VERTICAL, false));
            //region Init Admob & Banner
            AdView adViewBottom = findViewById(R.id.adViewBottom);
            // The completion listener is empty, so the banner request below is sent without
            // waiting for initialization to finish.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {

                }
            });

            AdRequest adRequest = new AdRequest.Builder().build();
            adViewBottom.loadAd(adRequest);
            // The listener is attached after loadAd; only a failed load does anything, logging the
            // SDK's message.
            adViewBottom.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // Code to be executed when an ad request fails.
                    Log.e("ErrorAdMOB", adError.getMessage());
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                }

                @Override
                public void onAdClicked() {
                    // Code to be executed when the user clicks on an ad.
                }

                @Override
                public void onAdClosed() {
                    // Code to be executed when the user is about to return
                    // to the app after tapping on an ad.
                }
            });
            //endregion

            String Consttype = getIntent().getStringExtra("Consttype");
            // Only the values "Storylink" and "Socialmedia" start a request; any other value
            // leaves the list empty. A missing extra makes equals throw, and the outer catch logs
            // it.
            if (Consttype.equals("Storylink")) {
                getStoryLink(true);
            } else if (Consttype.equals("Socialmedia")) {
                loadSocialMedia(true);
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow goes through onBackPressed, so both exits close the activity
            // the same way.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public void loadSocialMedia(boolean isShowLoader) {
        // Without a connection no loader is shown and no call is made; only the toast appears.
        if (NetworkUtils.isNetworkConnected(this)) {
            try {
                if (isShowLoader) {
                    showLoading(true);
                }
                // The intent's type is sent with the request and later given to the adapter, so
                // the rows and their handling use the same value.
                Call<ResponseListBaseModel<SocialMedia>> call = Request.create().view_socialmedia("com.example.app", type);
                call.enqueue(new Callback<ResponseListBaseModel<SocialMedia>>() {
                    @Override
                    public void onResponse(Call<ResponseListBaseModel<SocialMedia>> call, Response<ResponseListBaseModel<SocialMedia>> response) {
                        // isShowLoader is captured by the anonymous callback, so the loader is
                        // hidden only when this call showed it.
                        if (isShowLoader) {
                            hideLoading();
                        }
                        // A non-2xx status or empty body hides the loader but leaves the list's
                        // visibility as it was.
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().isOk()) {
                                if (response.body().getData() != null) {
                                    ArrayList<SocialMedia> mData = response.body().getData();
                                    // An empty list hides the RecyclerView instead of showing a
                                    // blank area; with 3 items it is shown and a new adapter
                                    // replaces any earlier one.
                                    if (mData.size() > 0) {
                                        rvSocialMedia.setVisibility(View.VISIBLE);
                                        SocialMediaAdapter adapter = new SocialMediaAdapter(SocialMediaListActivity.this, mData, type);
                                        rvSocialMedia.setAdapter(adapter);
                                    } else {
                                        rvSocialMedia.setVisibility(View.GONE);
                                    }
                                } else {
                                    rvSocialMedia.setVisibility(View.GONE);
                                }
                            } else {
                                rvSocialMedia.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseListBaseModel<SocialMedia>> call, Throwable t) {
                        // A network failure hides the loader and toasts the no-connection message.
                        if (isShowLoader) {
                            hideLoading();
                        }
                        showToast(getResources().getString(R.string.no_internet_message));
                    }
                });
            } catch (Exception ex) {
                // Reached only if building or enqueuing the call throws, before either callback
                // runs, so the loader started above must be hidden here.
                if (isShowLoader) {
                    hideLoading();
                }
                Log.e("Error", ex.getMessage());
            }
        } else {
            showToast(getResources().getString(R.string.no_internet_message));
        }
    }

    public void getStoryLink(boolean isShowLoader) {
        if (NetworkUtils.isNetworkConnected(this)) {
            try {
                if (isShowLoader) {
                    showLoading(true);
                }
                // The main id is held as text and parsed here: "12" becomes 12, while a
                // non-numeric or null id throws before the call is enqueued and is handled by the
                // catch below.
                Call<ResponseListBaseModel<KidsSubSection>> call = Request.create().view_kids_sub_section("com.example.app", Integer.parseInt(kidsSection.getKidsMainId()));
                call.enqueue(new Callback<ResponseListBaseModel<KidsSubSection>>() {
                    @Override
                    public void onResponse(Call<ResponseListBaseModel<KidsSubSection>> call, Response<ResponseListBaseModel<KidsSubSection>> response) {
                        if (isShowLoader) {
                            hideLoading();
                        }
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().isOk()) {
                                    // Unlike loadSocialMedia there is no size check, so an empty
                                    // list still leaves the RecyclerView visible with no rows.
                                    if (response.body().getData() != null) {
                                        ArrayList<KidsSubSection> mData = response.body().getData();
                                        rvSocialMedia.setVisibility(View.VISIBLE);
                                        KidsStoryAdapter kidsStoryAdapter = new KidsStoryAdapter(SocialMediaListActivity.this, mData);
                                        rvSocialMedia.setAdapter(kidsStoryAdapter);

                                    } else {
                                        rvSocialMedia.setVisibility(View.GONE);
                                    }
                                } else {
                                    rvSocialMedia.setVisibility(View.GONE);
                                    // When the server says the request was not OK, its own message
                                    // is shown to the user.
                                    showToast(response.body().getMessage());
                                }
                            } else {
                                rvSocialMedia.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseListBaseModel<KidsSubSection>> call, Throwable t) {
                        if (isShowLoader) {
                            hideLoading();
                        }
                        showToast(getResources().getString(R.string.no_internet_message));
                    }
                });
            } catch (Exception ex) {
                // Same role as in loadSocialMedia: clears the loader when the request never got
                // enqueued.
                if (isShowLoader) {
                    hideLoading();
                }
                Log.e("Error", ex.getMessage());
            }
        } else {
            showToast(getResources().getString(R.string.no_internet_message));
        }
    }
}
