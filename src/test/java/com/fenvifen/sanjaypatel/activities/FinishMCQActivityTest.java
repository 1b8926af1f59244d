/*
 * Opens the result screen with the extras that MCQ practice passes, and checks the score text and
 * progress bar. It checks that the celebration animation and sound appear only for a full score,
 * and that Start again reopens the same practice. Every media data source the screen sets is
 * recorded through a Robolectric media info provider registered before each test.
 */
package com.fenvifen.sanjaypatel.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.fenvifen.sanjaypatel.R;
import com.fenvifen.sanjaypatel.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FinishMCQActivityTest {

    /**
     * Data sources in the order the screen set them, per test; an empty list means no sound was
     * set up.
     */
    private final List<DataSource> sounds = new ArrayList<>();

    @Before
    public void knowTheSounds() {
        // Robolectric's MediaPlayer needs info for each source it is given. Each source is logged
        // and answered with a 100 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sounds.add(source);
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
    }

    /** Extras as MCQActivity's Finish puts them. */
    private static FinishMCQActivity open(int correct, int total) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinishMCQActivity.class)
                .putExtra("title", "સંખ્યા પરિચય").putExtra("chapter_id", 1).putExtra("count", 15)
                .putExtra("correctAnswer", correct).putExtra("totalQuestion", total);
        return Robolectric.buildActivity(FinishMCQActivity.class, intent).setup().get();
    }

    @Test
    public void resultShowsTheScoreAndStartsTheSamePracticeAgain() {
        // For 7 of 15, expect the text "7/15", a bar with max 15 and progress 7, no celebration
        // and no sound.
        FinishMCQActivity activity = open(7, 15);
        assertEquals("7/15", ((TextView) activity.findViewById(R.id.txtProgress)).getText().toString());
        ProgressBar progress = activity.findViewById(R.id.progressBar);
        assertEquals(15, progress.getMax());
        assertEquals(7, progress.getProgress());
        assertEquals(View.GONE, activity.findViewById(R.id.lottieAnimationView).getVisibility());
        assertTrue(sounds.isEmpty());

        // Start again must carry the title, chapter and count back, so that the same practice
        // restarts.
        activity.findViewById(R.id.btnStartAgain).performClick();
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertEquals(MCQActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("સંખ્યા પરિચય", again.getStringExtra("title"));
        assertEquals(1, again.getIntExtra("chapter_id", 0));
        assertEquals(15, again.getIntExtra("count", 0));
    }

    @Test
    public void fullScoreShowsTheCelebration() {
        FinishMCQActivity activity = open(15, 15);
        assertEquals("15/15", ((TextView) activity.findViewById(R.id.txtProgress)).getText().toString());
        LottieAnimationView celebration = activity.findViewById(R.id.lottieAnimationView);
        assertEquals(View.VISIBLE, celebration.getVisibility());
        // Lottie loads its composition off the main thread, so the main looper is idled until the
        // composition is set before the sound is checked.
        StandInServer.idleUntil(() -> celebration.getComposition() != null);
        // The first source must be the raw celebration resource, addressed by the app package and
        // the resource id.
        assertEquals(DataSource.toDataSource("android.resource://com.fenvifen.sanjaypatel/" + R.raw.celebration), sounds.get(0));
    }
}
