/*
 * Taps the bookmark icons on section, material and subject rows, then opens the dashboard's
 * bookmark lists through its menu and chooser dialog. It checks that marks are still there on
 * newly opened screens, that each kind is kept in its own list, and that removing a mark inside a
 * list drops the row at once. Marks are stored, as the material test shows through SharedConfig,
 * so each test writes state that later screens in the same test read back. The package-private
 * helpers open a bookmark list, reach a row's icon and read its state.
 */
package com.fenvifen.sanjaypatel.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvifen.sanjaypatel.R;
import com.fenvifen.sanjaypatel.StandInServer;
import com.fenvifen.sanjaypatel.adapter.SectionAdpter;
import com.fenvifen.sanjaypatel.adapter.SectionDetailAdapter;
import com.fenvifen.sanjaypatel.adapter.SubjectAdapter;
import com.fenvifen.sanjaypatel.helper.SharedConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;

/** The bookmark icon of section, material and subject rows, and the dashboard's bookmark lists. */
@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {

    /**
     * Every screen here loads its rows from the test server, so the server must be listening
     * before any screen is built; start() binds only once per run.
     */
    @Before
    public void startServer() throws IOException {
        StandInServer.start();
    }

    /**
     * Positions of the items in the dashboard's bookmark chooser, passed to clickOnItem, so they
     * must follow that dialog's order.
     */
    static final int SUBJECTS = 0, MATERIAL = 1, SECTIONS = 2;

    /** The bookmark list chosen in the dashboard's bookmark menu. */
    @SuppressWarnings("unchecked")
    static <T extends BaseActivity> T bookmarks(int which) throws ClassNotFoundException {
        // A fresh dashboard on each call, so the list it opens reflects the bookmarks stored up to
        // this point.
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.nav_bookmark);
        // The menu tap shows a chooser dialog, and the latest dialog shown is taken to be that
        // chooser.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The screen is built from the dashboard's own intent so it gets the same extras. T is
        // cast without a check, so the caller must name the class that the chosen item opens, for
        // example TeacherSectionActivity for SECTIONS.
        return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    static ImageView sectionIcon(RecyclerView list, int position) {
        // Binds the row through SectionDetailActivityTest.row; the cast holds only when the list's
        // adapter is SectionAdpter.
        return ((SectionAdpter.ViewHolder) SectionDetailActivityTest.row(list, position)).imgBookmark;
    }

    static ImageView materialIcon(RecyclerView list, int position) {
        return ((SectionDetailAdapter.ViewHolder) SectionDetailActivityTest.row(list, position)).imgBookmark;
    }

    static boolean filled(ImageView icon) {
        // The marked state is read from the resource the icon's background was created from:
        // ic_bookmark_filled means marked, and anything else means unmarked.
        return shadowOf(icon.getBackground()).getCreatedFromResId() == R.drawable.ic_bookmark_filled;
    }

    static int rows(RecyclerView list) {
        // A list whose adapter is not set yet counts as empty rather than failing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void sectionBookmarkSurvivesLeavingAndIsRemovedFromTheBookmarkList() throws Exception {
        // Marks rows 0 and 1 of the list opened with 1; row 2 is left unmarked as the control.
        TeacherSectionActivity first = TeacherSectionActivityTest.open(1);
        sectionIcon(first.recycler, 0).performClick();
        sectionIcon(first.recycler, 1).performClick();
        assertTrue(filled(sectionIcon(first.recycler, 1)));
        assertFalse(filled(sectionIcon(first.recycler, 2)));

        // back on the list later: both still marked; a tap takes the first off again
        TeacherSectionActivity again = TeacherSectionActivityTest.open(1);
        assertTrue(filled(sectionIcon(again.recycler, 0)));
        sectionIcon(again.recycler, 0).performClick();
        assertFalse(filled(sectionIcon(again.recycler, 0)));
        assertTrue(filled(sectionIcon(again.recycler, 1)));

        // Only the second section is still marked. Tapping its row in the bookmark list starts a
        // screen with section_id 2, so the saved entry keeps that section's id.
        TeacherSectionActivity saved = bookmarks(SECTIONS);
        assertEquals(1, rows(saved.recycler));
        SectionDetailActivityTest.row(saved.recycler, 0).itemView.findViewById(R.id.rlSection).performClick();
        assertEquals(2, shadowOf(saved).getNextStartedActivity().getIntExtra("section_id", -1));
        // Unmarking inside the bookmark list removes the row at once, and a newly opened list then
        // shows its empty view.
        sectionIcon(saved.recycler, 0).performClick();
        assertEquals(0, rows(saved.recycler));
        assertEquals(View.VISIBLE, bookmarks(SECTIONS).findViewById(R.id.lnrEmpty).getVisibility());
    }

    @Test
    public void materialBookmarkTogglesByItsIdsAndLeavesTheBookmarkList() throws Exception {
        // Waits until all 30 items from the server have arrived, so the taps below land on loaded
        // rows.
        SectionDetailActivity list = SectionDetailActivityTest.open(1, 4, 0);
        StandInServer.idleUntil(() -> list.datamodel.size() == 30);
        // Marks rows 0 and 2, then unmarks row 0. The toggle must remove only row 0's entry and
        // leave row 2's in place.
        materialIcon(list.recycler, 0).performClick();
        materialIcon(list.recycler, 2).performClick();
        materialIcon(list.recycler, 0).performClick();
        assertFalse(filled(materialIcon(list.recycler, 0)));
        assertTrue(filled(materialIcon(list.recycler, 2)));

        SectionDetailActivity saved = bookmarks(MATERIAL);
        assertEquals(1, rows(saved.recycler));
        TextView title = SectionDetailActivityTest.row(saved.recycler, 0).itemView.findViewById(R.id.txtName);
        // The one saved entry must be row 2's material, identified by its title.
        assertEquals("શિક્ષકોની બદલી અંગેના નિયમો", title.getText().toString());
        materialIcon(saved.recycler, 0).performClick();
        assertEquals(0, rows(saved.recycler));
    }

    @Test
    public void aStoredMaterialWithoutIdsOrExtensionIsListedAndOtherMaterialStillBookmarks() throws Exception {
        // Stores, as JSON, an entry that has a title and a file but no ids and no file extension,
        // so the list has to cope with such a record.
        SharedConfig.getInstance(RuntimeEnvironment.getApplication())
                .setBookmarkMaterial("[{\"material_title\":\"નોંધ\",\"material_file\":\"notes\"}]");
        SectionDetailActivity saved = bookmarks(MATERIAL);
        SectionDetailAdapter.ViewHolder notes = (SectionDetailAdapter.ViewHolder) SectionDetailActivityTest.row(saved.recycler, 0);
        // no extension: not a PDF, so download only
        assertEquals(View.GONE, notes.imgView.getVisibility());
        assertEquals(View.VISIBLE, notes.imgDownload.getVisibility());

        // Bookmarking a loaded row afterwards must add to the stored list without dropping the odd
        // entry, which gives two rows in all.
        SectionDetailActivity list = SectionDetailActivityTest.open(1, 4, 0);
        StandInServer.idleUntil(() -> list.datamodel.size() == 30);
        materialIcon(list.recycler, 0).performClick();
        assertTrue(filled(materialIcon(list.recycler, 0)));
        assertEquals(2, rows(BookmarksTest.<SectionDetailActivity>bookmarks(MATERIAL).recycler));
    }

    static ImageView subjectIcon(RecyclerView list, int position) {
        return ((SubjectAdapter.ViewHolder) SectionDetailActivityTest.row(list, position)).imgBookmark;
    }

    @Test
    public void subjectBookmarkIsListedUntilRemovedThere() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectActivity.class)
                .putExtra("title", "ધોરણ 6").putExtra("type", "allSubject").putExtra("publication_id", 1).putExtra("standard_id", 6);
        SubjectActivity subjects = Robolectric.buildActivity(SubjectActivity.class, intent).setup().get();
        // Waits for the server's five subjects for publication 1 and standard 6 before tapping.
        StandInServer.idleUntil(() -> rows(subjects.rvSubject) == 5);
        subjectIcon(subjects.rvSubject, 0).performClick();
        assertTrue(filled(subjectIcon(subjects.rvSubject, 0)));
        assertFalse(filled(subjectIcon(subjects.rvSubject, 1)));

        // The SUBJECTS item reopens SubjectActivity, which then lists only the bookmarked subject.
        SubjectActivity saved = bookmarks(SUBJECTS);
        assertEquals(1, rows(saved.rvSubject));
        subjectIcon(saved.rvSubject, 0).performClick();
        assertEquals(0, rows(saved.rvSubject));
    }

    @Test
    public void sectionAndMaterialBookmarksAreKeptApart() throws Exception {
        // Marks one section and one material, then checks that each bookmark list holds only its
        // own kind.
        TeacherSectionActivity sections = TeacherSectionActivityTest.open(1);
        sectionIcon(sections.recycler, 0).performClick();
        SectionDetailActivity material = SectionDetailActivityTest.open(1, 4, 0);
        StandInServer.idleUntil(() -> material.datamodel.size() == 30);
        materialIcon(material.recycler, 4).performClick();
        assertTrue(filled(materialIcon(material.recycler, 4)));

        assertEquals(1, rows(BookmarksTest.<SectionDetailActivity>bookmarks(MATERIAL).recycler));
        assertEquals(1, rows(BookmarksTest.<TeacherSectionActivity>bookmarks(SECTIONS).recycler));
    }

    @Test
    public void withNoBookmarksTheEmptyViewsShowEvenOffline() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, each bookmark list must still reach its empty view.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        for (int which : new int[]{SUBJECTS, MATERIAL, SECTIONS}) {
            BaseActivity screen = bookmarks(which);
            assertEquals(View.VISIBLE, screen.findViewById(R.id.lnrEmpty).getVisibility());
            // the subject and material lists tell how to bookmark (the section list has no hint of its own)
            if (which != SECTIONS) {
                assertTrue(((TextView) screen.findViewById(R.id.txtEmpty)).getText().toString().contains("બુકમાર્ક"));
            }
        }
    }
}
