/*
 * Checks that the launcher intent resolves to SplashActivity, which starts DashboardActivity and
 * finishes itself 1.5 s after start-up. It also checks that pressing back and destroying the
 * splash before then stops that switch. Times are read from SystemClock.uptimeMillis, which moves
 * forward when the Robolectric main looper is idled.
 */
package com.fenvifen.sanjaypatel.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherOpensDashboardAfterOneAndAHalfSeconds() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.fenvifen.sanjaypatel");
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        // Taken before setup(), because setup itself moves the clock forward.
        long start = SystemClock.uptimeMillis();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // setup() itself lets the clock run on (the logo's animation); the switch is due 1.5 s after start
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(start + 1450 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());

        // 1450 + 100 = 1550 ms, which is past the 1500 ms mark, so the dashboard intent has been
        // started and the splash is finishing.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void backBeforeTheSwitchLeavesWithoutOpeningTheDashboard() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        // The two-second idle after destroy passes the 1.5 s mark, so an unremoved switch would
        // have started the dashboard.
        splash.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
