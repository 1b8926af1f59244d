/*
 * Runs a picture quiz: it fetches a list of questions for one section, shows them one at a time as
 * four images plus a spoken clip, and judges taps on the images. getGame's callback shuffles the
 * list and calls refresh and then audio for the first item, and the refresh card steps through the
 * list the same way, wrapping at the end. refresh resets the cards, loads the four images in
 * random order, works out the correct image's URL and binds tap handlers that compare each card's
 * URL with it. audio and the audio button share the mediaPlayer field with refresh: they play a
 * stored copy of the clip if one exists, otherwise they stream it and try to store it for later.
 */
package com.fenvifen.sanjaypatel.activities;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.danikula.videocache.CacheListener;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.fenvifen.sanjaypatel.R;
import com.fenvifen.sanjaypatel.helper.CommonUtils;
import com.fenvifen.sanjaypatel.helper.NetworkUtils;
import com.fenvifen.sanjaypatel.model.IdentifyandPlayModel;
import com.fenvifen.sanjaypatel.model.ResponseListBaseModel;
import com.fenvifen.sanjaypatel.retrofit.Request;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IdentitfyAndPlayActivity extends BaseActivity implements CacheListener {
    /**
     * The four option cards are judged when tapped, and the audio card replays the current
     * question's clip; every listener on them except the refresh card's is rebound on each
     * refresh.
     */
    CardView cardViewOptionOne, cardViewOptionTwo, cardViewOptionThree, cardViewOptionFour, cardViewAudioButton;
    /**
     * Set to true by every option tap, whether right or wrong.
     */
    boolean isSelected;
    CardView cardViewRefresh;
    ImageView imgOptionOne, imgOptionTwo, imgOptionThree, imgOptionFour;
    TextView txtQuestion, txtMainTitle, txtTitle;
    /**
     * Player for the current question's clip. refresh releases it and sets it to null, and audio
     * and the audio button put a new one here.
     */
    MediaPlayer mediaPlayer;
    /**
     * Section type read from the launching intent (1 if absent) and sent as the last argument of
     * the question request.
     */
    int type;
    /**
     * Replaced by the shuffled server list on a usable response. It stays empty until then, which
     * the refresh card checks before indexing.
     */
    List<IdentifyandPlayModel> identifyandPlayModels = new ArrayList<>();
    private static final String TAG = "IdentitfyAndPlayActi";
    /**
     * Index in identifyandPlayModels of the question on screen; the refresh card wraps it back to
     * 0 after the last item.
     */
    int position = 0;
    List<IdentifyandPlayModel> lstMCQ = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All setup runs inside one try, so an exception is only logged and the screen can be left
        // with some views or listeners unset.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_identitfy_and_play);
            setTitle(getString(R.string.identify_and_play));
            initToolbar();
            enableBackButton();

            type = getIntent().getIntExtra("type", 1);
            txtTitle = findViewById(R.id.txtTitle);
            txtQuestion = findViewById(R.id.txtQuestion);
            cardViewOptionOne = findViewById(R.id.cardViewOptionOne);
            cardViewOptionTwo = findViewById(R.id.cardViewOptionTwo);
            cardViewOptionThree = findViewById(R.id.cardViewOptionThree);
            cardViewOptionFour = findViewById(R.id.cardViewOptionFour);
            cardViewRefresh = findViewById(R.id.cardViewRefresh);
            cardViewAudioButton = findViewById(R.id.cardViewAudioButton);
            imgOptionOne = findViewById(R.id.imgOptionOne);
            imgOptionTwo = findViewById(R.id.imgOptionTwo);
            imgOptionThree = findViewById(R.id.imgOptionThree);
            imgOptionFour = findViewById(R.id.imgOptionFour);
            txtMainTitle = findViewById(R.id.txtMainTitle);

            // Moves to the next question cyclically. Example: with 3 questions and position 2,
            // position becomes 3, which is past index 2, so it resets to 0 and the first question
            // shows again.
            cardViewRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without this guard, a tap before the response arrives, or after a response
                    // with no data, would call get() on an empty list and throw.
                    if (identifyandPlayModels.isEmpty()) {
                        return;
                    }
                    position++;
                    if (position <= (identifyandPlayModels.size() - 1)) {
                        refresh(identifyandPlayModels.get(position));
                        audio(identifyandPlayModels.get(position));
                    } else {
                        position = 0;
                        refresh(identifyandPlayModels.get(position));
                        audio(identifyandPlayModels.get(position));
                    }
                }
            });

            // Passing true shows the loading indicator for this first fetch.
            getGame(true);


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
        switch (id) {
            // Opens the dashboard and finishes this activity along with those below it that share
            // its affinity, so Back does not return to the quiz.
            case R.id.home_info: {
                startActivity(new Intent(this, DashboardActivity.class));
                finishAffinity();
                return true;
            }
            // The toolbar's up arrow goes through the same path as the Back key.
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Requests the section's questions and shows the first one. isLoading decides whether the
     * loading indicator is shown, and each exit path after it was shown hides it again.
     */
    public void getGame(boolean isLoading) {
        // Without a connection, only the no-internet message is shown and no request is made.
        if (NetworkUtils.isNetworkConnected(this)) {
            try {
                if (isLoading) {
                    showLoading(true);
                }
                // The section id arrives as a string extra and is parsed here. A missing or
                // non-numeric value makes parseInt throw NumberFormatException, which the catch
                // below logs after hiding the indicator.
                Request.create()
                        .view_kids_game_section("com.example.kidsapp",
                                Integer.parseInt(getIntent().getStringExtra("kidsmainid")),
                                type)
                        .enqueue(new Callback<ResponseListBaseModel<IdentifyandPlayModel>>() {
                            @Override
                            public void onResponse(Call<ResponseListBaseModel<IdentifyandPlayModel>> call, Response<ResponseListBaseModel<IdentifyandPlayModel>> response) {
                                // Hidden before the body is checked, so the indicator never stays
                                // on after an error or an empty response.
                                if (isLoading) {
                                    hideLoading();
                                }
                                // Only a successful reply with a body that reports ok and holds at
                                // least one item replaces the list; anything else leaves the
                                // screen and the list as they were.
                                if (response.isSuccessful() && response.body() != null) {
                                    if (response.body().isOk()) {
                                        if (response.body().getData() != null && !response.body().getData().isEmpty()) {
                                            ArrayList<IdentifyandPlayModel> lst = response.body().getData();
                                            // Shuffled so the order of questions changes on each
                                            // visit. Index 0 is shown first, which matches
                                            // position's starting value.
                                            Collections.shuffle(lst);
                                            identifyandPlayModels = lst;
                                            refresh(identifyandPlayModels.get(0));
                                            audio(identifyandPlayModels.get(0));
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseListBaseModel<IdentifyandPlayModel>> call, Throwable t) {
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


    /**
     * Shows one question. Must run before audio() for the same item, because it releases the
     * current player and audio() then replaces it; the reverse order would release the new voice
     * at once.
     */
    public void refresh(IdentifyandPlayModel identifyandPlayModel) {

        if (mediaPlayer != null)
            mediaPlayer.release();
        mediaPlayer = null;

        // Clears the green or red left on a card by taps on the previous question.
        cardViewOptionOne.setBackgroundColor(Color.WHITE);
        cardViewOptionTwo.setBackgroundColor(Color.WHITE);
        cardViewOptionThree.setBackgroundColor(Color.WHITE);
        cardViewOptionFour.setBackgroundColor(Color.WHITE);
        txtQuestion.setText(identifyandPlayModel.getGameQuestion());
        txtMainTitle.setText(identifyandPlayModel.getKidsMainName());

        // Each option's file name is prefixed with the upload folder to build a full URL, the same
        // form used for the correct answer below, so the two can be compared as strings.
        List<String> lst = new ArrayList<>();
        String optionA = "https://kids.example/uploads/kids_section_game/" + identifyandPlayModel.getGameOptionA();
        String optionB = "https://kids.example/uploads/kids_section_game/" + identifyandPlayModel.getGameOptionB();
        String optionC = "https://kids.example/uploads/kids_section_game/" + identifyandPlayModel.getGameOptionC();
        String optionD = "https://kids.example/uploads/kids_section_game/" + identifyandPlayModel.getGameOptionD();

        lst.add(optionA);
        lst.add(optionB);
        lst.add(optionC);
        lst.add(optionD);

        // Shuffling puts the correct image on a random card. subList(0, 4) spans the whole
        // four-item list, so index i of randomSeries is the image shown on card i+1.
        Collections.shuffle(lst);
        final List<String> randomSeries = lst.subList(0, 4);

        // Each of the four URLs loads into its card's image. The default placeholder shows while
        // loading and on error, and RESOURCE caches the decoded, transformed image on disk.
        Glide.with(this).load(randomSeries.get(0))
                .error(R.drawable.placeholder_default)
                .placeholder(R.drawable.placeholder_default)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerInside()
                .into(imgOptionOne);
        Glide.with(this).load(randomSeries.get(1))
                .error(R.drawable.placeholder_default)
                .placeholder(R.drawable.placeholder_default)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerInside()
                .into(imgOptionTwo);
        Glide.with(this).load(randomSeries.get(2))
                .error(R.drawable.placeholder_default)
                .placeholder(R.drawable.placeholder_default)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerInside()
                .into(imgOptionThree);
        Glide.with(this).load(randomSeries.get(3))
                .error(R.drawable.placeholder_default)
                .placeholder(R.drawable.placeholder_default)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerInside()
                .into(imgOptionFour);


        // The answer letter is matched case-insensitively, so "A" and "a" both pick option A. For
        // any other value correctimagepath stays empty, no card matches, and every tap counts as
        // wrong.
        String correctAnsOption = identifyandPlayModel.getGameAnswer();
        String correctimagepath = "";
        if (correctAnsOption.toLowerCase().equals("a")) {
            correctimagepath = "https://kids.example/uploads/kids_section_game/" + identifyandPlayModel.getGameOptionA();


        } else if (correctAnsOption.toLowerCase().equals("b")) {
            correctimagepath = "https://kids.example/uploads/kids_section_game/" + identifyandPlayModel.getGameOptionB();


        } else if (correctAnsOption.toLowerCase().equals("c")) {
            correctimagepath = "https://kids.example/uploads/kids_section_game/" + identifyandPlayModel.getGameOptionC();


        } else if (correctAnsOption.toLowerCase().equals("d")) {
            correctimagepath = "https://kids.example/uploads/kids_section_game/" + identifyandPlayModel.getGameOptionD();

        }
        // A final copy is needed because the anonymous listeners below can capture only
        // effectively final locals, and correctimagepath is reassigned above.
        final String finalCorrectimagepath = correctimagepath;

        // Card one is right when its URL equals the correct one. Example: if the shuffle put
        // option C at index 0 and the answer is "c", a tap turns the card green and plays the
        // right tone. Taps are not locked, so each one replays its tone and animation. If two
        // options share a file name, both cards count as right.
        cardViewOptionOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("value","" + randomSeries.get(0));
                if (finalCorrectimagepath.equals(randomSeries.get(0))) {
                    // A new player is created for each tap and is not kept in a field, so
                    // refresh() does not stop it; it is released when its tone ends.
                    CommonUtils.playTone(IdentitfyAndPlayActivity.this, R.raw.right);
                    cardViewOptionOne.setBackgroundColor(getResources().getColor(R.color.green_mcq));
                    isSelected = true;
                    Animation correct_answer = AnimationUtils.loadAnimation(IdentitfyAndPlayActivity.this, R.anim.correct_answer);
                    cardViewOptionOne.startAnimation(correct_answer);

                } else {
                    CommonUtils.playTone(IdentitfyAndPlayActivity.this, R.raw.wrong);
                    isSelected = true;
                    cardViewOptionOne.setBackgroundColor(Color.RED);
                    Animation wrong_answer = AnimationUtils.loadAnimation(IdentitfyAndPlayActivity.this, R.anim.wrong_answer);
                    cardViewOptionOne.startAnimation(wrong_answer);
                }

            }
        });
        // The same check for card two against randomSeries index 1.
        cardViewOptionTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("value","" + randomSeries.get(1));
                if (finalCorrectimagepath.equals(randomSeries.get(1))) {
                    CommonUtils.playTone(IdentitfyAndPlayActivity.this, R.raw.right);
                    cardViewOptionTwo.setBackgroundColor(getResources().getColor(R.color.green_mcq));
                    isSelected = true;
                    Animation correct_answer = AnimationUtils.loadAnimation(IdentitfyAndPlayActivity.this, R.anim.correct_answer);
                    cardViewOptionTwo.startAnimation(correct_answer);

                } else {
                    CommonUtils.playTone(IdentitfyAndPlayActivity.this, R.raw.wrong);
                    isSelected = true;
                    cardViewOptionTwo.setBackgroundColor(Color.RED);
                    Animation wrong_answer = AnimationUtils.loadAnimation(IdentitfyAndPlayActivity.this, R.anim.wrong_answer);
                    cardViewOptionTwo.startAnimation(wrong_answer);
                }

            }
        });
        // The same check for card three against randomSeries index 2.
        cardViewOptionThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("value","" + randomSeries.get(2));
                if (finalCorrectimagepath.equals(randomSeries.get(2))) {
                    CommonUtils.playTone(IdentitfyAndPlayActivity.this, R.raw.right);
                    cardViewOptionThree.setBackgroundColor(getResources().getColor(R.color.green_mcq));
                    isSelected = true;
                    Animation correct_answer = AnimationUtils.loadAnimation(IdentitfyAndPlayActivity.this, R.anim.correct_answer);
                    cardViewOptionThree.startAnimation(correct_answer);

                } else {
                    CommonUtils.playTone(IdentitfyAndPlayActivity.this, R.raw.wrong);
                    isSelected = true;
                    cardViewOptionThree.setBackgroundColor(Color.RED);
                    Animation wrong_answer = AnimationUtils.loadAnimation(IdentitfyAndPlayActivity.this, R.anim.wrong_answer);
                    cardViewOptionThree.startAnimation(wrong_answer);
                }

            }
        });
        // The same check for card four against randomSeries index 3.
        cardViewOptionFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("value","" + randomSeries.get(3));
                if (finalCorrectimagepath.equals(randomSeries.get(3))) {
                    CommonUtils.playTone(IdentitfyAndPlayActivity.this, R.raw.right);
                    cardViewOptionFour.setBackgroundColor(getResources().getColor(R.color.green_mcq));
                    isSelected = true;
                    Animation correct_answer = AnimationUtils.loadAnimation(IdentitfyAndPlayActivity.this, R.anim.correct_answer);
                    cardViewOptionFour.startAnimation(correct_answer);

                } else {
                    CommonUtils.playTone(IdentitfyAndPlayActivity.this, R.raw.wrong);
                    isSelected = true;
                    cardViewOptionFour.setBackgroundColor(Color.RED);
                    Animation wrong_answer = AnimationUtils.loadAnimation(IdentitfyAndPlayActivity.this, R.anim.wrong_answer);
                    cardViewOptionFour.startAnimation(wrong_answer);
                }

            }
        });
        // The listener captures this question's model, and each refresh replaces the listener, so
        // the button always replays the clip of the question on screen.
        cardViewAudioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (identifyandPlayModel.getVoice() != null) {
                        String urlBase = "https://kids.example/uploads/kids_section_game/" + identifyandPlayModel.getVoice();
                        // The stored copy lives in a folder named by the quiz title string under
                        // the app's files directory. audio() checks the same path, and the
                        // download below writes the same folder and file name.
                        final String path = IdentitfyAndPlayActivity.this.getFilesDir() + "/" +
                                IdentitfyAndPlayActivity.this.getString(R.string.identify_and_play) + "/" + identifyandPlayModel.getVoice();
                        File file = new File(path);
                        // The voice playing now, if any, is released for the new one.
                        if (mediaPlayer != null)
                            mediaPlayer.release();
                        // A stored copy is prepared synchronously and played at once, because it
                        // is read from local storage.
                        if (file.exists()) {
                            mediaPlayer = new MediaPlayer();
                            try {
                                mediaPlayer.setDataSource(path);
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } catch (IOException e) {
                                Log.e("AUDIO PLAYBACK", "prepare() failed");
                            }

                        } else {
                            // Without a stored copy, the clip is streamed from the upload folder
                            // URL.
                            mediaPlayer = new MediaPlayer();
                            try {
                                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                mediaPlayer.setDataSource(urlBase);
                                // prepareAsync() readies the stream off this thread, and playback
                                // starts once it is ready.
                                mediaPlayer.setOnPreparedListener(MediaPlayer::start);
                                mediaPlayer.prepareAsync();
                            } catch (IOException e) {
                                Log.e("AUDIO PLAYBACK", "prepare() failed");
                            }

                            // Save the voice file locally so later plays use the stored copy
                            Dexter.withContext(IdentitfyAndPlayActivity.this).withPermissions(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                            ).withListener(new MultiplePermissionsListener() {
                                @Override
                                public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                                    // The download runs only when both storage permissions are
                                    // granted; otherwise later plays keep streaming. permitAll
                                    // lifts StrictMode detection of disk and network access on the
                                    // current thread before the download call is made.
                                    if (multiplePermissionsReport.areAllPermissionsGranted()) {
                                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                                        StrictMode.setThreadPolicy(policy);
                                        final String path = IdentitfyAndPlayActivity.this.getFilesDir() + "/" + IdentitfyAndPlayActivity.this.getString(R.string.identify_and_play);
                                        CommonUtils.downloadFile(urlBase, path, identifyandPlayModel.getVoice());
                                    }
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                                    // Continues straight to the permission request without showing
                                    // a rationale first.
                                    permissionToken.continuePermissionRequest();
                                }
                            }).check();

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * Plays the voice clip for one question, in the same way as the audio button. Each call puts a
     * new player in the mediaPlayer field, and only that latest player is released by refresh().
     */
    public void audio(IdentifyandPlayModel identifyandPlayModel) {
        // Unlike the audio button, no player is released here, so callers rely on refresh having
        // released and cleared the previous one.
        try {
            if (identifyandPlayModel.getVoice() != null) {
                String urlBase = "https://kids.example/uploads/kids_section_game/" + identifyandPlayModel.getVoice();
                final String path = IdentitfyAndPlayActivity.this.getFilesDir() + "/" +
                        IdentitfyAndPlayActivity.this.getString(R.string.identify_and_play) + "/" + identifyandPlayModel.getVoice();
                File file = new File(path);
                // A stored copy is played synchronously, as in the audio button.
                if (file.exists()) {
                    mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(path);
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                    } catch (IOException e) {
                        Log.e("AUDIO PLAYBACK", "prepare() failed");
                    }

                } else {
                    // Otherwise the clip streams, starting once it is prepared, and the download
                    // below tries to store it for the next time.
                    mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mediaPlayer.setDataSource(urlBase);
                        mediaPlayer.setOnPreparedListener(MediaPlayer::start);
                        mediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        Log.e("AUDIO PLAYBACK", "prepare() failed");
                    }

                    // Save the voice file locally so later plays use the stored copy
                    Dexter.withContext(IdentitfyAndPlayActivity.this).withPermissions(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    ).withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                            if (multiplePermissionsReport.areAllPermissionsGranted()) {
                                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                                StrictMode.setThreadPolicy(policy);
                                final String path = IdentitfyAndPlayActivity.this.getFilesDir() + "/" + IdentitfyAndPlayActivity.this.getString(R.string.identify_and_play);
                                CommonUtils.downloadFile(urlBase, path, identifyandPlayModel.getVoice());
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                            permissionToken.continuePermissionRequest();
                        }
                    }).check();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the percentage of a cached file that is ready, with the file and its URL.
     */
    @Override
    public void onCacheAvailable(File file, String url, int percentsAvailable) {
        Log.e("LOG_TAG", String.format("onCacheAvailable. percents: %d, file: %s, url: %s", percentsAvailable, file, url));
    }
}
