/*
 * Robolectric tests of the screens a kids section opens: the two- and three-title lists, the table
 * grid and its detail screen with previous and next arrows, and the numbered list with its
 * detailed grid. Each test opens a section through KidsSectionActivityTest.openSection, starts the
 * returned intent, waits for the list and clicks laid-out rows, then checks text, visibility and
 * the voice URL of the newest media player. SUB and LAST are the upload folders the voices are
 * expected under, and recordPlayers runs before each test so lastPlayer sees only that test's
 * players.
 */
package com.fenvifen.sanjaypatel.activities;

import static com.fenvifen.sanjaypatel.activities.KidsSectionActivityTest.assertPlaying;
import static com.fenvifen.sanjaypatel.activities.KidsSectionActivityTest.lastPlayer;
import static com.fenvifen.sanjaypatel.activities.KidsSectionActivityTest.loaded;
import static com.fenvifen.sanjaypatel.activities.KidsSectionActivityTest.openSection;
import static com.fenvifen.sanjaypatel.activities.KidsSectionActivityTest.recordPlayers;
import static com.fenvifen.sanjaypatel.activities.KidsSectionActivityTest.row;
import static com.fenvifen.sanjaypatel.activities.KidsSectionActivityTest.start;
import static com.fenvifen.sanjaypatel.activities.KidsSectionActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvifen.sanjaypatel.R;
import com.fenvifen.sanjaypatel.StandInServer;
import com.fenvifen.sanjaypatel.TestAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The screens a kids section opens: title lists, the table grid and its detail, the numbered list and its grid. */
@RunWith(RobolectricTestRunner.class)
public class ListTitleActivitiesTest {
    private static final String SUB = "https://kids.example/uploads/kids_sub_section/";
    private static final String LAST = "https://kids.example/uploads/kids_last_section/";

    @Before
    public void setUp() {
        recordPlayers();
    }

    @Test
    public void twoTitleRowsShowTitlesAndImageAndATapPlaysThatTitlesVoiceStoppingTheOneBefore() throws Exception {
        // Section 0 opens ListTwoTitleActivity, expected to hold five rows.
        RecyclerView list = loaded(start(openSection(0)), R.id.recyclerChildSection);
        assertEquals(5, list.getAdapter().getItemCount());
        View row = row(list, 0);
        assertEquals("ક", text(row, R.id.txtTitle));
        assertEquals("કમળ", text(row, R.id.txtAnotherTitle));
        assertEquals(View.VISIBLE, row.findViewById(R.id.img).getVisibility());
        // cvFirst plays the first title's voice and cvSecond the second's; the first player is
        // held to check it stops once the second plays.
        row.findViewById(R.id.cvFirst).performClick();
        assertPlaying(SUB + "ka.mp3");
        ShadowMediaPlayer first = lastPlayer();
        row.findViewById(R.id.cvSecond).performClick();
        assertPlaying(SUB + "kamal.mp3");
        // assertNotEquals lets the first player be paused, stopped or released, so long as it is
        // no longer playing.
        assertNotEquals(ShadowMediaPlayer.State.STARTED, first.getState());
    }

    @Test
    public void threeTitleRowsShowTheThirdTitleNoImageWhereNoneAndItsTapPlaysVoiceThree() throws Exception {
        RecyclerView list = loaded(start(openSection(1)), R.id.recyclerChildSection);
        assertEquals(5, list.getAdapter().getItemCount());
        View row = row(list, 0);
        // The three titles are joined with spaces so one assertion covers all of row 0.
        assertEquals("1 One એક", text(row, R.id.txtTitle) + " " + text(row, R.id.txtAnotherTitle) + " " + text(row, R.id.txtAnotherTitles));
        // A row without an image must use GONE, taking no space, rather than INVISIBLE.
        assertEquals(View.GONE, row.findViewById(R.id.img).getVisibility());
        row.findViewById(R.id.cvThird).performClick();
        assertPlaying(SUB + "ek_gu.mp3");
    }

    @Test
    public void threeTitleGameButtonDoesNotShowAShownAdAgainAndOpensTheGameWhenAnAdFailsToShow() throws Exception {
        // Hindi-only counts make the button start the game directly, so each intent from threeTaps
        // must be the game at type 2.
        Activity three = start(openSection(1).putExtra("totalenglish", 0).putExtra("totalhindi", 4).putExtra("totalgujarati", 0));
        View play = three.findViewById(R.id.btnIdentifyandPlay);
        for (Intent game : TestAd.threeTaps(three, play::performClick)) {
            assertEquals(IdentitfyAndPlayActivity.class.getName(), game.getComponent().getClassName());
            assertEquals(2, game.getIntExtra("type", 0));
        }
    }

