/*
 * Shows the result of a finished quiz from Intent extras as a progress bar and a correct/total
 * label, with a Lottie animation and celebration sound on a full score. A button restarts the quiz
 * in MCQActivity using the same chapter settings.
 */
package com.fenvifen.sanjaypatel.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.fenvifen.sanjaypatel.R;
import com.fenvifen.sanjaypatel.helper.CommonUtils;

public class FinishMCQActivity extends BaseActivity {

    private static final String TAG = "FinishMCQActivity";
    LottieAnimationView lottieAnimationView ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup errors are only logged, so a failure leaves the screen partly built.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_finish_mcqactivity);
            initToolbar();
            setToolbarTitle(getIntent().getStringExtra("title"));
            enableBackButton();

            ProgressBar progress = findViewById(R.id.progressBar);
            TextView txtProgress = findViewById(R.id.txtProgress);
            Button btnStartAgain = findViewById(R.id.btnStartAgain);
            lottieAnimationView = findViewById(R.id.lottieAnimationView);
            // The bar's max is the question count and its progress the correct count; for example
            // 7 correct of 10 fills 70% and reads 7/10. Missing extras read as 0.
            progress.setMax(getIntent().getIntExtra("totalQuestion",0));
            progress.setProgress(getIntent().getIntExtra("correctAnswer",0));
            txtProgress.setText(getIntent().getIntExtra("correctAnswer",0)+"/"+getIntent().getIntExtra("totalQuestion",0));
            // A full score means the two extras are equal; when both are missing they are both 0,
            // so the celebration also runs.
            if(getIntent().getIntExtra("totalQuestion",0) == getIntent().getIntExtra("correctAnswer",0)){
                lottieAnimationView.setVisibility(View.VISIBLE);
                CommonUtils.playTone(this, R.raw.celebration);
            }

            // Start Again forwards title, chapter_id and count to a new MCQActivity; this screen
            // is not finished, so it stays on the back stack beneath the new quiz.
            btnStartAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent mIntent = new Intent(FinishMCQActivity.this, MCQActivity.class);
                    mIntent.putExtra("title", getIntent().getStringExtra("title"));
                    mIntent.putExtra("chapter_id", getIntent().getIntExtra("chapter_id",0));
                    mIntent.putExtra("count", getIntent().getIntExtra("count",0));

                    startActivity(mIntent);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());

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

        super.onBackPressed();
        finish();
    }
}
