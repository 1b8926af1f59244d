package com.fenvifen.sanjaypatel.activities;

import android.app.Dialog;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fenvifen.sanjaypatel.R;

/**
 * Shared base of the app's screens: the layout's R.id.toolbar as the action bar with a title,
 * subtitle and Up arrow, one blocking loading dialog, and toasts.
 */
public class BaseActivity extends AppCompatActivity {

    private static final String TAG = "BaseActivity";

    private Dialog progressDialog;

    /**
     * Makes the layout's R.id.toolbar the action bar, so the activity's title shows on it.
     */
    public void initToolbar() {
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
        } catch (Exception e) {
            Log.e(TAG, "initToolbar", e);
        }
    }

    public void setToolbarTitle(String title) {
        try {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(title);
            }
        } catch (Exception e) {
            Log.e(TAG, "setToolbarTitle", e);
        }
    }

    public void setToolbarSubTitle(String subTitle) {
        try {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setSubtitle(subTitle);
            }
        } catch (Exception e) {
            Log.e(TAG, "setToolbarSubTitle", e);
        }
    }

    /**
     * Shows the Up arrow; a tap on it reaches onOptionsItemSelected as android.R.id.home.
     */
    public void enableBackButton() {
        try {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
            }
        } catch (Exception e) {
            Log.e(TAG, "enableBackButton", e);
        }
    }

    /**
     * Shows the loading dialog over the screen, which blocks touches until hideLoading.
     * isCancelable lets the Back key close it. While it is already showing this does nothing, so
     * there is only ever one.
     */
    public void showLoading(boolean isCancelable) {
        try {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            if (progressDialog == null) {
                progressDialog = new Dialog(this);
                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progressDialog.setContentView(R.layout.progress_dialog);
                ((TextView) progressDialog.findViewById(R.id.txtMessage)).setText(R.string.progress_bar_message);
                progressDialog.setCanceledOnTouchOutside(false);
            }
            progressDialog.setCancelable(isCancelable);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
            Log.e(TAG, "showLoading", e);
        }
    }

    /**
     * Closes the loading dialog; harmless when it is not showing.
     */
    public void hideLoading() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            Log.e(TAG, "hideLoading", e);
        }
    }

    public void showToast(String message) {
        try {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e(TAG, "showToast", e);
        }
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        progressDialog = null;
        super.onDestroy();
    }
}
