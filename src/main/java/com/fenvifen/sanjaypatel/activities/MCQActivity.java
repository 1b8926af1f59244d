/*
 * Runs a multiple-choice practice for one chapter. It fetches the chapter's questions over the
 * network, shuffles them, and cuts them to 15 or 25 when that count was requested. Each question
 * is shown one at a time in a pager moved by Previous and Next cards. A page listener keeps the
 * counter text current and swaps Next for Finish on the last question. A correct-MCQ value in
 * SharedConfig is reset to zero on creation and is passed, with the question total, to
 * FinishMCQActivity. That screen opens from the Finish card, or through showInterstitial after any
 * ad that loadAd has filled.
 */
package com.fenvifen.sanjaypatel.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.card.MaterialCardView;
import com.fenvifen.sanjaypatel.R;
import com.fenvifen.sanjaypatel.adapter.MCQPagerAdapter;
import com.fenvifen.sanjaypatel.helper.CustomViewPager;
import com.fenvifen.sanjaypatel.helper.NetworkUtils;
import com.fenvifen.sanjaypatel.helper.SharedConfig;
import com.fenvifen.sanjaypatel.model.MCQQuestion;
import com.fenvifen.sanjaypatel.model.ResponseListBaseModel;
import com.fenvifen.sanjaypatel.retrofit.Request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MCQActivity extends BaseActivity {

    private static final String TAG = "MCQActivity";
    TextView txtTitle;
    TextView txtCurrentQuestion;
    TextView txtTotalQuestion;
    TextView txtCorrectAnswer;
    LinearLayout llPreviousNextButton;
    /**
     * Read from the "chapter_id" extra with a default of 0, and sent to the server to pick which
     * questions come back.
     */
    int chapterId;
    /**
     * Requested number of questions from the "count" extra; only 25 and 15 trim the list, and any
     * other value, including the default 0, keeps every question returned.
     */
    int count;
    CustomViewPager viewpagerQuestions;
    MaterialCardView materailCardViewPrevious;
    MaterialCardView materailCardViewNext;
    MaterialCardView materailCardViewFinish;
    /**
     * Starts empty and is replaced by the server's list; its size drives the total label, the
     * last-page check and the "totalQuestion" extra.
     */
    List<MCQQuestion> lstMCQ=new ArrayList<>();

    //Interstitial Ads
    private InterstitialAd interstitialAd;
    /**
     * Holds the argument of the last showInterstitial call made while an ad was ready, so a failed
     * show can call showInterstitial again with it.
     */
    MCQQuestion objMCQ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Everything in onCreate, super.onCreate included, sits in one try; a throw is only
        // logged, leaving a screen with whatever was set up before it.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_mcqactivity);

            initToolbar();
            setToolbarTitle(getIntent().getStringExtra("title"));
            enableBackButton();

            chapterId = getIntent().getIntExtra("chapter_id",0);
            count = getIntent().getIntExtra("count", 0);

            txtTitle=findViewById(R.id.txtTitle);
            viewpagerQuestions=findViewById(R.id.viewpagerQuestions);
            llPreviousNextButton=findViewById(R.id.llPreviousNextButton);
            materailCardViewPrevious=findViewById(R.id.materailCardViewPrevious);
            materailCardViewNext=findViewById(R.id.materailCardViewNext);
            materailCardViewFinish=findViewById(R.id.materailCardViewFinish);
            txtCurrentQuestion=findViewById(R.id.txtCurrentQuestion);
            txtTotalQuestion=findViewById(R.id.txtTotalQuestion);
            txtCorrectAnswer=findViewById(R.id.txtCorrectAnswer);

            // Clears the stored correct-MCQ value before any question is shown, so the result
            // screen reads only this run's value.
            SharedConfig.getInstance(MCQActivity.this).setCorrectMcq(0);

            viewpagerQuestions.disableScroll(true);

            // The pager starts on its first page, and its listener only fires on a scroll, so the
            // counter is set to "1" here.
            txtCurrentQuestion.setText("1");
            // Passes true so the loader shows while the first fetch runs.
            getMCQ_questions(true);

        }catch (Exception ex){
            Log.e(TAG,ex.getMessage());
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Confirmation dialog shown for both the system back action and the toolbar home arrow,
        // which is routed here by onOptionsItemSelected.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("શું તમે ખરેખર આ પ્રેક્ટિસ છોડવા માંગો છો?");
        // Non-cancelable, so a tap outside the dialog does not close it; one of the two buttons
        // must be pressed.
        alertDialogBuilder.setCancelable(false);
        // The positive button ends this activity and the negative one only closes the dialog,
        // leaving the practice as it was.
        alertDialogBuilder.setPositiveButton("હા", (dialog, which) -> finish());
        alertDialogBuilder.setNegativeButton("ના", (dialog, which) -> dialog.cancel());

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Fetches the questions and, on a usable reply, builds the pager, the button listeners and the
     * page listener. isLoading makes each showLoading(true) pair with a hideLoading in every exit:
     * success, failure or a throw during setup. Without a connection it only shows a toast and
     * starts no request.
     */
    public void getMCQ_questions(boolean isLoading){
        if (NetworkUtils.isNetworkConnected(this)) {
            try {
                if (isLoading)
                    showLoading(true);

                // Asynchronous call; the callback runs later, so the pager has no adapter until a
                // reply arrives.
                Request.create().view_mcq_questions("com.example.mcqapp",chapterId).enqueue(new Callback<ResponseListBaseModel<MCQQuestion>>() {
                    @Override
                    public void onResponse(Call<ResponseListBaseModel<MCQQuestion>> call, Response<ResponseListBaseModel<MCQQuestion>> response) {
                        if (isLoading)
                            hideLoading();

                        // An unsuccessful HTTP status or an empty body hides the loader but shows
                        // nothing else to the user.
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().isOk()) {
                                // With an ok reply but null data nothing is built, and the pager
                                // stays empty.
                                if (response.body().getData()!=null){
                                    lstMCQ=response.body().getData();
                                    // Shuffles in place, so each run sees the questions in a
                                    // different order.
                                    Collections.shuffle(lstMCQ);

                                    // Keep only the first questions of the shuffled list, up to the requested count
                                    if (count==25){
                                        // Fresh list filled by reading getData() again; the loop
                                        // stops at the smaller of 25 and the data size, so 10
                                        // returned questions give 10, not 25.
                                        lstMCQ=new ArrayList<>();
                                        for (int i = 0; i < 25 && i < response.body().getData().size(); i++) {
                                            lstMCQ.add(response.body().getData().get(i));
                                        }
                                    }else if(count==15){
                                        lstMCQ=new ArrayList<>();
                                        for (int i = 0; i < 15 && i < response.body().getData().size(); i++) {
                                            lstMCQ.add(response.body().getData().get(i));
                                        }
                                    }

                                    // The adapter gets the question list and the correct-answer
                                    // TextView.
                                    MCQPagerAdapter mcqPagerAdapter = new MCQPagerAdapter(getSupportFragmentManager(), lstMCQ, txtCorrectAnswer);
                                    viewpagerQuestions.setAdapter(mcqPagerAdapter);
                                    // Sets the offscreen limit to the question count, e.g. 15 for
                                    // 15 questions, so every question page stays in memory instead
                                    // of being rebuilt when the user pages away.
                                    viewpagerQuestions.setOffscreenPageLimit(lstMCQ.size());

                                    materailCardViewPrevious.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Stops at the first page, so Previous on question 1
                                            // does nothing.
                                            if (viewpagerQuestions.getCurrentItem()>0)
                                                viewpagerQuestions.setCurrentItem(viewpagerQuestions.getCurrentItem()-1);
                                        }
                                    });
                                    materailCardViewNext.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Moves one page forward; on the last question this
                                            // card is hidden by the page listener and Finish takes
                                            // its place.
                                            if (viewpagerQuestions.getCurrentItem()<lstMCQ.size())
                                                viewpagerQuestions.setCurrentItem(viewpagerQuestions.getCurrentItem()+1);
                                        }
                                    });
                                    // Opens the result screen directly with no ad, carrying the
                                    // same extras that showInterstitial and the ad-dismiss
                                    // callback send.
                                    materailCardViewFinish.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            try {
                                                Intent intent = new Intent(MCQActivity.this, FinishMCQActivity.class);
                                                intent.putExtra("title", getIntent().getStringExtra("title"));
                                                intent.putExtra("chapter_id", getIntent().getIntExtra("chapter_id", 0));
                                                intent.putExtra("count", count);
                                                // Taken from SharedConfig at the moment of the tap,
                                                // so it reflects every answer given up to then.
                                                intent.putExtra("correctAnswer", SharedConfig.getInstance(MCQActivity.this).getCorrectMcq());
                                                intent.putExtra("totalQuestion", lstMCQ.size());
                                                startActivity(intent);
                                            } catch (Exception ex) {
                                                Log.e("Exception", ex.getMessage());
                                            }
                                        }
                                    });

                                    // Added after the adapter and listeners are in place; all the
                                    // UI that follows the current page is driven from
                                    // onPageScrolled, while the other two methods are empty.
                                    viewpagerQuestions.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                        @Override
                                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                            // position is zero-based, so the first page shows "1"
                                            // and page index 14 shows "15".
                                            txtCurrentQuestion.setText(String.valueOf(position + 1));

                                            // Last index is size minus one, e.g. 14 for 15
                                            // questions; there Next is hidden and Finish is shown,
                                            // and on any other page Next is shown and Finish
                                            // hidden.
                                            if (position==lstMCQ.size()-1){
                                                materailCardViewNext.setVisibility(View.GONE);
                                                materailCardViewFinish.setVisibility(View.VISIBLE);
                                            }else {
                                                materailCardViewNext.setVisibility(View.VISIBLE);
                                                materailCardViewFinish.setVisibility(View.GONE);
                                            }
                                        }

                                        @Override
                                        public void onPageSelected(int position) {

                                        }

                                        @Override
                                        public void onPageScrollStateChanged(int state) {

                                        }
                                    });

                                    // Gives the label that follows the current number, e.g. "/15",
                                    // which with the counter reads "1/15".
                                    txtTotalQuestion.setText("/" + lstMCQ.size());
                                }
                            }else{
                                // The reply arrived but was marked not ok; the server's own
                                // message is shown.
                                showToast(response.body().getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseListBaseModel<MCQQuestion>> call, Throwable t) {
                        // A failed call hides the loader and toasts the no-connection message.
                        if (isLoading)
                            hideLoading();
                        showToast(getResources().getString(R.string.no_internet_message));
                    }
                });

            } catch (Exception e) {
                // Covers a throw while building or enqueuing the call, where neither callback will
                // run to hide the loader.
                if (isLoading)
                    hideLoading();

                Log.e("Error", e.getMessage());
            }
        } else {
            showToast(getResources().getString(R.string.no_internet_message));
        }
    }

    /**
     * Opens the result screen, through the interstitial when one is loaded. When an ad is shown,
     * navigation waits for its dismiss or show-failure callback, and both of those start
     * FinishMCQActivity.
     */
    public void showInterstitial(MCQQuestion objMCQ) {
        // Show the ad if it's ready, otherwise go straight to the result screen.
        if (interstitialAd != null) {
            // Kept so onAdFailedToShowFullScreenContent can call back in with the same argument.
            this.objMCQ=objMCQ;
            interstitialAd.show(MCQActivity.this);
        } else {
            // No ad loaded: builds the same extras as the Finish card and opens the result screen
            // at once.
            Intent intent = new Intent(MCQActivity.this, FinishMCQActivity.class);
            intent.putExtra("title",getIntent().getStringExtra("title"));
            intent.putExtra("chapter_id",getIntent().getIntExtra("chapter_id",0));
            intent.putExtra("count", count);
            intent.putExtra("correctAnswer",SharedConfig.getInstance(MCQActivity.this).getCorrectMcq());
            intent.putExtra("totalQuestion",lstMCQ.size());
            startActivity(intent);
        }
    }

    /**
     * Keeps interstitialAd set on success and null on failure or once the ad has been shown, so
     * showInterstitial knows whether to fall back.
     */
    public void loadAd() {
        // Each call makes one load request; the ad callbacks call loadAd again so another ad is
        // requested after each one is used or fails to show.
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(
                this,
                getString(R.string.interstitialAd_unit_id_new),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // Once stored, the next showInterstitial call shows this ad instead of
                        // navigating directly.
                        interstitialAd = ad;
                        Log.i(TAG, "onAdLoaded");
                        // The content callback is attached before the ad can be shown, so
                        // dismissal and show failure are always handled.
                        interstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when fullscreen content is dismissed.
                                        interstitialAd = null;
                                        Intent intent = new Intent(MCQActivity.this, FinishMCQActivity.class);
                                        intent.putExtra("title",getIntent().getStringExtra("title"));
                                        intent.putExtra("chapter_id",getIntent().getIntExtra("chapter_id",0));
                                        intent.putExtra("count", count);
                                        intent.putExtra("correctAnswer",SharedConfig.getInstance(MCQActivity.this).getCorrectMcq());
                                        intent.putExtra("totalQuestion",lstMCQ.size());
                                        startActivity(intent);
                                        // Requests the next ad after navigating, since a shown
                                        // interstitial cannot be shown again.
                                        loadAd();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when fullscreen content failed to show: the
                                        // result screen opens without the ad.
                                        interstitialAd = null;
                                        // interstitialAd was just set to null, so this call takes
                                        // the direct branch and opens FinishMCQActivity.
                                        showInterstitial(objMCQ);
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
                        // Null makes showInterstitial fall back to opening the result screen
                        // directly.
                        interstitialAd = null;
                    }
                });
    }
}
