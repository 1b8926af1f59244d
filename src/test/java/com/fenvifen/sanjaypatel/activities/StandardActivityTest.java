/*
 * Opens StandardActivity with the extras a publication launch (type "allstandard") or a section
 * row (type "sectionstandard", plus template and section_id) would pass. It checks which standards
 * are listed and which screen a tap opens. loaded and row are shared with SubjectActivityTest, and
 * open is reused by StudyPathOfflineTest.
 */
package com.fenvifen.sanjaypatel.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvifen.sanjaypatel.R;
import com.fenvifen.sanjaypatel.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StandardActivityTest {

    @Before
    public void startServer() throws Exception {
        StandInServer.start();
    }

    /** StandardActivity started as the dashboard (publication) or a section row (SectionAdpter) starts it. */
    static StandardActivity open(String type, int publicationId, int template, int sectionId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StandardActivity.class)
                .putExtra("type", type).putExtra("title", "ધોરણ").putExtra("publication_id", publicationId);
        // Only a positive sectionId adds template and section_id, so publication launches carry
        // neither extra.
        if (sectionId > 0) intent.putExtra("template", template).putExtra("section_id", sectionId);
        return Robolectric.buildActivity(StandardActivity.class, intent).setup().get();
    }

    /**
     * Waits until either the adapter is set or the empty view is visible, then measures and lays
     * out the list. Without a layout pass the list creates no holders, and row would fail. The
     * 8000 px height is tall enough for every row these tests read.
     */
    static RecyclerView loaded(BaseActivity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        StandInServer.idleUntil(() -> list.getAdapter() != null || activity.findViewById(R.id.lnrEmpty).getVisibility() == View.VISIBLE);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    static View row(RecyclerView list, int position, int viewId) {
        // The position must have been laid out by loaded, or findViewHolderForAdapterPosition
        // returns null and this throws.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    @Test
    public void publicationListsStandardsWithMaterialAndOpensTheirSubjects() {
        StandardActivity activity = open("allstandard", 1, 0, 0);
        RecyclerView list = loaded(activity, R.id.recyclerStandard);

        // 12 standards, of which only 6, 7, 8 and 10 have a positive Total
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals("ધોરણ 6", ((Button) row(list, 0, R.id.btnPublisher)).getText().toString());
        assertEquals("ધોરણ 10", ((Button) row(list, 3, R.id.btnPublisher)).getText().toString());

        // Row 3 is standard 10, so the intent carries type "allSubject", publication 1 and
        // standard 10.
        row(list, 3, R.id.btnPublisher).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubjectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("allSubject", next.getStringExtra("type"));
        assertEquals(1, next.getIntExtra("publication_id", 0));
        assertEquals(10, next.getIntExtra("standard_id", 0));
    }

    @Test
    public void sectionStandardsOpenMaterialForTemplateTwoAndSubjectsForThree() {
        // Template 2 of section 2 in publication 4 lists three standards; row 1 is standard 7 and
        // opens its material directly.
        StandardActivity activity = open("sectionstandard", 4, 2, 2);
        RecyclerView list = loaded(activity, R.id.recyclerStandard);
        assertEquals(3, list.getAdapter().getItemCount());
        row(list, 1, R.id.cardView).performClick();
        Intent material = shadowOf(activity).getNextStartedActivity();
        assertEquals(SectionDetailActivity.class.getName(), material.getComponent().getClassName());
        assertEquals(2, material.getIntExtra("section_id", 0));
        assertEquals(4, material.getIntExtra("publication_id", 0));
        assertEquals(7, material.getIntExtra("standard_id", 0));

        // Template 3 of section 3 lists two standards, and a tap goes to SubjectActivity with type
        // "sectionSubject" instead of to the material.
        activity = open("sectionstandard", 4, 3, 3);
        list = loaded(activity, R.id.recyclerStandard);
        assertEquals(2, list.getAdapter().getItemCount());
        row(list, 0, R.id.cardView).performClick();
        Intent subjects = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubjectActivity.class.getName(), subjects.getComponent().getClassName());
        assertEquals("sectionSubject", subjects.getStringExtra("type"));
        assertEquals(3, subjects.getIntExtra("template", 0));
        assertEquals(3, subjects.getIntExtra("section_id", 0));
        assertEquals(6, subjects.getIntExtra("standard_id", 0));
    }

    @Test
    public void noStandardWithATotalShowsTheEmptyView() {
        // Publication 99 has no standard with a positive Total, so the adapter is never set and
        // the list is hidden.
        StandardActivity activity = open("allstandard", 99, 0, 0);
        RecyclerView list = loaded(activity, R.id.recyclerStandard);
        assertEquals(View.GONE, list.getVisibility());
        assertNull(list.getAdapter());
    }
}
