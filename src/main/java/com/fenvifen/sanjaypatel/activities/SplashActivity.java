/*
 * Shows a secure, full-screen splash whose image grows from nothing to full size around its center
 * over one second. After 1.5 seconds it opens DashboardActivity, passing isNotification as true
 * and forwarding the incoming "type" extra as a string, then finishes itself.
 */
package com.fenvifen.sanjaypatel.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.fenvifen.sanjaypatel.R;

public class SplashActivity extends BaseActivity{
    private static final String TAG="SplashActivity";

    private Activity mActivity;
    /** Holds the pending switch to the dashboard, dropped when the splash is closed before it. */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try{
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
            super.onCreate(savedInstanceState);
            // Applied after the base setup but before initView sets the layout, so the splash
            // draws without the status bar.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            initVariable();
            initView();
        }catch(Exception ex){
            Log.e(TAG,ex.getMessage());
        }
    }

    private void initVariable(){
        try{
            // Kept so the Runnable below can use the activity as the Intent's context, since this
            // inside it refers to the Runnable.
            mActivity = SplashActivity.this;
        }catch(Exception ex){
            Log.e(TAG,ex.getMessage());
        }
    }

    private void initView(){
        try{
            setContentView(R.layout.activity_splash);
            initAnimation(findViewById(R.id.imageView));
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent nextScreen = new Intent(mActivity, DashboardActivity.class);
                    nextScreen.putExtra("isNotification", true);
                    // Forwarded as a String; if the extra is missing or was not a string, the
                    // dashboard receives null.
                    nextScreen.putExtra("type",getIntent().getStringExtra("type"));
                    startActivity(nextScreen);
                    // Finishing removes the splash from the back stack, so back from the dashboard
                    // does not return here.
                    finish();
                }
            },1500);
        }catch(Exception ex){
            Log.e(TAG,ex.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        // Back before the 1.5 s have passed closes the app without opening the dashboard.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initAnimation(View view) {
        // Scales both axes from 0 to 1 with the pivot at half the view's width and height, its
        // center.
        ScaleAnimation anim = new ScaleAnimation(
                0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(1000);
        // Keeps the final full size after the 1000 ms run, so the image stays fully shown for the
        // remaining 500 ms before the switch.
        anim.setFillAfter(true);
        view.startAnimation(anim);
    }
}