    @Test
    public void tableGridOpensTheTappedSubSectionWhoseRowsPlayTheirVoice() throws Exception {
        Activity tables = start(openSection(2));
        RecyclerView grid = loaded(tables, R.id.recyclerChildSectionGridView);
        // Four columns; position 1 is the 3 table, tapped to open TableDetailedScreen.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("3 નો ઘડિયો", text(row(grid, 1), R.id.txtNumber));
        row(grid, 1).performClick();
        Intent intent = shadowOf(tables).getNextStartedActivity();
        assertEquals(TableDetailedScreen.class.getName(), intent.getComponent().getClassName());

        RecyclerView rows = loaded(start(intent), R.id.recyclerChildSection);
        // Ten rows; row 0 reads 3 × 1 = 3 and plays table_3_1.mp3 from LAST.
        assertEquals(10, rows.getAdapter().getItemCount());
        assertEquals("3 × 1 = 3", text(row(rows, 0), R.id.txtTitle));
        row(rows, 0).performClick();
        assertPlaying(LAST + "table_3_1.mp3");
    }

    @Test
    public void detailArrowsStepBetweenSubSectionsAndHideAtTheFirstAndLast() throws Exception {
        Activity tables = start(openSection(2));
        // Position 0 is the 2 table, the first sub-section, so Previous starts hidden.
        row(loaded(tables, R.id.recyclerChildSectionGridView), 0).performClick();
        TableDetailedScreen detail = start(shadowOf(tables).getNextStartedActivity());
        RecyclerView rows = loaded(detail, R.id.recyclerChildSection);
        // From the 2 table, Next goes to 3 and then 4, where Next hides; Previous returns to 3
        // with both arrows shown.
        assertSubSection(detail, rows, "2 × 1 = 2", View.GONE, View.VISIBLE);
        detail.imgNext.performClick();
        assertSubSection(detail, rows, "3 × 1 = 3", View.VISIBLE, View.VISIBLE);
        detail.imgNext.performClick();
        assertSubSection(detail, rows, "4 × 1 = 4", View.VISIBLE, View.GONE);
        detail.imgPrevious.performClick();
        assertSubSection(detail, rows, "3 × 1 = 3", View.VISIBLE, View.VISIBLE);
    }

    @Test
    public void ekdaListsNumberedSubSectionsAndOpensTheDetailedGridOfTheTappedOne() throws Exception {
        Activity ekda = start(openSection(5));
        RecyclerView list = loaded(ekda, R.id.recyclerChildSection);
        // The previous and next bar stays hidden on this list screen.
        assertEquals(View.GONE, ekda.findViewById(R.id.rlNextPrevious).getVisibility());
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("ખ", text(row(list, 1), R.id.txtNumber));
        row(list, 1).performClick();
        Intent intent = shadowOf(ekda).getNextStartedActivity();
        assertEquals(ChildSectionDetailedGridViewActivity.class.getName(), intent.getComponent().getClassName());

        Activity detail = start(intent);
        // The detail screen takes the tapped sub-section's title, ખ, as its own.
        assertEquals("ખ", detail.getTitle().toString());
        RecyclerView grid = loaded(detail, R.id.recyclerChildSection);
        // Five columns and twelve entries; position 1 reads ખા and plays kha_2.mp3 from LAST.
        assertEquals(5, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(12, grid.getAdapter().getItemCount());
        assertEquals("ખા", text(row(grid, 1), R.id.txtTitle));
        row(grid, 1).performClick();
        assertPlaying(LAST + "kha_2.mp3");
    }

    private static void assertSubSection(TableDetailedScreen detail, RecyclerView rows, String firstRow, int previous, int next) {
        // After an arrow tap the same list is refilled, so the wait is for row 0's text to change,
        // not for an adapter; each arrow and its title must then share one visibility.
        StandInServer.idleUntil(() -> firstRow.equals(text(row(rows, 0), R.id.txtTitle)));
        assertEquals(previous, detail.imgPrevious.getVisibility());
        assertEquals(previous, detail.txtPreviousTitle.getVisibility());
        assertEquals(next, detail.imgNext.getVisibility());
        assertEquals(next, detail.txtNextTitle.getVisibility());
    }
}
