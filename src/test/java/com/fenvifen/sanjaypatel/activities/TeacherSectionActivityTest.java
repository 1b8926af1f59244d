/*
 * Opens TeacherSectionActivity from the dashboard's teachers' or students' card and checks the
 * two-column grid of sections and where each tap leads. A template-1 section goes straight to
 * SectionDetailActivity; a template-3 section goes to StandardActivity with type
 * "sectionstandard". The second test shows that without a network the screen only toasts and sets
 * no adapter. open and tap are static, so other tests can call them.
 */
package com.fenvifen.sanjaypatel.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.recyclerview.widget.GridLayoutManager;

import com.fenvifen.sanjaypatel.R;
import com.fenvifen.sanjaypatel.StandInServer;
import com.fenvifen.sanjaypatel.adapter.SectionAdpter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class TeacherSectionActivityTest {

    @Before
    public void startServer() throws IOException {
        StandInServer.start();
    }

    /** The sections screen opened from the dashboard's teachers' (type 1) or students' (type 2) card. */
    static TeacherSectionActivity open(int type) {
        // A fresh dashboard for each call, so the next started intent is the card's.
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        home.findViewById(type == 1 ? R.id.cardViewTeachersSection : R.id.cardViewStudentSection).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        TeacherSectionActivity screen = Robolectric.buildActivity(TeacherSectionActivity.class, intent).setup().get();
        // Returns only once the section list has arrived and its adapter is set.
        StandInServer.idleUntil(() -> screen.recycler.getAdapter() != null);
        return screen;
    }

    /** Taps the section at the position and returns the screen it opens. */
    static Intent tap(TeacherSectionActivity screen, int position) {
        ((SectionAdpter.ViewHolder) SectionDetailActivityTest.row(screen.recycler, position)).rlSection.performClick();
        // The holder comes from SectionDetailActivityTest.row, which scrolls and idles so the row
        // is bound before its rlSection is clicked.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void sectionsOfATypeShowInTwoColumnsAndOpenByTemplate() {
        TeacherSectionActivity teachers = open(1);
        assertEquals(teachers.getString(R.string.teacher_section), teachers.getSupportActionBar().getTitle());
        assertEquals(3, teachers.recycler.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) teachers.recycler.getLayoutManager()).getSpanCount());

        // Position 0 is section 1, a template-1 section of publication 4 with standard 0, so its
        // material opens directly.
        Intent material = tap(teachers, 0);
        assertEquals(SectionDetailActivity.class.getName(), material.getComponent().getClassName());
        assertEquals(1, material.getIntExtra("section_id", -1));
        assertEquals(4, material.getIntExtra("publication_id", -1));
        // Defaults of -1 tell a missing extra apart from a real 0.
        assertEquals(0, material.getIntExtra("standard_id", -1));

        // Position 2 is section 3, with template 3, which first asks for a standard.
        Intent standards = tap(teachers, 2);
        assertEquals(StandardActivity.class.getName(), standards.getComponent().getClassName());
        assertEquals(3, standards.getIntExtra("template", -1));
        assertEquals(3, standards.getIntExtra("section_id", -1));
        assertEquals(4, standards.getIntExtra("publication_id", -1));
        assertEquals("sectionstandard", standards.getStringExtra("type"));

        // students' sections are type 2, whose material is publication 5's
        TeacherSectionActivity students = open(2);
        Intent studentMaterial = tap(students, 0);
        assertEquals(4, studentMaterial.getIntExtra("section_id", -1));
        assertEquals(5, studentMaterial.getIntExtra("publication_id", -1));
    }

    @Test
    public void offlineOnlyToasts() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Built directly with type 1 instead of through the dashboard, after the network has been
        // cleared.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherSectionActivity.class).putExtra("type", 1);
        TeacherSectionActivity screen = Robolectric.buildActivity(TeacherSectionActivity.class, intent).setup().get();
        assertEquals(screen.getString(R.string.no_internet_message), ShadowToast.getTextOfLatestToast());
        // No request was sent, so the grid never gets an adapter.
        assertNull(screen.recycler.getAdapter());
    }
}
