/*
 * Lists the sub-sections of one kids section fetched from the server, and from a button opens
 * IdentitfyAndPlayActivity for a chosen language, showing an interstitial ad first when one is
 * loaded. onCreate reads the section JSON and per-language totals from the Intent, then calls
 * getSubSection to fill the RecyclerView and loadAd to preload an ad. The interstitialAd field is
 * the shared state: showInterstitial shows the ad when present and the ad's dismiss callback then
 * does the launch, while with no ad the launch happens at once. Both launch paths map English,
 * Hindi and Gujarati to type 1, 2 and 3.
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
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.fenvifen.sanjaypatel.adapter.EkdaAdapter;
import com.fenvifen.sanjaypatel.helper.NetworkUtils;
import com.fenvifen.sanjaypatel.model.KidsSection;
import com.fenvifen.sanjaypatel.model.KidsSubSection;
import com.fenvifen.sanjaypatel.model.ResponseListBaseModel;
import com.fenvifen.sanjaypatel.retrofit.Request;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EkdaListActivity extends BaseActivity {

    private static final String TAG = "EkdaListActivity";
    RecyclerView recyclerChildSection;
    Button btnIdentifyandPlay;
    SwipeRefreshLayout swipe_refresh;
    /**
     * Read from the "template" extra and passed unchanged to each EkdaAdapter this screen builds.
     */
    int template;
    RelativeLayout rlNextPrevious;
    int KidsSectionId;
    /**
     * Per-language counts from the Intent, defaulting to 0; which of them are positive decides
     * whether the button shows and whether a language dialog is needed before launching.
     */
    int totalenglish,totalhindi,totalgujarati;
    /**
     * Replaced in onCreate by the object parsed from the "data" extra; its main id keys both the
     * sub-section request and every game launch.
     */
    KidsSection kidsSection = new KidsSection();
    /**
     * Null until an ad loads and again after each ad is dismissed or fails to show;
     * showInterstitial branches on it to pick the ad path or the direct launch.
     */
    private InterstitialAd interstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Any exception during setup, including malformed JSON in the "data" extra, is only
        // logged, leaving the screen partly built.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_table_detailed_screen);
            setTitle(getIntent().getStringExtra("title"));
            initToolbar();
            enableBackButton();

            Gson gson = new Gson();
            // The section arrives as JSON and is parsed back here; its main id must be a numeric
            // string, because getSubSection parses it as an int.
            kidsSection = gson.fromJson(getIntent().getStringExtra("data"),KidsSection.class);
            template = getIntent().getIntExtra("template",0);
            KidsSectionId = getIntent().getIntExtra("section_id",0);
            totalenglish = getIntent().getIntExtra("totalenglish",0);
            totalhindi = getIntent().getIntExtra("totalhindi",0);
            totalgujarati = getIntent().getIntExtra("totalgujarati",0);
            recyclerChildSection = findViewById(R.id.recyclerChildSection);
            rlNextPrevious = findViewById(R.id.rlNextPrevious);
            // The previous/next bar in this layout is hidden and btnIdentifyandPlay is shown in
            // its place.
            rlNextPrevious.setVisibility(View.GONE);
            btnIdentifyandPlay = findViewById(R.id.btnIdentifyandPlay);
            btnIdentifyandPlay.setVisibility(View.VISIBLE);
            swipe_refresh = findViewById(R.id.swipe_refresh);
            recyclerChildSection.setLayoutManager(new LinearLayoutManager(this));
            btnIdentifyandPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showInterstitial();
                }
            });
            // With all three totals at 0 the button is hidden, so neither launch path runs with an
            // empty language list.
            if(totalenglish==0 && totalhindi == 0 && totalgujarati == 0){
                btnIdentifyandPlay.setVisibility(View.GONE);
            }else{
                btnIdentifyandPlay.setVisibility(View.VISIBLE);

            }
            // The list load and the ad preload start here and run independently; either may finish
            // first.
            getSubSection(true);
            loadAd();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());

        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_info, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:

                onBackPressed();
                return true;
            // Opens DashboardActivity, then finishAffinity closes this activity and those beneath
            // it in the task, so back from the dashboard does not return here.
            case R.id.home_info:
                Intent mintent = new Intent(EkdaListActivity.this, DashboardActivity.class);
                startActivity(mintent);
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
     * Fetches the sub-sections for kidsSection's main id and switches between the list and the
     * lnrEmpty view by the result. isLoading only controls whether the loading indicator is shown
     * and hidden; the request runs either way. Without a network connection only a toast is shown
     * and no request is made.
     */
    public void getSubSection(final boolean isLoading) {
        if (NetworkUtils.isNetworkConnected(this)) {
            try {
                if (isLoading)
                    showLoading(true);
                // Integer.parseInt throws for a non-numeric main id; the catch below then hides
                // the indicator and logs, and no request is sent.
                Request.create()
                        .view_kids_sub_section("com.fenvifen.sanjaypatel", Integer.parseInt(kidsSection.getKidsMainId()))
                        .enqueue(new Callback<ResponseListBaseModel<KidsSubSection>>() {
                            @Override
                            public void onResponse(@NonNull Call<ResponseListBaseModel<KidsSubSection>> call, @NonNull Response<ResponseListBaseModel<KidsSubSection>> response) {
                                if (isLoading)
                                    hideLoading();
                                // A non-2xx HTTP response falls through every branch: the
                                // indicator is hidden but the list and empty view keep their
                                // current visibility.
                                if (response.isSuccessful()) {
                                    if (response.body() != null) {

                                        // A body with isOk false shows the empty view plus the
                                        // server's message as a toast.
                                        if (response.body().isOk()) {
                                            if (response.body().getData() != null) {
                                                ArrayList<KidsSubSection> kidsSubSectionArrayList = response.body().getData();

                                                // Both views are set on every outcome, because this
                                                // call may follow an earlier one that showed the
                                                // empty view.
                                                recyclerChildSection.setVisibility(View.VISIBLE);

                                                findViewById(R.id.lnrEmpty).setVisibility(View.GONE);

                                                // A new adapter is built on each successful load
                                                // rather than updating the previous one.
                                                EkdaAdapter adapter = new EkdaAdapter(EkdaListActivity.this, kidsSubSectionArrayList,template);
                                                recyclerChildSection.setAdapter(adapter);
                                            } else {
                                                recyclerChildSection.setVisibility(View.GONE);

                                                findViewById(R.id.lnrEmpty).setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            recyclerChildSection.setVisibility(View.GONE);

                                            findViewById(R.id.lnrEmpty).setVisibility(View.VISIBLE);
                                            showToast(response.body().getMessage());
                                        }

                                    } else {
                                        recyclerChildSection.setVisibility(View.GONE);

                                        findViewById(R.id.lnrEmpty).setVisibility(View.VISIBLE);
                                    }

                                }
                            }

                            @Override
                            public void onFailure(@NonNull Call<ResponseListBaseModel<KidsSubSection>> call, @NonNull Throwable t) {
                                // Network failure clears the spinner and toasts; the views stay as
                                // they were.
                                if (isLoading)
                                    hideLoading();
                                showToast(getResources().getString(R.string.no_internet_message));
                            }
                        });
            } catch (Exception e) {
                if (isLoading)
                    hideLoading();
                Log.e("Error", e.getMessage());
            }
        } else {
            showToast(getResources().getString(R.string.no_internet_message));
        }

    }
    /**
     * Called from the button. With an ad loaded it only shows the ad, and the launch happens later
     * in onAdDismissedFullScreenContent; otherwise it launches straight away here.
     */
    public void showInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {

            
            // Exactly one positive total skips the dialog: for example totalenglish 5 with the
            // others 0 launches at once with type 1.
            if (totalenglish > 0 && totalhindi == 0 && totalgujarati == 0) {
                Intent mIntent = new Intent(EkdaListActivity.this, IdentitfyAndPlayActivity.class);
                mIntent.putExtra("kidsmainid", kidsSection.getKidsMainId());
                mIntent.putExtra("type",1);
                startActivity(mIntent);
            }else if (totalhindi > 0 && totalenglish == 0 && totalgujarati == 0) {
                Intent mIntent = new Intent(EkdaListActivity.this, IdentitfyAndPlayActivity.class);
                mIntent.putExtra("kidsmainid", kidsSection.getKidsMainId());
                mIntent.putExtra("type",2);
                startActivity(mIntent);
            }else if (totalgujarati > 0 && totalenglish == 0 && totalhindi == 0 ) {
                Intent mIntent = new Intent(EkdaListActivity.this, IdentitfyAndPlayActivity.class);
                mIntent.putExtra("kidsmainid", kidsSection.getKidsMainId());
                mIntent.putExtra("type",3);
                startActivity(mIntent);
            }else {
                // Two or more positive totals: the dialog lists only those languages, in English,
                // Hindi, Gujarati order. For example totalenglish 3, totalhindi 0, totalgujarati 2
                // gives [English, Gujarati], and tapping index 1 launches with type 3.
                List<String> language = new ArrayList<>();
                if (totalenglish > 0) {
                    language.add("English");
                }
                if (totalhindi > 0) {
                    language.add("Hindi");
                }
                if (totalgujarati > 0) {
                    language.add("Gujarati");
                }
                // All totals 0 leaves the list empty, so no dialog appears and nothing is
                // launched.
                if (language.size() > 0) {


                    AlertDialog.Builder builderSingle = new AlertDialog.Builder(EkdaListActivity.this);
                    builderSingle.setTitle("Choose Language");

                    String[] ItemsArray = new String[language.size()];

                    for (int i = 0; i < language.size(); i++) {
                        ItemsArray[i] = language.get(i);
                    }

                    builderSingle.setItems(ItemsArray, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, final int itemIndex) {

                            // The tapped index is mapped back through the language list rather
                            // than to a fixed position, since absent languages shift the indexes.
                            if ("English".equals(language.get(itemIndex))) {
                                Intent mIntent = new Intent(EkdaListActivity.this, IdentitfyAndPlayActivity.class);
                                mIntent.putExtra("kidsmainid", kidsSection.getKidsMainId());
                                mIntent.putExtra("type",1);
                                startActivity(mIntent);
                            }else if ("Hindi".equals(language.get(itemIndex))) {
                                Intent mIntent = new Intent(EkdaListActivity.this, IdentitfyAndPlayActivity.class);
                                mIntent.putExtra("kidsmainid", kidsSection.getKidsMainId());
                                mIntent.putExtra("type",2);
                                startActivity(mIntent);
                            }else if ("Gujarati".equals(language.get(itemIndex))) {
                                Intent mIntent = new Intent(EkdaListActivity.this, IdentitfyAndPlayActivity.class);
                                mIntent.putExtra("kidsmainid", kidsSection.getKidsMainId());
                                mIntent.putExtra("type",3);
                                startActivity(mIntent);
                            }
                        }

                    });
                    builderSingle.show();


                }
            }

        }
    }
    /**
     * Requests one interstitial and, once it loads, stores it and attaches callbacks that launch
     * the game when the ad closes. It is called from onCreate and again after each dismissed or
     * failed-to-show ad, so a fresh ad is requested after every use.
     */
    public void loadAd() {
        // Request a new interstitial ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad unit id comes from string resources, so it can differ per build without touching
        // this code.
        String adUnitId =getString(R.string.interstitialAd_unit_id_new);
        InterstitialAd.load(
                this,
                adUnitId,
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        // The interstitialAd reference will be null until
                        // an ad is loaded.
                        interstitialAd = ad;
                        Log.i(TAG, "onAdLoaded");
                        // Callbacks are attached to each new ad before it can be shown, because
                        // for the ad path the game launch lives only in
                        // onAdDismissedFullScreenContent.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                interstitialAd = null;

                                // Same single-language and dialog branches as showInterstitial,
                                // with the same 1, 2, 3 type codes; a change to one must be made
                                // in both places.
                                if (totalenglish > 0 && totalhindi == 0 && totalgujarati == 0) {
                                    Intent mIntent = new Intent(EkdaListActivity.this, IdentitfyAndPlayActivity.class);
                                    mIntent.putExtra("kidsmainid", kidsSection.getKidsMainId());
                                    mIntent.putExtra("type",1);
                                    startActivity(mIntent);
                                }else if (totalhindi > 0 && totalenglish == 0 && totalgujarati == 0) {
                                    Intent mIntent = new Intent(EkdaListActivity.this, IdentitfyAndPlayActivity.class);
                                    mIntent.putExtra("kidsmainid", kidsSection.getKidsMainId());
                                    mIntent.putExtra("type",2);
                                    startActivity(mIntent);
                                }else if (totalgujarati > 0 && totalenglish == 0 && totalhindi == 0 ) {
                                    Intent mIntent = new Intent(EkdaListActivity.this, IdentitfyAndPlayActivity.class);
                                    mIntent.putExtra("kidsmainid", kidsSection.getKidsMainId());
                                    mIntent.putExtra("type",3);
                                    startActivity(mIntent);
                                }else {
                                    List<String> language = new ArrayList<>();
                                    if (totalenglish > 0) {
                                        language.add("English");
                                    }
                                    if (totalhindi > 0) {
                                        language.add("Hindi");
                                    }
                                    if (totalgujarati > 0) {
                                        language.add("Gujarati");
                                    }
                                    if (language.size() > 0) {


                                        AlertDialog.Builder builderSingle = new AlertDialog.Builder(EkdaListActivity.this);
                                        builderSingle.setTitle("Choose Language");

                                        String[] ItemsArray = new String[language.size()];

                                        for (int i = 0; i < language.size(); i++) {
                                            ItemsArray[i] = language.get(i);
                                        }

                                        builderSingle.setItems(ItemsArray, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, final int itemIndex) {

                                                if ("English".equals(language.get(itemIndex))) {
                                                    Intent mIntent = new Intent(EkdaListActivity.this, IdentitfyAndPlayActivity.class);
                                                    mIntent.putExtra("kidsmainid", kidsSection.getKidsMainId());
                                                    mIntent.putExtra("type",1);
                                                    startActivity(mIntent);
                                                }else if ("Hindi".equals(language.get(itemIndex))) {
                                                    Intent mIntent = new Intent(EkdaListActivity.this, IdentitfyAndPlayActivity.class);
                                                    mIntent.putExtra("kidsmainid", kidsSection.getKidsMainId());
                                                    mIntent.putExtra("type",2);
                                                    startActivity(mIntent);
                                                }else if ("Gujarati".equals(language.get(itemIndex))) {
                                                    Intent mIntent = new Intent(EkdaListActivity.this, IdentitfyAndPlayActivity.class);
                                                    mIntent.putExtra("kidsmainid", kidsSection.getKidsMainId());
                                                    mIntent.putExtra("type",3);
                                                    startActivity(mIntent);
                                                }
                                            }

                                        });
                                        builderSingle.show();


                                    }
                                }
                                // Preload the next ad.
                                loadAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                // Called when fullscreen content failed to show: the game opens
                                // without the ad.
                                interstitialAd = null;
                                // With the field already cleared, showInterstitial takes its no-ad
                                // branch and launches directly; loadAd then requests a
                                // replacement.
                                showInterstitial();
                                loadAd();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                            }
                        });

                    }

                    // Load failures are only logged; nothing here requests another ad, and the
                    // other loadAd calls need a loaded ad first, so from then on the button
                    // launches without one.
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i(TAG, loadAdError.getMessage());
                        interstitialAd = null;
                    }
                });
    }
}
