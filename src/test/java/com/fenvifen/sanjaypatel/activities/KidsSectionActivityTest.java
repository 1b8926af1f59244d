/*
 * Robolectric tests of the children's section grid and the screens it routes to, plus static
 * helpers shared by the other kids-section tests. Each test starts StandInServer, builds
 * KidsSectionActivity, waits for a list's adapter, lays rows out by hand and clicks them, then
 * checks the started intent's component and extras. The helpers keep one static list of media
 * players filled by a create listener, so recordPlayers has to run before the screen under test
 * makes players, and lastPlayer assumes at least one exists.
 */
package com.fenvifen.sanjaypatel.activities;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvifen.sanjaypatel.R;
import com.fenvifen.sanjaypatel.StandInServer;
import com.fenvifen.sanjaypatel.TestAd;
import com.fenvifen.sanjaypatel.model.KidsSection;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** The children's section grid, its routing by theme, the stories and the Identify-and-play button. */
@RunWith(RobolectricTestRunner.class)
public class KidsSectionActivityTest {

    @Test
    public void gridOpensEachThemesScreenWithItsLanguageCounts() throws Exception {
        StandInServer.start();
        KidsSectionActivity kids = Robolectric.buildActivity(KidsSectionActivity.class).setup().get();
        RecyclerView grid = loaded(kids, R.id.recyclerChildSection);
        // Two columns and six sections, in server order; the index-based arrays below depend on
        // that order.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(6, grid.getAdapter().getItemCount());
        assertEquals("ગુજરાતી કક્કો", text(row(grid, 0), R.id.txtTitle));

        // theme of sections 1-6: 1, 2, 3, 4, 5, 6; counts English/Hindi/Gujarati from the game questions
        Class<?>[] screens = {ListTwoTitleActivity.class, ListThreeTitleActivity.class, TableListActivity.class,
                ListTwoTitleActivity.class, SocialMediaListActivity.class, EkdaListActivity.class};
        // Each entry is {English, Hindi, Gujarati}; null marks position 4, the stories screen,
        // whose intent carries Consttype and theme instead of counts.
        int[][] counts = {{0, 0, 3}, {2, 2, 2}, {0, 0, 0}, {3, 0, 0}, null, {0, 0, 0}};
        // Every click is on the same activity, and getNextStartedActivity removes the intent it
        // returns, so each loop pass reads only the intent of its own click.
        for (int i = 0; i < screens.length; i++) {
            row(grid, i).performClick();
            Intent next = shadowOf(kids).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // The data extra is the section as JSON; position i must carry kidsMainId i + 1, e.g.
            // position 0 carries "1".
            assertEquals(String.valueOf(i + 1), new Gson().fromJson(next.getStringExtra("data"), KidsSection.class).getKidsMainId());
            if (counts[i] == null) {
                assertEquals("Storylink", next.getStringExtra("Consttype"));
                assertEquals(5, next.getIntExtra("theme", 0));
            } else {
                // The -1 defaults make a missing extra fail instead of matching a zero count.
                assertArrayEquals(counts[i], new int[] {next.getIntExtra("totalenglish", -1),
                        next.getIntExtra("totalhindi", -1), next.getIntExtra("totalgujarati", -1)});
            }
        }
    }

