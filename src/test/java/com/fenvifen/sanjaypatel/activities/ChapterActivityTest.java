/*
 * Opens a subject's chapter list from the test server and checks which kind buttons each chapter
 * row shows and where they lead. It also checks how interstitial ads hold back the taps and which
 * question counts the MCQ chooser offers. Rows are bound through StandardActivityTest's loaded and
 * row helpers. The first three kind buttons open TopicActivity, and the MCQ button first shows a
 * count dialog.
 */
package com.fenvifen.sanjaypatel.activities;

import static com.fenvifen.sanjaypatel.activities.StandardActivityTest.loaded;
import static com.fenvifen.sanjaypatel.activities.StandardActivityTest.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvifen.sanjaypatel.R;
import com.fenvifen.sanjaypatel.StandInServer;
import com.fenvifen.sanjaypatel.TestAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ChapterActivityTest {

    /**
     * The order matters: index + 1 is the topic_type that the first three buttons pass, and
     * kinds() writes one character per entry in this order.
     */
    private static final int[] KIND_BUTTONS = {R.id.btnVideos, R.id.btnMaterial, R.id.btnTextBook, R.id.btnMCQ};

    @Before
    public void startServer() throws Exception {
        // Chapter and question data come from the test server, so it must be up before a screen is
        // built.
        StandInServer.start();
    }

    /** Extras as SubjectAdapter puts them. */
    static ChapterActivity open(int subjectId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChapterActivity.class)
                .putExtra("title", "ગણિત").putExtra("subject_id", subjectId);
        return Robolectric.buildActivity(ChapterActivity.class, intent).setup().get();
    }

    private static String kinds(RecyclerView list, int position) {
        StringBuilder shown = new StringBuilder();
        // Builds a mask such as "xx-x": x for a visible button and - for a hidden one, in
        // KIND_BUTTONS order. Row 1 has videos, material and MCQ but no textbook.
        for (int id : KIND_BUTTONS) shown.append(row(list, position, id).getVisibility() == View.VISIBLE ? 'x' : '-');
        return shown.toString();
    }

    @Test
    public void chaptersShowAButtonForEachKindAndOpenItsTopics() {
        ChapterActivity activity = open(1);
        RecyclerView list = loaded(activity, R.id.rvChapter);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("સંખ્યા પરિચય", ((TextView) row(list, 0, R.id.txtChapter)).getText().toString());
        // videos, PDF, textbook, MCQ of chapters 1, 2, 3, 4 and 5 (order 10, last)
        assertEquals("xxxx", kinds(list, 0));
        assertEquals("xx-x", kinds(list, 1));
        assertEquals("-x--", kinds(list, 2));
        assertEquals("x-x-", kinds(list, 3));
        assertEquals("----", kinds(list, 4));

        // Only buttons 1 to 3 lead to TopicActivity; MCQ is tested separately because it opens a
        // dialog.
        for (int kind = 1; kind <= 3; kind++) {
            row(list, 0, KIND_BUTTONS[kind - 1]).performClick();
            // The intent is read right after each tap, so it belongs to that tap alone.
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(TopicActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(1, next.getIntExtra("chapter_id", 0));
            assertEquals(kind, next.getIntExtra("topic_type", 0));
        }
    }

    @Test
    public void aShownAdIsNotShownAgainAndOneThatFailsToShowStillOpensTheTopics() throws Exception {
        ChapterActivity activity = open(1);
        View videos = row(loaded(activity, R.id.rvChapter), 0, R.id.btnVideos);
        // threeTaps checks the ad handling itself; here, each of the three screens it opened must
        // be the video topics of chapter 1.
        for (Intent next : TestAd.threeTaps(activity, videos::performClick)) {
            assertEquals(TopicActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(1, next.getIntExtra("topic_type", 0));
        }
    }

    /** Taps the MCQ button of the chapter, checks the offered counts, picks the last and returns the started intent. */
    private static Intent practice(int subjectId, int position, String... counts) {
        ChapterActivity activity = open(subjectId);
        RecyclerView list = loaded(activity, R.id.rvChapter);
        row(list, position, R.id.btnMCQ).performClick();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // Dialog items are CharSequences, so they are turned into Strings before being compared
        // with the expected counts.
        assertArrayEquals(counts, Arrays.stream(shadowOf(choice).getItems()).map(String::valueOf).toArray());
        // Picking the last item chooses the largest count offered, and that count is checked in
        // the started intent.
        shadowOf(choice).clickOnItem(counts.length - 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MCQActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void mcqOffersTheCountsTheChapterHasQuestionsFor() {
        // A chapter with 25 questions offers 15 and 25, and one with 16 or exactly 15 questions
        // offers only 15. One with 4 offers just 4, so the count never exceeds what the chapter
        // holds.
        Intent next = practice(1, 0, "15", "25"); // 25 questions
        assertEquals(1, next.getIntExtra("chapter_id", 0));
        assertEquals(25, next.getIntExtra("count", 0));
        assertEquals(15, practice(1, 1, "15").getIntExtra("count", 0)); // 16
        assertEquals(15, practice(2, 0, "15").getIntExtra("count", 0)); // exactly 15
        // Subject 13's first chapter has id 13 and only four questions.
        next = practice(13, 0, "4"); // fewer than 15
        assertEquals(13, next.getIntExtra("chapter_id", 0));
        assertEquals(4, next.getIntExtra("count", 0));
    }
}
