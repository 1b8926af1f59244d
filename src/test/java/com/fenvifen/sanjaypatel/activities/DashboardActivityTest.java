/*
 * Builds a fresh dashboard before each test, with the server running, and checks three paths. The
 * children card opens the kids sections list. The publication chooser opens the standards screen.
 * Back leaves the app, and the toolbar home item of each listed screen returns to the dashboard.
 * tap reads the intent started right after a click, and open builds the target screen from that
 * intent after checking its class. rows is package-visible and binds every adapter position itself
 * to read one text view from each row.
 */
package com.fenvifen.sanjaypatel.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvifen.sanjaypatel.R;
import com.fenvifen.sanjaypatel.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    /**
     * Rebuilt in setUp, so each test starts with no started intents queued.
     */
    private DashboardActivity dashboard;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
    }

    /** Taps a dashboard view and returns the intent it started. */
    private Intent tap(int id) {
        dashboard.findViewById(id).performClick();
        // Read at once, so the intent belongs to this tap and not to an earlier one.
        return shadowOf(dashboard).getNextStartedActivity();
    }

    /** Starts the target screen with the dashboard's intent. */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Guards the build below by checking that the intent targets the expected class.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits for the list's adapter and returns the text of view textId in each row. */
    static List<String> rows(Activity activity, int listId, int textId) {
        RecyclerView list = activity.findViewById(listId);
        // The adapter is set once the server's answer has been handled, so the main looper is
        // idled until it appears.
        StandInServer.idleUntil(() -> list.getAdapter() != null);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Creates and binds a holder for every position directly instead of waiting for
            // layout, so rows off screen are read too. The view type is asked for each position,
            // so adapters with several row layouts also work.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            texts.add(((TextView) holder.itemView.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    @Test
    public void childrenCardOpensKidsSectionsFromServer() {
        KidsSectionActivity kids = open(KidsSectionActivity.class, tap(R.id.cardViewChildrenSection));
        RecyclerView list = kids.findViewById(R.id.recyclerChildSection);
        StandInServer.idleUntil(() -> list.getAdapter() != null);
        assertEquals(6, list.getAdapter().getItemCount());
    }

    @Test
    public void chosenPublicationOpensItsStandards() {
        dashboard.findViewById(R.id.cardViewAvailableStandard).performClick();
        // The publications come from the server, so the chooser is waited for until it is shown.
        StandInServer.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // publications of type 1, in publication_order
        assertEquals(3, shadowOf(dialog).getItems().length);
        assertEquals("NCERT (English Medium)", shadowOf(dialog).getItems()[1].toString());
        // Item 0 is the board with publication_id 1, and its name becomes the started screen's
        // title.
        shadowOf(dialog).clickOnItem(0);

        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals("allstandard", intent.getStringExtra("type"));
        assertEquals(1, intent.getIntExtra("publication_id", 0));
        assertEquals("ગુજરાત રાજ્ય શાળા પાઠ્યપુસ્તક મંડળ", intent.getStringExtra("title"));
        assertEquals(StandardActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void backLeavesTheAppAndEveryHomeItemReturnsHere() {
        dashboard.onBackPressed();
        assertTrue(dashboard.isFinishing());

        // Each screen is built from an intent with no extras, so every one must open without its
        // usual extras and still carry a toolbar with home_info.
        Class<?>[] screens = {ChapterActivity.class, ChildSectionDetailedGridViewActivity.class, EkdaListActivity.class,
                IdentitfyAndPlayActivity.class, KidsSectionActivity.class, ListThreeTitleActivity.class,
                ListTwoTitleActivity.class, PDFWebViewActivity.class, SectionDetailActivity.class, StandardActivity.class,
                SubjectActivity.class, TableDetailedScreen.class, TableListActivity.class, TopicActivity.class};
        for (Class<?> screen : screens) {
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) screen,
                    new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
            Toolbar toolbar = activity.findViewById(R.id.toolbar);
            // performIdentifierAction returns true only when the item was handled; the screen's
            // name labels a failure.
            assertTrue(screen.getSimpleName(), toolbar.getMenu().performIdentifierAction(R.id.home_info, 0));
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(screen.getSimpleName(), DashboardActivity.class.getName(), next.getComponent().getClassName());
        }
    }
}
