/*
 * Shows a four-column grid of sub-sections for one kids section, which arrives as JSON in the
 * launching intent and is fetched from the server by that section's main id. It also offers an
 * identify-and-play button, driven by per-language counts from the intent. onCreate reads the
 * extras, builds the grid, starts the sub-section request and preloads an interstitial ad. A
 * button tap goes through showInterstitial: if an ad is loaded it is shown first, and its dismiss
 * callback does the routing and loads the next ad; otherwise routing happens at once. The shared
 * interstitialAd field is set only in loadAd's load callback and cleared on dismiss, show failure
 * or load failure.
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
import com.fenvifen.sanjaypatel.adapter.TableListGrid;
import com.fenvifen.sanjaypatel.helper.NetworkUtils;
import com.fenvifen.sanjaypatel.helper.SpacesItemDecoration;
import com.fenvifen.sanjaypatel.model.KidsSection;
import com.fenvifen.sanjaypatel.model.KidsSubSection;
import com.fenvifen.sanjaypatel.model.ResponseListBaseModel;
import com.fenvifen.sanjaypatel.retrofit.Request;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TableListActivity extends BaseActivity {

    RecyclerView recyclerChildSectionGridView;
    SwipeRefreshLayout swipe_refresh;

    /**
     * Replaced in onCreate by the Gson parse of the "data" extra; its main id is the key for both
     * the sub-section request and every play intent.
     */
    KidsSection kidsSection = new KidsSection();

    /**
     * Defaults to 0 when the extra is absent and is handed unchanged to each TableListGrid adapter
     * built in getSubSection.
     */
    int template;

    private static final String TAG = "TableListActivity";

    /**
     * The three counts default to 0 and decide both the button's visibility and which play type or
     * language dialog a tap leads to.
     */
    int totalenglish, totalhindi, totalgujarati, KidsSectionId;
    /**
     * Null until a load succeeds and again after each dismiss or failure; showInterstitial treats
     * non-null as "an ad is ready to show".
     */
    private InterstitialAd interstitialAd;

    Button btnIdentifyandPlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is logged with its message, and the activity stays open with
        // whatever was set up before the throw.
        try {

            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_table_list);
            setTitle(getIntent().getStringExtra("title"));
            initToolbar();
            enableBackButton();

            kidsSection = new Gson().fromJson(getIntent().getStringExtra("data"), KidsSection.class);
            template = getIntent().getIntExtra("template", 0);

            KidsSectionId = getIntent().getIntExtra("section_id", 0);

            totalenglish = getIntent().getIntExtra("totalenglish", 0);
            totalhindi = getIntent().getIntExtra("totalhindi", 0);
            totalgujarati = getIntent().getIntExtra("totalgujarati", 0);
            btnIdentifyandPlay = findViewById(R.id.btnIdentifyandPlay);

            recyclerChildSectionGridView = findViewById(R.id.recyclerChildSectionGridView);
            swipe_refresh = findViewById(R.id.swipe_refresh);


            // Four columns, vertical, not reversed.
            GridLayoutManager layoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
            recyclerChildSectionGridView.setLayoutManager(layoutManager);
            // The first argument matches the layout manager's four-column span.
            recyclerChildSectionGridView.addItemDecoration(new SpacesItemDecoration(4, 30, false));


            // true makes the request show the loading indicator for this first fetch.
            getSubSection(true);
            // Started right away so an ad may already be loaded by the time the button is tapped;
            // until then taps route directly.
            loadAd();


            btnIdentifyandPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showInterstitial();
                }
            });
            // With all three counts at 0 the fallback language list in showInterstitial would be
            // empty and a tap would do nothing, so the button is hidden instead.
            if (totalenglish == 0 && totalhindi == 0 && totalgujarati == 0) {
                btnIdentifyandPlay.setVisibility(View.GONE);
            } else {
                btnIdentifyandPlay.setVisibility(View.VISIBLE);
            }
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
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.home_info) {
            // finishAffinity after starting the dashboard closes this activity and the ones below
            // it in the task, so back does not return here.
            startActivity(new Intent(this, DashboardActivity.class));
            finishAffinity();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish after super keeps the activity from staying on the stack whatever the base class
        // does on back.
        finish();
    }


    /**
     * Requests the sub-sections asynchronously and swaps the grid or the empty view in the
     * callback. isloading only controls the loading indicator. With no network, it toasts and
     * sends nothing.
     */
    public void getSubSection(boolean isloading) {
        if (NetworkUtils.isNetworkConnected(this)) {
            try {
                if (isloading) showLoading(true);
                // A main id that is not a whole number makes parseInt throw before the call is
                // made; the catch below hides the indicator and logs the message.
                Call<ResponseListBaseModel<KidsSubSection>> call = Request.create().view_kids_sub_section("com.fenvifen.demoapp", Integer.parseInt(kidsSection.getKidsMainId()));
                call.enqueue(new Callback<ResponseListBaseModel<KidsSubSection>>() {
                    @Override
                    public void onResponse(Call<ResponseListBaseModel<KidsSubSection>> call, Response<ResponseListBaseModel<KidsSubSection>> response) {
                        // The indicator is hidden first so it clears on every response path,
                        // including the non-success one that changes nothing else.
                        if (isloading) hideLoading();

                        // A non-2xx response falls through all branches, leaving the grid or empty
                        // view exactly as it was and showing no message.
                        if (response.isSuccessful()) {

                            if (response.body() != null) {
                                // A body that reports not OK shows the empty view and toasts the
                                // server's message.
                                if (response.body().isOk()) {

                                    // Only null data counts as empty. A non-null empty list still
                                    // makes the grid visible with an adapter that has no items.
                                    if (response.body().getData() != null) {
                                        ArrayList<KidsSubSection> list = response.body().getData();

                                        recyclerChildSectionGridView.setVisibility(View.VISIBLE);
                                        findViewById(R.id.lnrEmpty).setVisibility(View.GONE);
                                        // A new adapter is built for each successful response and
                                        // replaces any earlier one.
                                        TableListGrid adapter = new TableListGrid(TableListActivity.this, list, template);
                                        recyclerChildSectionGridView.setAdapter(adapter);

                                    } else {
                                        recyclerChildSectionGridView.setVisibility(View.GONE);
                                        findViewById(R.id.lnrEmpty).setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    recyclerChildSectionGridView.setVisibility(View.GONE);
                                    findViewById(R.id.lnrEmpty).setVisibility(View.VISIBLE);

                                    showToast(response.body().getMessage());
                                }
                            } else {
                                recyclerChildSectionGridView.setVisibility(View.GONE);
                                findViewById(R.id.lnrEmpty).setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseListBaseModel<KidsSubSection>> call, Throwable t) {
                        // A network failure clears the loader and toasts; whatever was on screen stays.
                        if (isloading) hideLoading();
                        showToast(getResources().getString(R.string.no_internet_message));
                    }
                });
            } catch (Exception ex) {
                if (isloading) hideLoading();
                Log.e("Error", ex.getMessage());
            }
        } else {
            // Offline, no loader is shown and the views are left untouched.
            showToast(getResources().getString(R.string.no_internet_message));
        }
    }


    /**
     * Shows the loaded interstitial if there is one; its dismiss callback in loadAd then routes.
     * Without an ad it routes at once. When exactly one count is positive it opens the play screen
     * directly with type 1 for English, 2 for Hindi or 3 for Gujarati. Otherwise it asks via a
     * dialog.
     */
    public void showInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            if (totalenglish > 0 && totalhindi == 0 && totalgujarati == 0) {
                Intent intent = new Intent(TableListActivity.this, IdentitfyAndPlayActivity.class);
                intent.putExtra("kidsmainid", kidsSection.getKidsMainId());
                intent.putExtra("type", 1);
                startActivity(intent);
            } else if (totalhindi > 0 && totalenglish == 0 && totalgujarati == 0) {
                Intent intent = new Intent(TableListActivity.this, IdentitfyAndPlayActivity.class);
                intent.putExtra("kidsmainid", kidsSection.getKidsMainId());
                intent.putExtra("type", 2);
                startActivity(intent);
            } else if (totalgujarati > 0 && totalenglish == 0 && totalhindi == 0) {
                Intent intent = new Intent(TableListActivity.this, IdentitfyAndPlayActivity.class);
                intent.putExtra("kidsmainid", kidsSection.getKidsMainId());
                intent.putExtra("type", 3);
                startActivity(intent);
            } else {
                // Example: totalenglish 5, totalhindi 0, totalgujarati 2 matches no
                // single-language branch, so the list becomes ["English", "Gujarati"].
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

                // An empty list, when every count is 0 or below, shows no dialog and the tap does
                // nothing.
                if (language.size() > 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(TableListActivity.this);
                    builder.setTitle("Choose Language");
                    // The list is copied into an array because setItems takes an array of labels.
                    String[] items = new String[language.size()];
                    for (int i = 0; i < language.size(); i++) {
                        items[i] = language.get(i);
                    }

                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Matches on the label instead of the index because the list skips
                            // zero-count languages; in the example above, index 1 is Gujarati and
                            // gives type 3.
                            if ("English".equals(language.get(which))) {
                                Intent intent = new Intent(TableListActivity.this, IdentitfyAndPlayActivity.class);
                                intent.putExtra("kidsmainid", kidsSection.getKidsMainId());
                                intent.putExtra("type", 1);
                                startActivity(intent);
                            } else if ("Hindi".equals(language.get(which))) {
                                Intent intent = new Intent(TableListActivity.this, IdentitfyAndPlayActivity.class);
                                intent.putExtra("kidsmainid", kidsSection.getKidsMainId());
                                intent.putExtra("type", 2);
                                startActivity(intent);
                            } else if ("Gujarati".equals(language.get(which))) {
                                Intent intent = new Intent(TableListActivity.this, IdentitfyAndPlayActivity.class);
                                intent.putExtra("kidsmainid", kidsSection.getKidsMainId());
                                intent.putExtra("type", 3);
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
     * Asynchronously loads one interstitial into interstitialAd. It is called from onCreate and
     * again after each dismissal or show failure, so at most one ad is requested at a time from
     * these paths.
     */
    public void loadAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad unit id comes from a string resource, so changing it needs no code change.
        InterstitialAd.load(this, getString(R.string.interstitialAd_unit_id_new),
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // The interstitialAd reference will be null until
                        // an ad is loaded.
                        interstitialAd = ad;
                        Log.i(TAG, "onAdLoaded");


                        // Installed at load time so that whichever show happens later reports its
                        // dismissal or failure here.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Cleared before routing so that taps made before the next load
                                // completes skip the ad and route directly.
                                interstitialAd = null;

                                // Same routing as showInterstitial's no-ad branch, run only once
                                // the user has closed the ad.
                                if (totalenglish > 0 && totalhindi == 0 && totalgujarati == 0) {
                                    Intent intent = new Intent(TableListActivity.this, IdentitfyAndPlayActivity.class);
                                    intent.putExtra("kidsmainid", kidsSection.getKidsMainId());
                                    intent.putExtra("type", 1);
                                    startActivity(intent);
                                } else if (totalhindi > 0 && totalenglish == 0 && totalgujarati == 0) {
                                    Intent intent = new Intent(TableListActivity.this, IdentitfyAndPlayActivity.class);
                                    intent.putExtra("kidsmainid", kidsSection.getKidsMainId());
                                    intent.putExtra("type", 2);
                                    startActivity(intent);
                                } else if (totalgujarati > 0 && totalenglish == 0 && totalhindi == 0) {
                                    Intent intent = new Intent(TableListActivity.this, IdentitfyAndPlayActivity.class);
                                    intent.putExtra("kidsmainid", kidsSection.getKidsMainId());
                                    intent.putExtra("type", 3);
                                    startActivity(intent);
                                } else {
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
                                        AlertDialog.Builder builder = new AlertDialog.Builder(TableListActivity.this);
                                        builder.setTitle("Choose Language");
                                        String[] items = new String[language.size()];
                                        for (int i = 0; i < language.size(); i++) {
                                            items[i] = language.get(i);
                                        }

                                        builder.setItems(items, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if ("English".equals(language.get(which))) {
                                                    Intent intent = new Intent(TableListActivity.this, IdentitfyAndPlayActivity.class);
                                                    intent.putExtra("kidsmainid", kidsSection.getKidsMainId());
                                                    intent.putExtra("type", 1);
                                                    startActivity(intent);
                                                } else if ("Hindi".equals(language.get(which))) {
                                                    Intent intent = new Intent(TableListActivity.this, IdentitfyAndPlayActivity.class);
                                                    intent.putExtra("kidsmainid", kidsSection.getKidsMainId());
                                                    intent.putExtra("type", 2);
                                                    startActivity(intent);
                                                } else if ("Gujarati".equals(language.get(which))) {
                                                    Intent intent = new Intent(TableListActivity.this, IdentitfyAndPlayActivity.class);
                                                    intent.putExtra("kidsmainid", kidsSection.getKidsMainId());
                                                    intent.putExtra("type", 3);
                                                    startActivity(intent);
                                                }
                                            }
                                        });
                                        builder.show();
                                    }
                                }

                                // Requests the next ad only after routing, for the following tap.
                                loadAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // A failed show routes to the play screen without the ad and
                                // requests a new one.
                                interstitialAd = null;
                                // With the field already null, this call takes the no-ad branch
                                // and routes straight to play.
                                showInterstitial();
                                loadAd();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {

                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i(TAG, loadAdError.getMessage());
                        // Left null so taps route directly; no retry is scheduled from this path.
                        interstitialAd = null;
                    }
                });

    }
}
