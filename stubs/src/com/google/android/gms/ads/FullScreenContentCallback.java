// Stand-in for Google Mobile Ads (not served here; ads are not rebuilt): only the members the app
// calls. It serves no ads: every load reports a "no fill" failure, so screens go straight on.
package com.google.android.gms.ads;

/** Full-screen ad events; never called here, as no ad is ever loaded to show. */
public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