    @Test
    public void aShownAdIsNotShownAgainAndOneThatFailsToShowStillOpensTheSection() throws Exception {
        StandInServer.start();
        KidsSectionActivity kids = Robolectric.buildActivity(KidsSectionActivity.class).setup().get();
        View first = row(loaded(kids, R.id.recyclerChildSection), 0);
        // Each intent TestAd.threeTaps returns for taps on the first row must open
        // ListTwoTitleActivity.
        for (Intent next : TestAd.threeTaps(kids, first::performClick)) {
            assertEquals(ListTwoTitleActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void storiesListTheYoutubeEntriesAndATapOpensTheLinkInYoutubeOrAnyViewer() throws Exception {
        Activity stories = start(openSection(4));
        RecyclerView list = loaded(stories, R.id.rvSocialMedia);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("તરસ્યો કાગડો", text(row(list, 0), R.id.tvSocialMedia));

        // only the intents registered below can be resolved: YouTube for the first link, a browser for the second
        shadowOf(stories.getApplication()).checkActivities(true);
        String inApp = "https://www.youtube.com/results?search_query=tarsyo+kagdo+balvarta";
        String inBrowser = "https://www.youtube.com/results?search_query=saslu+ane+kachbo+varta";
        viewer(new Intent(Intent.ACTION_VIEW, Uri.parse(inApp)).setPackage("com.google.android.youtube"));
        viewer(new Intent(Intent.ACTION_VIEW, Uri.parse(inBrowser)));

        // The first link resolves with the YouTube package set, so the opened intent keeps it; the
        // second is opened with no package, resolved by the generic viewer.
        row(list, 0).findViewById(R.id.rlSocialmediaList).performClick();
        Intent opened = shadowOf(stories).getNextStartedActivity();
        assertEquals(inApp, opened.getDataString());
        assertEquals("com.google.android.youtube", opened.getPackage());
        row(list, 1).findViewById(R.id.rlSocialmediaList).performClick();
        opened = shadowOf(stories).getNextStartedActivity();
        assertEquals(inBrowser, opened.getDataString());
        assertNull(opened.getPackage());
    }

    @Test
    public void identifyAndPlayOpensTheOnlyLanguageWithQuestionsAtOnce() throws Exception {
        // section 1 has Gujarati questions only
        Activity two = start(openSection(0));
        two.findViewById(R.id.btnIdentifyandPlay).performClick();
        // Type 3 is Gujarati: the type extra numbers the languages English, Hindi, Gujarati from
        // 1, as the dialog test's item 1 giving type 2 shows.
        assertGame(shadowOf(two).getNextStartedActivity(), "1", 3);
        // no section of the other screens has a single language: give them Hindi alone
        for (int pos : new int[] {1, 2, 5}) {
            // Counts of 0, 4 and 0 make Hindi the only language, so the button must show and start
            // the game at type 2 with no dialog.
            Intent intent = openSection(pos).putExtra("totalenglish", 0).putExtra("totalhindi", 4).putExtra("totalgujarati", 0);
            Activity screen = start(intent);
            View button = screen.findViewById(R.id.btnIdentifyandPlay);
            assertEquals(View.VISIBLE, button.getVisibility());
            button.performClick();
            assertGame(shadowOf(screen).getNextStartedActivity(), String.valueOf(pos + 1), 2);
        }
        // None of these screens may have shown a language dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void identifyAndPlayOffersTheLanguagesWithQuestions() throws Exception {
        // section 2 has questions in all three languages
        Activity three = start(openSection(1));
        three.findViewById(R.id.btnIdentifyandPlay).performClick();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertArrayEquals(new CharSequence[] {"English", "Hindi", "Gujarati"}, dialog.getItems());
        // Item 1 is Hindi, which starts the game with type 2.
        dialog.clickOnItem(1);
        assertGame(shadowOf(three).getNextStartedActivity(), "2", 2);
        // section 3 has none: no button
        assertEquals(View.GONE, start(openSection(2)).findViewById(R.id.btnIdentifyandPlay).getVisibility());
    }

    /**
     * kidsmainid is the section id as a string, one more than the grid position; type is the
     * language number.
     */
    private static void assertGame(Intent game, String kidsMainId, int language) {
        assertEquals(IdentitfyAndPlayActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(kidsMainId, game.getStringExtra("kidsmainid"));
        assertEquals(language, game.getIntExtra("type", 0));
    }

    /**
     * Registers a resolver for exactly this intent, named by its package when it has one and by
     * "viewer" otherwise, so only matching intents resolve while checkActivities is on.
     */
    private static void viewer(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = intent.getPackage() == null ? "viewer" : intent.getPackage();
        info.activityInfo.name = "Viewer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    // ---- shared by the children's section tests ----

    static final List<ShadowMediaPlayer> players = new ArrayList<>();

    /** Records every player the app makes; any data source plays for a minute. */
    static void recordPlayers() {
        // The list is static and outlives a test, so it is cleared to drop players from earlier
        // tests.
        players.clear();
        // Every data source gets a 60000 ms duration and zero preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    static ShadowMediaPlayer lastPlayer() {
        // Throws IndexOutOfBoundsException when no player has been created yet.
        return players.get(players.size() - 1);
    }

    static void assertPlaying(String source) {
        // Both the source and the STARTED state are checked on the newest player only; an older
        // player of the same source does not count.
        assertEquals(DataSource.toDataSource(source), lastPlayer().getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, lastPlayer().getState());
    }

    /** Opens the children's section, taps section pos (server order) and returns the screen it starts. */
    static Intent openSection(int pos) throws Exception {
        StandInServer.start();
        KidsSectionActivity kids = Robolectric.buildActivity(KidsSectionActivity.class).setup().get();
        // pos is the 0-based adapter position, so the section opened has id pos + 1.
        row(loaded(kids, R.id.recyclerChildSection), pos).performClick();
        return shadowOf(kids).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) throws Exception {
        // The activity class is loaded from the intent's component name and the intent itself is
        // passed, so its extras reach the activity; setup runs it through create, start, resume
        // and visible.
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    static RecyclerView loaded(Activity screen, int listId) {
        RecyclerView list = screen.findViewById(listId);
        // A non-null adapter is taken as the sign that the list has been filled.
        StandInServer.idleUntil(() -> list.getAdapter() != null);
        return list;
    }

    /** Lays the list out tall enough for all its rows and returns the one at pos. */
    static View row(RecyclerView list, int pos) {
        // An exact 1080 × 8000 layout makes the rows asked for exist as views; a position with no
        // laid-out holder would give null and a NullPointerException on itemView.
        list.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(8000, EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    static String text(View row, int id) {
        // The cast requires id to name a TextView in the row.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
