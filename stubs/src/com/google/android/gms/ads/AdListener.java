// Stand-in for Google Mobile Ads (not served here; ads are not rebuilt): only the members the app
// calls. It serves no ads: every load reports a "no fill" failure, so screens go straight on.
package com.google.android.gms.ads;

/** Banner events; every callback does nothing unless overridden. */
public abstract class AdListener {

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
