/*
 * Shows the sub-sections of one kids section, which arrives as JSON in the launching intent, by
 * fetching them from the remote service and binding them to a RecyclerView; pull-to-refresh
 * repeats the fetch without the loading overlay. Per-language totals from the same intent decide
 * whether the identify-and-play button shows and which game type opens. A tap shows a preloaded
 * interstitial when one is ready, and the game then opens once the ad closes; otherwise the game
 * opens at once. With one non-zero total the game opens directly, and with several a language
 * dialog is shown first. loadAd fills the shared ad field and requests a new ad after each use,
 * and showInterstitial reads that field.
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
import com.fenvifen.sanjaypatel.adapter.ListThreeTitleAdapter;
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

/**
 * Toolbar setup, the loading overlay and toasts come from inherited helpers that are not defined
 * in this class.
 */
public class ListThreeTitleActivity extends BaseActivity {
    private static final String TAG = "ChildStnLstActivity";
    RecyclerView recyclerChildSection;
    /**
     * Replaced in onCreate by the section parsed from the "data" extra. Its main id is both the
     * key for the sub-section request and the "kidsmainid" extra handed to the game.
     */
    KidsSection kidsSection = new KidsSection();
    List<KidsSection> kidSection = new ArrayList<KidsSection>();
    int KidsSectionId;

    SwipeRefreshLayout swipe_refresh;
    Button btnIdentifyandPlay;

    /**
     * Filled from intent extras, with 0 when an extra is absent. The three language totals decide
     * both the button's visibility and the game type: English maps to 1, Hindi to 2 and Gujarati
     * to 3.
     */
    int totalenglish, totalgame, totalhindi, totalgujarati;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Any exception during setup is only logged, so the screen can be left half set up rather
        // than crashing.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_child_section_list_view);
            setTitle(getIntent().getStringExtra("title"));
            initToolbar();
            enableBackButton();
            btnIdentifyandPlay = findViewById(R.id.btnIdentifyandPlay);

            swipe_refresh = findViewById(R.id.swipe_refresh);
            // Gson maps the JSON string from the previous screen back into a model object, so this
            // screen works on its own parsed copy.
            kidsSection = new Gson().fromJson(getIntent().getStringExtra("data"), KidsSection.class);
            KidsSectionId = getIntent().getIntExtra("section_id", 0);

            totalenglish = getIntent().getIntExtra("totalenglish",0);
            totalhindi = getIntent().getIntExtra("totalhindi",0);
            totalgujarati = getIntent().getIntExtra("totalgujarati",0);

            swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Refreshing passes false so no overlay covers the list. The spinner is
                    // cleared right away because the request is asynchronous, not when the
                    // response arrives.
                    getSubSection(false);
                    swipe_refresh.setRefreshing(false);
                }
            });
            btnIdentifyandPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showInterstitial();
                }
            });

            // The button hides only when all three totals are zero. For example, totals 0/2/0
            // still show it.
            if(totalenglish==0 && totalhindi==0 && totalgujarati==0){
                btnIdentifyandPlay.setVisibility(View.GONE);
            }else{
                btnIdentifyandPlay.setVisibility(View.VISIBLE);
            }


            recyclerChildSection = findViewById(R.id.recyclerChildSection);
            recyclerChildSection.setLayoutManager(new LinearLayoutManager(this));
            // The first fetch shows the overlay, and the ad starts loading at the same time so it
            // may be ready by the first tap.
            getSubSection(true);
            loadAd();
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu supplies the home_info item that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.menu_info, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Goes to the dashboard, and finishAffinity closes this task's stack so that back
            // doesn't return here.
            case R.id.home_info: {
                startActivity(new Intent(this, DashboardActivity.class));
                finishAffinity();
                return true;
            }
            // The toolbar's up arrow follows the same path as the system back key.
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // The default handling is followed by an explicit finish, so the screen closes even if a
        // subclass changes the default.
        super.onBackPressed();
        finish();
    }

    /**
     * isLoading is true only for the first load and controls both showing and hiding the overlay,
     * so every exit path checks it. Offline, the method only shows a toast and sends no request.
     */
    public void getSubSection(final boolean isLoading) {
        if (NetworkUtils.isNetworkConnected(this)) {
            try {

                if (isLoading) {
                    showLoading(true);
                }
                // The main id is kept as a string and parsed here. A non-numeric id throws before
                // the request is queued and lands in the catch below.
                Request.create().view_kids_sub_section("com.fenvifen.sanjaypatel", Integer.parseInt(kidsSection.getKidsMainId()))
                        .enqueue(new Callback<ResponseListBaseModel<KidsSubSection>>() {
                            @Override
                            public void onResponse(Call<ResponseListBaseModel<KidsSubSection>> call, Response<ResponseListBaseModel<KidsSubSection>> response) {
                                if (isLoading) {
                                    hideLoading();
                                }
                                // Only a successful HTTP status changes the views. Any other
                                // status hides the overlay and leaves the list as it was.
                                if (response.isSuccessful()) {
                                    if (response.body() != null) {
                                        if (response.body().isOk()) {
                                            // A null data list is treated the same as a
                                            // server-side failure: the list is swapped for the
                                            // empty view.
                                            if (response.body().getData() != null) {
                                                ArrayList<KidsSubSection> lstSection = response.body().getData();
                                                recyclerChildSection.setVisibility(View.VISIBLE);
                                                findViewById(R.id.lnrEmpty).setVisibility(View.GONE);
                                                // A new adapter replaces the old one on every
                                                // successful fetch, so a refresh rebuilds the whole
                                                // list. The screen title is passed on to it.
                                                ListThreeTitleAdapter listThreeTitleAdapter = new ListThreeTitleAdapter(ListThreeTitleActivity.this, lstSection, getIntent().getStringExtra("title"));
                                                recyclerChildSection.setAdapter(listThreeTitleAdapter);
                                            } else {
                                                recyclerChildSection.setVisibility(View.GONE);
                                                findViewById(R.id.lnrEmpty).setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            // When the server reports a failure, its own message
                                            // is shown in addition to the empty view.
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
                            public void onFailure(Call<ResponseListBaseModel<KidsSubSection>> call, Throwable t) {
                                // A network failure removes the overlay and toasts; the views keep
                                // their previous state.
                                if (isLoading) {
                                    hideLoading();
                                }
                                showToast(getResources().getString(R.string.no_internet_message));
                            }
                        });
            } catch (final Exception ex) {
                // This path catches errors thrown while building or queuing the call, such as the
                // id parse, and only those. It must clear the overlay itself because no callback
                // will run.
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
     * Stays null until an ad loads, and is set back to null when a load fails or once the ad has
     * been dismissed or has failed to show.
     */
    InterstitialAd interstitialAd;

    /**
     * Runs from the button. It also runs from a failed ad show after the field has been cleared,
     * and then it always takes the direct path below.
     */
    public void showInterstitial() {
        // Show the ad if it's ready. Otherwise open the game directly or ask for a language.
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {

            // The first three branches cover exactly one non-zero total. For example, totals 5/0/0
            // open type 1 at once, while 5/3/0 fall through to the dialog with English and Hindi.
            if(totalenglish>0 && totalhindi==0 && totalgujarati==0){
                Intent intent = new Intent(ListThreeTitleActivity.this, IdentitfyAndPlayActivity.class);
                intent.putExtra("kidsmainid", kidsSection.getKidsMainId());
                intent.putExtra("type",1);
                startActivity(intent);
            }else if(totalhindi>0 && totalenglish==0 && totalgujarati==0) {
                Intent intent = new Intent(ListThreeTitleActivity.this, IdentitfyAndPlayActivity.class);
                intent.putExtra("kidsmainid", kidsSection.getKidsMainId());
                intent.putExtra("type",2);
                startActivity(intent);
            } else if(totalgujarati>0 && totalenglish==0 && totalhindi==0) {
                Intent intent = new Intent(ListThreeTitleActivity.this, IdentitfyAndPlayActivity.class);
                intent.putExtra("kidsmainid", kidsSection.getKidsMainId());
                intent.putExtra("type",3);
                startActivity(intent);
            }else{
                List<String> language = new ArrayList<>();
                if(totalenglish>0) {
                    language.add("English");
                }
                if(totalhindi>0){
                    language.add("Hindi");
                }
                if(totalgujarati>0){
                    language.add("Gujarati");
                }
                // No dialog appears when every total is zero.
                if(language.size()>0){
                    AlertDialog.Builder builder = new AlertDialog.Builder(ListThreeTitleActivity.this);
                    builder.setTitle("Choose Language");
                    // The array keeps the list's order (English, Hindi, Gujarati, skipping zero
                    // totals), so the index the dialog reports also indexes the list.
                    String[] languageId = new String[language.size()];
                    for(int i=0;i<language.size();i++){
                        languageId[i]=language.get(i);
                    }
                    builder.setItems(languageId, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The chosen entry is matched by name rather than by position, because
                            // positions shift when a language is missing. For example, with only
                            // Hindi and Gujarati, index 0 is Hindi.
                            if(("English").equals(language.get(which))){
                                Intent intent = new Intent(ListThreeTitleActivity.this, IdentitfyAndPlayActivity.class);
                                intent.putExtra("kidsmainid", kidsSection.getKidsMainId());
                                intent.putExtra("type",1);
                                startActivity(intent);
                            }else if(("Hindi").equals(language.get(which))){
                                Intent intent = new Intent(ListThreeTitleActivity.this, IdentitfyAndPlayActivity.class);
                                intent.putExtra("kidsmainid", kidsSection.getKidsMainId());
                                intent.putExtra("type",2);
                                startActivity(intent);
                            }else if(("Gujarati").equals(language.get(which))){
                                Intent intent = new Intent(ListThreeTitleActivity.this, IdentitfyAndPlayActivity.class);
                                intent.putExtra("kidsmainid", kidsSection.getKidsMainId());
                                intent.putExtra("type",3);
                                startActivity(intent);
                            }
                        }
                    });
                    builder.show();
                }
            }
        }
    }

    /**
     * Loads asynchronously and returns at once. Besides onCreate, it runs only after an ad is
     * dismissed or fails to show, so a failed load gets no retry.
     */
    public void loadAd() {
        // Load the interstitial ad.
        AdRequest adRequest = new AdRequest.Builder().build();

        // The ad unit id comes from string resources. The result arrives in one of the two
        // callbacks below.
        InterstitialAd.load(this, getString(R.string.interstitialAd_unit_id_new),
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The interstitialAd reference will be null until
                        // an ad is loaded.
                        ListThreeTitleActivity.this.interstitialAd = interstitialAd;
                        // The parameter hides the field inside this method, which is why the
                        // assignment above names the activity explicitly. The callback below is
                        // attached to that same object.
                        Log.i(TAG, "onAdLoaded");
                        // Routing to the game after an ad happens in these callbacks rather than
                        // in showInterstitial, because show() returns before the ad closes.
                        interstitialAd.setFullScreenContentCallback(
                        new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // A show failure opens the game without the ad and starts a new
                                // load.
                                ListThreeTitleActivity.this.interstitialAd = null;
                                // The field has just been cleared, so this call skips the ad
                                // branch and opens the game or the dialog directly.
                                showInterstitial();
                                loadAd();
                            }
                            @Override
                            public void onAdShowedFullScreenContent() {

                            }
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.
                                ListThreeTitleActivity.this.interstitialAd = null;
                                // These branches repeat the direct path of showInterstitial, so
                                // the user reaches the same game or dialog once the ad is closed.
                                if(totalenglish>0 && totalhindi==0 && totalgujarati==0){
                                    Intent intent = new Intent(ListThreeTitleActivity.this, IdentitfyAndPlayActivity.class);
                                    intent.putExtra("kidsmainid", kidsSection.getKidsMainId());
                                    intent.putExtra("type",1);
                                    startActivity(intent);
                                }else if(totalhindi>0 && totalenglish==0 && totalgujarati==0) {
                                    Intent intent = new Intent(ListThreeTitleActivity.this, IdentitfyAndPlayActivity.class);
                                    intent.putExtra("kidsmainid", kidsSection.getKidsMainId());
                                    intent.putExtra("type",2);
                                    startActivity(intent);
                                } else if(totalgujarati>0 && totalenglish==0 && totalhindi==0) {
                                    Intent intent = new Intent(ListThreeTitleActivity.this, IdentitfyAndPlayActivity.class);
                                    intent.putExtra("kidsmainid", kidsSection.getKidsMainId());
                                    intent.putExtra("type",3);
                                    startActivity(intent);
                                }else{
                                    List<String> language = new ArrayList<>();
                                    if(totalenglish>0) {
                                        language.add("English");
                                    }
                                    if(totalhindi>0){
                                        language.add("Hindi");
                                    }
                                    if(totalgujarati>0){
                                        language.add("Gujarati");
                                    }
                                    // As in showInterstitial, all-zero totals produce no dialog.
                                    // In that case the ad closes without opening anything.
                                    if(language.size()>0){
                                        AlertDialog.Builder builder = new AlertDialog.Builder(ListThreeTitleActivity.this);
                                        builder.setTitle("Choose Language");
                                        String[] languageId = new String[language.size()];
                                        for(int i=0;i<language.size();i++){
                                            languageId[i]=language.get(i);
                                        }
                                        builder.setItems(languageId, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if(("English").equals(language.get(which))){
                                                    Intent intent = new Intent(ListThreeTitleActivity.this, IdentitfyAndPlayActivity.class);
                                                    intent.putExtra("kidsmainid", kidsSection.getKidsMainId());
                                                    intent.putExtra("type",1);
                                                    startActivity(intent);
                                                }else if(("Hindi").equals(language.get(which))){
                                                    Intent intent = new Intent(ListThreeTitleActivity.this, IdentitfyAndPlayActivity.class);
                                                    intent.putExtra("kidsmainid", kidsSection.getKidsMainId());
                                                    intent.putExtra("type",2);
                                                    startActivity(intent);
                                                }else if(("Gujarati").equals(language.get(which))){
                                                    Intent intent = new Intent(ListThreeTitleActivity.this, IdentitfyAndPlayActivity.class);
                                                    intent.putExtra("kidsmainid", kidsSection.getKidsMainId());
                                                    intent.putExtra("type",3);
                                                    startActivity(intent);
                                                }
                                            }
                                        });
                                        // The dialog's selection handling matches the one in
                                        // showInterstitial, mapping the language name to type 1, 2
                                        // or 3.
                                        builder.show();
                                    }
                                }
                                // After dismissal a new ad is requested, because an interstitial
                                // is shown only once. The field stays null until the new load
                                // succeeds.
                                loadAd();
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i(TAG, loadAdError.getMessage());
                        // Later taps then skip the ad and open the game directly. Nothing here
                        // requests another ad, so that stays true until the activity is created
                        // again.
                        interstitialAd = null;
                    }

                });
    }
}
