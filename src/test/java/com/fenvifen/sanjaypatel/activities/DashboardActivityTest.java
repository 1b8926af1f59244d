package com.fenvifen.sanjaypatel.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.fenvifen.sanjaypatel.helper.SharedConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    private DashboardActivity dashboard;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
    }

    /** Taps a dashboard view and returns the intent it started. */
    private Intent tap(int id) {
        dashboard.findViewById(id).performClick();
        return shadowOf(dashboard).getNextStartedActivity();
    }

    /** Starts the target screen with the dashboard's intent. */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits for the list's adapter and returns the text of view textId in each row. */
    static List<String> rows(Activity activity, int listId, int textId) {
        RecyclerView list = activity.findViewById(listId);
        StandInServer.idleUntil(() -> list.getAdapter() != null);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            texts.add(((TextView) holder.itemView.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    @Test
    public void sectionCardsOpenTeachersAndStudentsSectionsOfTheirType() {
        Object[][] cases = {
                {R.id.cardViewTeachersSection, 1, R.string.teacher_section, Arrays.asList("પરિપત્રો અને ઠરાવો", "વાર્ષિક આયોજન", "એકમ કસોટી પેપર")},
                {R.id.cardViewStudentSection, 2, R.string.student_section, Arrays.asList("સામાન્ય જ્ઞાન", "પ્રશ્ન બેંક", "સ્વાધ્યાય પોથી ઉકેલ")}};
        for (Object[] c : cases) {
            Intent intent = tap((int) c[0]);
            assertEquals(c[1], intent.getIntExtra("type", 0));
            assertEquals(dashboard.getString((int) c[2]), intent.getStringExtra("title"));
            TeacherSectionActivity section = open(TeacherSectionActivity.class, intent);
            assertEquals(c[3], rows(section, R.id.recycler, R.id.txtSection));
            assertEquals(intent.getStringExtra("title"), section.getSupportActionBar().getTitle());
        }
    }

    @Test
    public void childrenCardOpensKidsSectionsFromServer() {
        KidsSectionActivity kids = open(KidsSectionActivity.class, tap(R.id.cardViewChildrenSection));
        RecyclerView list = kids.findViewById(R.id.recyclerChildSection);
        StandInServer.idleUntil(() -> list.getAdapter() != null);
        assertEquals(6, list.getAdapter().getItemCount());
    }

    @Test
    public void chosenPublicationOpensItsStandardsWithPositiveTotalOnly() {
        dashboard.findViewById(R.id.cardViewAvailableStandard).performClick();
        StandInServer.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // publications of type 1, in publication_order
        assertEquals(3, shadowOf(dialog).getItems().length);
        assertEquals("NCERT (English Medium)", shadowOf(dialog).getItems()[1].toString());
        shadowOf(dialog).clickOnItem(0);

        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals("allstandard", intent.getStringExtra("type"));
        assertEquals(1, intent.getIntExtra("publication_id", 0));
        assertEquals("ગુજરાત રાજ્ય શાળા પાઠ્યપુસ્તક મંડળ", intent.getStringExtra("title"));
        StandardActivity standards = open(StandardActivity.class, intent);
        assertEquals(Arrays.asList("ધોરણ 6", "ધોરણ 7", "ધોરણ 8", "ધોરણ 10"),
                rows(standards, R.id.recyclerStandard, R.id.btnPublisher));
    }

    @Test
    public void socialMediaIconsOpenTheListOfTheirType() {
        int[] icons = {R.id.imgYoutube, R.id.imgWhatsapp, R.id.imgTelegram, R.id.imgInstagram};
        for (int i = 0; i < icons.length; i++) {
            Intent intent = tap(icons[i]);
            assertEquals(SocialMediaListActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("Socialmedia", intent.getStringExtra("Consttype"));
            assertEquals(i + 1, intent.getIntExtra("type", 0));
            assertTrue(intent.getIntExtra("theme", 5) != 5);
            assertFalse(intent.getStringExtra("title").isEmpty());
        }
    }

    @Test
    public void bookmarkMenuOpensEachStoredBookmarkList() {
        SharedConfig config = SharedConfig.getInstance(dashboard);
        config.setBookmarkStandard("[{\"subject_id\":\"1\",\"publication_id\":\"1\",\"standard_id\":\"6\",\"subject_name\":\"ગણિત\"}]");
        config.setBookmarkMaterial("[{\"material_id\":\"1\",\"section_id\":\"1\",\"publication_id\":\"4\",\"material_title\":\"પત્રક\",\"material_file\":\"a.pdf\"}]");
        config.setBookmarkSection("[{\"section_id\":\"2\",\"title\":\"વાર્ષિક આયોજન\",\"template\":\"2\",\"type\":\"1\"}]");
        Object[][] cases = {
                {SubjectActivity.class, R.id.rvSubject, R.id.txtSubject, "ગણિત"},
                {SectionDetailActivity.class, R.id.recycler, R.id.txtName, "પત્રક"},
                {TeacherSectionActivity.class, R.id.recycler, R.id.txtSection, "વાર્ષિક આયોજન"}};
        for (int i = 0; i < cases.length; i++) {
            ((Toolbar) dashboard.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.nav_bookmark, 0);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
            Intent intent = shadowOf(dashboard).getNextStartedActivity();
            assertTrue(intent.getBooleanExtra("isBookmark", false));
            if (i == 0) assertEquals("allSubject", intent.getStringExtra("type"));
            Activity target = open((Class<? extends Activity>) cases[i][0], intent);
            assertEquals(Arrays.asList(cases[i][3]), rows(target, (int) cases[i][1], (int) cases[i][2]));
        }
    }

    @Test
    public void backLeavesTheAppAndEveryHomeItemReturnsHere() {
        dashboard.onBackPressed();
        assertTrue(dashboard.isFinishing());

        Class<?>[] screens = {ChapterActivity.class, ChildSectionDetailedGridViewActivity.class, EkdaListActivity.class,
                IdentitfyAndPlayActivity.class, KidsSectionActivity.class, ListThreeTitleActivity.class,
                ListTwoTitleActivity.class, PDFWebViewActivity.class, SectionDetailActivity.class, StandardActivity.class,
                SubjectActivity.class, TableDetailedScreen.class, TableListActivity.class, TopicActivity.class};
        for (Class<?> screen : screens) {
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) screen,
                    new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
            Toolbar toolbar = activity.findViewById(R.id.toolbar);
            assertTrue(screen.getSimpleName(), toolbar.getMenu().performIdentifierAction(R.id.home_info, 0));
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(screen.getSimpleName(), DashboardActivity.class.getName(), next.getComponent().getClassName());
        }
    }
}
