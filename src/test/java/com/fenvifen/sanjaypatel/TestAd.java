package com.fenvifen.sanjaypatel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * Test support: a loaded interstitial, which the stand-in ads library never serves, handed to a
 * screen's own load callback. Like a real one it shows once; shown again, it fails to show.
 */
public final class TestAd extends InterstitialAd {
    private FullScreenContentCallback callback;
    private boolean spent;
    private int shows;

    /** Hands the screen a loaded ad through the InterstitialAdLoadCallback of its loadAd(). */
    public static TestAd loadInto(Activity screen, boolean spent) throws Exception {
        TestAd ad = new TestAd();
        ad.spent = spent;
        for (int i = 1; ; i++) {
            Class<?> anonymous = Class.forName(screen.getClass().getName() + "$" + i);
            if (InterstitialAdLoadCallback.class.isAssignableFrom(anonymous)) {
                Constructor<?> made = anonymous.getDeclaredConstructors()[0];
                made.setAccessible(true);
                ((InterstitialAdLoadCallback) made.newInstance(screen)).onAdLoaded(ad);
                return ad;
            }
        }
    }

    /**
     * Taps with a loaded ad and closes it, taps again before the next ad has loaded, then taps
     * with a loaded ad that fails to show. Each tap must open its screen, and the first ad shows
     * once. Returns the three screens opened.
     */
    public static List<Intent> threeTaps(Activity screen, Runnable tap) throws Exception {
        List<Intent> opened = new ArrayList<>();
        TestAd ad = loadInto(screen, false);
        tap.run();
        assertNull("opened before the ad was closed", shadowOf(screen).getNextStartedActivity());
        ad.callback.onAdDismissedFullScreenContent();
        opened.add(shadowOf(screen).getNextStartedActivity());
        tap.run();
        opened.add(shadowOf(screen).getNextStartedActivity());
        assertEquals("shows of the first ad", 1, ad.shows);
        loadInto(screen, true);
        tap.run();
        opened.add(shadowOf(screen).getNextStartedActivity());
        for (int i = 0; i < 3; i++) assertNotNull("tap " + (i + 1) + " opened nothing", opened.get(i));
        return opened;
    }

    @Override
    public void show(Activity activity) {
        shows++;
        if (spent) {
            callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown", "test"));
        } else {
            spent = true;
            callback.onAdShowedFullScreenContent();
        }
    }

    @Override
    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }
}
