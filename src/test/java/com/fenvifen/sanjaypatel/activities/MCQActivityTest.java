/*
 * Robolectric tests of the multiple-choice quiz: scoring and option colours, the tone players it
 * creates, moving between pages, how many questions it keeps and the confirmation on back. Setup
 * starts StandInServer and installs a media-info provider that logs every data source, so the last
 * entry in sounds is the tone most recently prepared. open builds MCQActivity from an intent and
 * waits for the pager's adapter; page, answer and color then read the current fragment, its right
 * option as 0 to 3, and an option row's background colour.
 */
package com.fenvifen.sanjaypatel.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.fenvifen.sanjaypatel.R;
import com.fenvifen.sanjaypatel.StandInServer;
import com.fenvifen.sanjaypatel.helper.CustomViewPager;
import com.fenvifen.sanjaypatel.model.MCQQuestion;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MCQActivityTest {

    /**
     * An index into this string turns an answer letter into 0 to 3, e.g. "c" upper-cased gives 2;
     * a letter outside A to D gives -1.
     */
    private static final String OPTIONS = "ABCD";
    /**
     * Row ids in the same order as OPTIONS, so an index from answer picks the matching row.
     */
    private static final int[] OPTION_ROWS = {R.id.lnrOptionA, R.id.lnrOptionB, R.id.lnrOptionC, R.id.lnrOptionD};
    /**
     * An instance field, so each test starts with an empty log; the provider lambda adds to this
     * test's list.
     */
    private final List<DataSource> sounds = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        StandInServer.start();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sounds.add(source);
            // 100 ms of audio with zero preparation delay, so a tone ends well within the
            // one-second idles the tests run.
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
    }

    /** Extras as ChapterActivity puts them after the count is chosen. */
    static MCQActivity open(int chapterId, int count) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MCQActivity.class)
                .putExtra("title", "સંખ્યા પરિચય").putExtra("chapter_id", chapterId).putExtra("count", count);
        MCQActivity activity = Robolectric.buildActivity(MCQActivity.class, intent).setup().get();
        CustomViewPager pager = activity.findViewById(R.id.viewpagerQuestions);
        StandInServer.idleUntil(() -> pager.getAdapter() != null);
        return activity;
    }

    private static Fragment page(MCQActivity activity) {
        CustomViewPager pager = activity.findViewById(R.id.viewpagerQuestions);
        // instantiateItem hands back the fragment the adapter already holds for the current page;
        // the cast requires a FragmentStatePagerAdapter.
        return (Fragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, pager.getCurrentItem());
    }

    private static int answer(Fragment page) {
        // The page's arguments hold its question as JSON under "data"; the answer letter is
        // upper-cased before the lookup.
        return OPTIONS.indexOf(new Gson().fromJson(page.requireArguments().getString("data"), MCQQuestion.class).getAnswer().toUpperCase());
    }

    private static int color(Fragment page, int option) {
        return ((ColorDrawable) page.requireView().findViewById(OPTION_ROWS[option]).getBackground()).getColor();
    }

    /** Taps and lets the main looper run on (the pager's scroll, the dialog's button message). */
    private static void tap(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps Previous or Next; Robolectric draws no frames, so the pager's scroll frame is run by hand. */
    private static void move(MCQActivity activity, int card) {
        tap(activity.findViewById(card));
        ((CustomViewPager) activity.findViewById(R.id.viewpagerQuestions)).computeScroll();
    }

    private DataSource sound(int raw) {
        return DataSource.toDataSource("android.resource://com.fenvifen.sanjaypatel/" + raw);
    }

    @Test
    public void practiceScoresEachQuestionOnceAndFinishesWithTheScore() {
        MCQActivity activity = open(1, 15);
        CustomViewPager pager = activity.findViewById(R.id.viewpagerQuestions);
        TextView correct = activity.findViewById(R.id.txtCorrectAnswer);
        int green = activity.getColor(R.color.green_mcq);
        // Count 15 keeps 15 pages, and txtTotalQuestion shows the total after a slash.
        assertEquals(15, pager.getAdapter().getCount());
        assertEquals("/15", ((TextView) activity.findViewById(R.id.txtTotalQuestion)).getText().toString());

        // a right option turns green, plays the right sound and counts once, however often it is tapped
        Fragment first = page(activity);
        int right = answer(first);
        // Tapped twice, yet the score below must still read 1.
        first.requireView().findViewById(OPTION_ROWS[right]).performClick();
        first.requireView().findViewById(OPTION_ROWS[right]).performClick();
        assertEquals(green, color(first, right));
        // The newest logged source is the tone made for this tap.
        assertEquals(sound(R.raw.right), sounds.get(sounds.size() - 1));
        assertEquals("1", correct.getText().toString());

        // a wrong option turns red and shows the right one; a right tap after it does not count
        move(activity, R.id.materailCardViewNext);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2", ((TextView) activity.findViewById(R.id.txtCurrentQuestion)).getText().toString());
        Fragment second = page(activity);
        right = answer(second);
        // The next option round the four, never the right one; e.g. right 3 gives wrong 0.
        int wrong = (right + 1) % 4;
        second.requireView().findViewById(OPTION_ROWS[wrong]).performClick();
        assertEquals(Color.RED, color(second, wrong));
        // After a wrong tap the right option is shown green as well.
        assertEquals(green, color(second, right));
        assertEquals(sound(R.raw.wrong), sounds.get(sounds.size() - 1));
        second.requireView().findViewById(OPTION_ROWS[right]).performClick();
        // A right tap after a wrong one on the same page leaves the score at 1.
        assertEquals("1", correct.getText().toString());

        move(activity, R.id.materailCardViewPrevious);
        assertEquals(0, pager.getCurrentItem());
        // Fourteen Next moves take page 0 to page 14, the last of 15; on every page before it Next
        // shows and Finish hides.
        for (int i = 0; i < 14; i++) {
            assertEquals(View.VISIBLE, activity.findViewById(R.id.materailCardViewNext).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.materailCardViewFinish).getVisibility());
            move(activity, R.id.materailCardViewNext);
        }
        assertEquals(14, pager.getCurrentItem());
        assertEquals(View.GONE, activity.findViewById(R.id.materailCardViewNext).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.materailCardViewFinish).getVisibility());
        activity.findViewById(R.id.materailCardViewFinish).performClick();
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(FinishMCQActivity.class.getName(), result.getComponent().getClassName());
        // Only the first page scored; chapter_id and count must reach the result screen unchanged.
        assertEquals(1, result.getIntExtra("correctAnswer", -1));
        assertEquals(15, result.getIntExtra("totalQuestion", -1));
        assertEquals(1, result.getIntExtra("chapter_id", -1));
        assertEquals(15, result.getIntExtra("count", -1));
    }

    @Test
    public void eachToneIsReleasedWhenItEndsAndAPageMadeAgainAfterRotationStillCounts() {
        List<ShadowMediaPlayer> tones = new ArrayList<>();
        // This listener keeps the players themselves, so their states can be checked after they
        // end.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> tones.add(shadow));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MCQActivity.class)
                .putExtra("title", "સંખ્યા પરિચય").putExtra("chapter_id", 1).putExtra("count", 15);
        ActivityController<MCQActivity> quiz = Robolectric.buildActivity(MCQActivity.class, intent).setup();
        StandInServer.idleUntil(() -> ((CustomViewPager) quiz.get().findViewById(R.id.viewpagerQuestions)).getAdapter() != null);
        Fragment first = page(quiz.get());
        // A wrong tap then a right tap on the first page: two tone players, and no point, since
        // the wrong tap came first.
        first.requireView().findViewById(OPTION_ROWS[(answer(first) + 1) % 4]).performClick();
        first.requireView().findViewById(OPTION_ROWS[answer(first)]).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Exactly one player per tap, and after a second each is in END, so every tone was
        // released.
        assertEquals(2, tones.size());
        for (ShadowMediaPlayer tone : tones) assertEquals(ShadowMediaPlayer.State.END, tone.getState());

        // recreate destroys and rebuilds the activity as a configuration change does, so the
        // current page is made again.
        quiz.recreate();
        MCQActivity again = quiz.get();
        StandInServer.idleUntil(() -> ((CustomViewPager) again.findViewById(R.id.viewpagerQuestions)).getAdapter() != null);
        Fragment restored = page(again);
        restored.requireView().findViewById(OPTION_ROWS[answer(restored)]).performClick();
        // The first page scored nothing, so a score of 1 shows the right tap on the rebuilt page
        // was counted.
        assertEquals("1", ((TextView) again.findViewById(R.id.txtCorrectAnswer)).getText().toString());
    }

    @Test
    public void swipingDoesNotMoveTheQuestions() {
        MCQActivity activity = open(1, 15);
        CustomViewPager pager = activity.findViewById(R.id.viewpagerQuestions);
        long t = SystemClock.uptimeMillis();
        // Touches stay at the vertical midpoint, so the drag is purely horizontal.
        float y = pager.getHeight() / 2f;
        // A drag from near the right edge leftward in ten steps of a twelfth of the width, ending
        // at x 10, far enough to page a pager that follows touch.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, pager.getWidth() - 10, y, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, pager.getWidth() - 10 - i * pager.getWidth() / 12f, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 10, y, 0));
        StandInServer.idleUntil(() -> true);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void countOf25KeepsTwentyFiveAndACountUnder15KeepsThemAll() {
        // 15 of 25 is cut in the practice above
        assertEquals(25, ((CustomViewPager) open(1, 25).findViewById(R.id.viewpagerQuestions)).getAdapter().getCount());
        // Chapter 13 with count 4 keeps all four of its questions.
        assertEquals(4, ((CustomViewPager) open(13, 4).findViewById(R.id.viewpagerQuestions)).getAdapter().getCount());
    }

    @Test
    public void backAsksBeforeLeaving() {
        MCQActivity activity = open(1, 15);
        // Back shows a dialog instead of finishing; its negative button must leave the quiz open
        // and its positive button must finish it.
        activity.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(activity.isFinishing());
        tap(ask.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
    }
}
