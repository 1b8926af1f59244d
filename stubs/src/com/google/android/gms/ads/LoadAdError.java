// Stand-in for Google Mobile Ads (not served here; ads are not rebuilt): only the members the app
// calls. It serves no ads: every load reports a "no fill" failure, so screens go straight on.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

}
