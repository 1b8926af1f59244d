/*
 * Launches the app through its launcher intent in Robolectric, lets the main looper run past the
 * splash delay, then builds whichever screen the splash started and prints that screen's class,
 * its title and every visible, non-empty text in its view tree. The next screen is read only after
 * the 1.5 s idle. If the splash has started nothing by then, getNextStartedActivity gives null and
 * classOf fails on getComponent.
 */
package com.fenvifen.sanjaypatel;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvifen.sanjaypatel.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The README's start command (not part of `mvn test`): opens the app in Robolectric, its host
 * here, as the launcher does, lets the splash pass and prints the screen that opens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        System.out.println("Started " + splash.getClass().getSimpleName() + " (web API: " + BuildConfig.BASE_URL + ")");
        // Runs main-looper tasks due within 1500 ms of clock time, so the splash can start its
        // next screen before that screen is read below.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));

        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(classOf(next), next).setup().get();
        // Gives the opened screen one second of looper time, so tasks it posted run before its
        // views are printed.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("Opened " + screen.getClass().getSimpleName() + ", titled \"" + screen.getTitle() + "\", showing:");
        printTexts(screen.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // The started intent names its target only by class name, so the class is loaded in
            // order to build the same activity here; the cast cannot be checked, hence the
            // suppression.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void printTexts(View view) {
        // A hidden or gone view is skipped along with its whole subtree, so a visible child inside
        // an invisible parent is not printed either.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // Depth first, in child order, so the printed lines follow the layout from top to bottom.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
