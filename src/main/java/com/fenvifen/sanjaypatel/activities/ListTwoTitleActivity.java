/*
 * Shows the sub-sections of one kids section in a list fetched from the server, and offers a
 * button that opens the identify-and-play game in a language the section has content for, often
 * after an interstitial ad. onCreate reads the section (as JSON), the template and the
 * per-language totals from the launching Intent, then calls getSubSection to fill the RecyclerView
 * and loadAd to preload an ad. The interstitialAd field is shared state: while it holds a loaded
 * ad, the button shows the ad and the game opens only when the ad is dismissed; while it is null,
 * showInterstitial opens the game directly. Dismissal or a failure to show clears the field and
 * requests a new ad, so each loaded ad is shown once and then replaced.
 */
package com.fenvifen.sanjaypatel.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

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
import com.fenvifen.sanjaypatel.BuildConfig;
import com.fenvifen.sanjaypatel.R;
import com.fenvifen.sanjaypatel.adapter.ListTwoTitleAdapter;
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

public class ListTwoTitleActivity extends BaseActivity {

    /**
     * Log tag for this screen's messages; the exception path in getSubSection logs under its own
     * tag instead.
     */
    private static final String TAG = "ChildSectionLstActivity";
    RecyclerView recyclerChildSection;
    Button btnIdentifyandPlay;
    /**
     * Read from the Intent (0 when absent) and handed unchanged to each new ListTwoTitleAdapter.
     */
    int template;
    /**
     * Replaced in onCreate by the section parsed from the "data" extra; its kids main id keys the
     * sub-section request and is passed to the game screen.
     */
    KidsSection kidsSection = new KidsSection();
    /**
     * Null until InterstitialAd.load succeeds; set in onAdLoaded and cleared on dismissal, show
     * failure or load failure. Its value decides whether a button tap shows an ad or opens the
     * game at once.
     */
    private InterstitialAd interstitialAd;
    /**
     * Content counts per language from the Intent, each 0 when absent; the English, Hindi and
     * Gujarati totals decide button visibility and which game type opens (English 1, Hindi 2,
     * Gujarati 3).
     */
    int totalgame, totalenglish, totalgujarati, totalhindi;
    SwipeRefreshLayout swipe_refresh;
    MediaPlayer mediaPlayer;

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // All setup runs in one try, so an exception is only logged and the screen keeps whatever
        // was set up before the failing step.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_child_section_detailed_list_view);
            setTitle(getIntent().getStringExtra("title"));
            initToolbar();
            enableBackButton();
            // The "data" extra is the section serialized as JSON, rebuilt here with Gson.
            kidsSection = new Gson().fromJson(getIntent().getStringExtra("data"), KidsSection.class);
            template = getIntent().getIntExtra("template", 0);
            totalgame = getIntent().getIntExtra("totalgame", 0);
            totalenglish = getIntent().getIntExtra("totalenglish", 0);
            totalhindi = getIntent().getIntExtra("totalhindi", 0);
            totalgujarati = getIntent().getIntExtra("totalgujarati", 0);
            btnIdentifyandPlay = findViewById(R.id.btnIdentifyandPlay);
            swipe_refresh = findViewById(R.id.swipe_refresh);
            // Pull-to-refresh reloads without the loading dialog; the spinner is switched off
            // right after the request is enqueued, not when the response arrives, because
            // getSubSection returns before the call completes.
            swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    getSubSection(false);
                    swipe_refresh.setRefreshing(false);
                }
            });
            // The button shows when any one language has content; for example totals 0,0,0 hide it
            // and 3,0,0 show it.
            if (totalenglish == 0 && totalhindi == 0 && totalgujarati == 0) {
                btnIdentifyandPlay.setVisibility(View.GONE);
            } else {
                btnIdentifyandPlay.setVisibility(View.VISIBLE);
            }
            btnIdentifyandPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showInterstitial();
                }
            });

            recyclerChildSection = findViewById(R.id.recyclerChildSection);
            recyclerChildSection.setLayoutManager(new LinearLayoutManager(this));
            // The first load passes true so a loading indicator covers the screen until the
            // response or failure arrives.
            getSubSection(true);


            // Preloading runs in parallel with the list request; a tap before the ad finishes
            // loading finds interstitialAd null and opens the game directly.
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

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow goes back, while the info item opens DashboardActivity and
        // finishAffinity closes this activity and those below it in the task, so the dashboard is
        // left as the screen on top.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.home_info:
                startActivity(new Intent(this, DashboardActivity.class));
                finishAffinity();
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
     * Fetches the sub-sections for the current section and swaps in a new adapter. Without a
     * connection no request is made and only a toast is shown; isLoading guards both showing and
     * hiding the indicator so the refresh path never hides a dialog it did not open.
     */
    public void getSubSection(boolean isLoading) {
        if (NetworkUtils.isNetworkConnected(this)) {
            try {
                if (isLoading) {
                    showLoading(true);
                }


                // The kids main id is parsed to an int; a non-numeric id throws
                // NumberFormatException, which the catch below handles by hiding the indicator and
                // logging.
                Request.create().view_kids_sub_section(BuildConfig.APPLICATION_ID, Integer.parseInt(kidsSection.getKidsMainId())).enqueue(new Callback<ResponseListBaseModel<KidsSubSection>>() {
                    @Override
                    public void onResponse(Call<ResponseListBaseModel<KidsSubSection>> call, Response<ResponseListBaseModel<KidsSubSection>> response) {
                        // The indicator is hidden before the result is examined so it clears on
                        // every response outcome.
                        if (isLoading) {
                            hideLoading();
                        }
                        // A non-2xx response leaves the list and the empty view exactly as they
                        // were.
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().isOk()) {
                                    if (response.body().getData() != null) {
                                        // A non-null but empty list still shows the RecyclerView
                                        // (with no rows), not the lnrEmpty view.
                                        ArrayList<KidsSubSection> listChildSection = response.body().getData();

                                        recyclerChildSection.setVisibility(View.VISIBLE);
                                        findViewById(R.id.lnrEmpty).setVisibility(View.GONE);
                                        ListTwoTitleAdapter listTwoTitleAdapter = new ListTwoTitleAdapter(ListTwoTitleActivity.this, listChildSection, template, getIntent().getStringExtra("title"));
                                        recyclerChildSection.setAdapter(listTwoTitleAdapter);
                                    } else {
                                        recyclerChildSection.setVisibility(View.GONE);
                                        findViewById(R.id.lnrEmpty).setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // The server answered but flagged the request as not ok: the
                                    // empty view is shown along with the server's message.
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
     * Stops and releases the player, then nulls the field so a second call does nothing.
     */
    private void stopPlaying() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Runs on each button tap. With a loaded ad it only shows the ad, and the game opens later
     * from onAdDismissedFullScreenContent. Without one it opens the game straight away when
     * exactly one language has content, or otherwise asks the user to pick from the languages that
     * do. Example: totals English 5, Hindi 0, Gujarati 2 give a dialog of "English", "Gujarati";
     * tapping index 1 opens type 3.
     */
    public void showInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            if (totalenglish > 0 && totalhindi == 0 && totalgujarati == 0) {
                Intent intent = new Intent(ListTwoTitleActivity.this, IdentitfyAndPlayActivity.class);
                intent.putExtra("kidsmainid", kidsSection.getKidsMainId());
                intent.putExtra("type", 1);
                startActivity(intent);
            } else if (totalhindi > 0 && totalenglish == 0 && totalgujarati == 0) {
                Intent intent = new Intent(ListTwoTitleActivity.this, IdentitfyAndPlayActivity.class);
                intent.putExtra("kidsmainid", kidsSection.getKidsMainId());
                intent.putExtra("type", 2);
                startActivity(intent);
            } else if (totalgujarati > 0 && totalenglish == 0 && totalhindi == 0) {
                Intent intent = new Intent(ListTwoTitleActivity.this, IdentitfyAndPlayActivity.class);
                intent.putExtra("kidsmainid", kidsSection.getKidsMainId());
                intent.putExtra("type", 3);
                startActivity(intent);
            } else {
                // More than one language available: let the user pick one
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
                // With every total at 0 the list is empty and the tap does nothing; onCreate hides
                // the button in that case.
                if (language.size() > 0) {
                    try {
                        AlertDialog.Builder alert = new AlertDialog.Builder(this);
                        alert.setTitle("Choose Language");
                        String[] strlist = new String[language.size()];
                        // The array keeps the list's order, so the dialog's "which" index points
                        // to the same position in language.
                        for (int i = 0; i < language.size(); i++) {
                            strlist[i] = language.get(i);
                        }
                        alert.setItems(strlist, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // The label is compared rather than the index, because a
                                // language's position shifts depending on which others are
                                // present.
                                if ("English".equals(language.get(which))) {
                                    Intent intent = new Intent(ListTwoTitleActivity.this, IdentitfyAndPlayActivity.class);
                                    intent.putExtra("kidsmainid", kidsSection.getKidsMainId());
                                    intent.putExtra("type", 1);
                                    startActivity(intent);
                                } else if ("Hindi".equals(language.get(which))) {
                                    Intent intent = new Intent(ListTwoTitleActivity.this, IdentitfyAndPlayActivity.class);
                                    intent.putExtra("kidsmainid", kidsSection.getKidsMainId());
                                    intent.putExtra("type", 2);
                                    startActivity(intent);
                                } else if ("Gujarati".equals(language.get(which))) {
                                    Intent intent = new Intent(ListTwoTitleActivity.this, IdentitfyAndPlayActivity.class);
                                    intent.putExtra("kidsmainid", kidsSection.getKidsMainId());
                                    intent.putExtra("type", 3);
                                    startActivity(intent);
                                }
                            }
                        });
                        alert.show();
                    } catch (Exception ex) {
                        Log.e(TAG, ex.getMessage());
                    }
                }
            }
        }
    }


    /**
     * Asynchronous: the call returns at once and the loaded ad arrives later in onAdLoaded, which
     * stores it in interstitialAd.
     */
    public void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(ListTwoTitleActivity.this, getString(R.string.interstitialAd_unit_id_new), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAdNew) {
                        interstitialAd = interstitialAdNew;
                        Log.i(TAG, "onAdLoaded");
                        // Each newly loaded ad gets its own callback, which drives navigation
                        // after the ad closes.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Cleared first so a later tap cannot show an ad that was already
                                // used; the routing below matches showInterstitial's no-ad branch.
                                interstitialAd = null;

                                if (totalenglish > 0 && totalhindi == 0 && totalgujarati == 0) {
                                    Intent intent = new Intent(ListTwoTitleActivity.this, IdentitfyAndPlayActivity.class);
                                    intent.putExtra("kidsmainid", kidsSection.getKidsMainId());
                                    intent.putExtra("type", 1);
                                    startActivity(intent);
                                } else if (totalhindi > 0 && totalenglish == 0 && totalgujarati == 0) {
                                    Intent intent = new Intent(ListTwoTitleActivity.this, IdentitfyAndPlayActivity.class);
                                    intent.putExtra("kidsmainid", kidsSection.getKidsMainId());
                                    intent.putExtra("type", 2);
                                    startActivity(intent);
                                } else if (totalgujarati > 0 && totalenglish == 0 && totalhindi == 0) {
                                    Intent intent = new Intent(ListTwoTitleActivity.this, IdentitfyAndPlayActivity.class);
                                    intent.putExtra("kidsmainid", kidsSection.getKidsMainId());
                                    intent.putExtra("type", 3);
                                    startActivity(intent);
                                } else {
                                    // This language dialog duplicates the one in showInterstitial;
                                    // any change to the labels or game types has to be made in
                                    // both places to keep taps with and without an ad consistent.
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
                                        try {
                                            AlertDialog.Builder alert = new AlertDialog.Builder(ListTwoTitleActivity.this);
                                            alert.setTitle("Choose Language");
                                            String[] strlist = new String[language.size()];
                                            for (int i = 0; i < language.size(); i++) {
                                                strlist[i] = language.get(i);
                                            }
                                            alert.setItems(strlist, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {

                                                    if ("English".equals(language.get(which))) {
                                                        Intent intent = new Intent(ListTwoTitleActivity.this, IdentitfyAndPlayActivity.class);
                                                        intent.putExtra("kidsmainid", kidsSection.getKidsMainId());
                                                        intent.putExtra("type", 1);
                                                        startActivity(intent);
                                                    } else if ("Hindi".equals(language.get(which))) {
                                                        Intent intent = new Intent(ListTwoTitleActivity.this, IdentitfyAndPlayActivity.class);
                                                        intent.putExtra("kidsmainid", kidsSection.getKidsMainId());
                                                        intent.putExtra("type", 2);
                                                        startActivity(intent);
                                                    } else if ("Gujarati".equals(language.get(which))) {
                                                        Intent intent = new Intent(ListTwoTitleActivity.this, IdentitfyAndPlayActivity.class);
                                                        intent.putExtra("kidsmainid", kidsSection.getKidsMainId());
                                                        intent.putExtra("type", 3);
                                                        startActivity(intent);
                                                    }
                                                }
                                            });
                                            alert.show();
                                        } catch (Exception ex) {
                                            Log.e(TAG, ex.getMessage());
                                        }
                                    }
                                }

                                // Requests the next ad so a later tap can show one again.
                                loadAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {

                                // The game opens without the ad, and a fresh ad is requested.
                                interstitialAd = null;
                                // Because interstitialAd is now null, showInterstitial takes the
                                // direct-open path instead of trying to show an ad again.
                                showInterstitial();
                                loadAd();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Within this class loadAd is called again only from the dismissal and
                        // show-failure callbacks, so after a failed load every tap opens the game
                        // without an ad.
                        Log.i(TAG, loadAdError.getMessage());
                        interstitialAd = null;
                    }
                });
    }
}
