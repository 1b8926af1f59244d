/*
 * Builds a viewer URL from the "pdf_name" extra and the "isSection" flag, loads it in a zoomable,
 * JavaScript-enabled WebView, and keeps every link inside that view. The loader shown before a
 * load or refresh is hidden by the inner client's onPageFinished. The toolbar menu adds refresh
 * and a jump to the dashboard that clears this activity's task stack.
 */
package com.fenvifen.sanjaypatel.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.fenvifen.sanjaypatel.R;

/**
 * Shows a PDF from the uploads folder through the embedded Google Drive viewer. With the boolean
 * extra "isSection" true the file is a section material from section_material/, otherwise a topic
 * PDF from topic/.
 */
public class PDFWebViewActivity extends BaseActivity {
    private static final String TAG = "PDFWebViewActivity";
    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_pdfweb_view);

            initToolbar();
            setToolbarTitle(getIntent().getStringExtra("title"));
            enableBackButton();

            webview = findViewById(R.id.webview);
            // Uses the inner WebViewClient class below, not the platform one, so link handling and
            // hiding the loader apply.
            webview.setWebViewClient(new WebViewClient());
            webview.getSettings().setJavaScriptEnabled(true);
            webview.getSettings().setSupportZoom(true);
            webview.getSettings().setBuiltInZoomControls(true);

            webview.setWebChromeClient(new WebChromeClient());
            // Paired with hideLoading in the client's onPageFinished once the viewer page has
            // loaded.
            showLoading(true);
            String folder = getIntent().getBooleanExtra("isSection", false) ? "https://materials.example/uploads/section_material/" : "https://files.example/uploads/topic/";
            // The folder and the file name are appended directly after "url=", so the file's full
            // address becomes the viewer's url parameter.
            String url = "https://drive.google.com/viewerng/viewer?embedded=true&url=" + folder + getIntent().getStringExtra("pdf_name");
            Log.e("URL", url);
            webview.loadUrl(url);
        }catch (Exception ex){
            Log.e(TAG,ex.getMessage());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_refresh_home, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.refresh:
                // Shows the loader again; the reload ends in onPageFinished, which hides it.
                showLoading(true);
                webview.reload();
                return true;
            case R.id.home_info:
                //navigateToHomePage
                Intent intent = new Intent(PDFWebViewActivity.this, DashboardActivity.class);
                startActivity(intent);
                // Clears this activity and those below it in the task, so the dashboard is left as
                // the only screen and back does not return here.
                finishAffinity();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shares the simple name of the platform class it extends, so inside this file "WebViewClient"
     * means this inner class.
     */
    public class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link opened inside the viewer loads in this same WebView; returning true stops
            // the system from handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs for every finished page, so a refresh or a followed link also hides the loader.
            hideLoading();
        }
    }
}
