/*
 * Opens SubjectActivity for a standard's subjects (type "allSubject") and for a template-3
 * section's subjects (type "sectionSubject"). It checks the rows, the auto-scrolling slider above
 * them and the screen each row's button opens. The list is waited on and laid out with loaded and
 * row from StandardActivityTest.
 */
package com.fenvifen.sanjaypatel.activities;

import static android.os.Looper.getMainLooper;
import static com.fenvifen.sanjaypatel.activities.StandardActivityTest.loaded;
import static com.fenvifen.sanjaypatel.activities.StandardActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvifen.sanjaypatel.R;
import com.fenvifen.sanjaypatel.StandInServer;
import com.fenvifen.sanjaypatel.helper.AutoScrollViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SubjectActivityTest {

    @Before
    public void startServer() throws Exception {
        StandInServer.start();
    }

    /** Extras as StandardAdapter puts them: publication and standard, and for sections also section and template. */
    static SubjectActivity open(String type, int publicationId, int standardId, int template, int sectionId) {
        // Every extra is always put; template and section_id are 0 when the launch is not from a
        // section.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectActivity.class)
                .putExtra("type", type).putExtra("title", "ધોરણ 6").putExtra("publication_id", publicationId)
                .putExtra("standard_id", standardId).putExtra("template", template).putExtra("section_id", sectionId);
        return Robolectric.buildActivity(SubjectActivity.class, intent).setup().get();
    }

    @Test
    public void subjectsOfAStandardOpenTheirChaptersUnderTheSlider() {
        // Publication 1 at standard 6 is expected to have five subjects.
        SubjectActivity activity = open("allSubject", 1, 6, 0, 0);
        RecyclerView list = loaded(activity, R.id.rvSubject);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("ગણિત", ((TextView) row(list, 0, R.id.txtSubject)).getText().toString());

        AutoScrollViewPager slider = activity.findViewById(R.id.viewPagerSlider);
        // The slider's adapter comes from its own request, so it is waited on separately from the
        // list.
        StandInServer.idleUntil(() -> slider.getAdapter() != null);
        assertEquals(View.VISIBLE, slider.getVisibility());
        assertEquals(3, slider.getAdapter().getCount());
        // After eight seconds of idle time the slider has moved by itself from item 0 to item 1;
        // exactly one step must happen in that span.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(1, slider.getCurrentItem());

        // Row 1 opens ChapterActivity with that subject's id (2) and its name as the title.
        row(list, 1, R.id.btnAboutUs).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChapterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("subject_id", 0));
        assertEquals("વિજ્ઞાન", next.getStringExtra("title"));
    }

    @Test
    public void sectionSubjectsOfTemplateThreeOpenTheirMaterial() {
        // Section 3 with template 3, in publication 4 at standard 6.
        SubjectActivity activity = open("sectionSubject", 4, 6, 3, 3);
        RecyclerView list = loaded(activity, R.id.rvSubject);
        // subject 23 of standard 6 has no material in section 3
        assertEquals(2, list.getAdapter().getItemCount());

        // In a section's list the button opens SectionDetailActivity for subject 22, passing along
        // the section, publication and standard.
        row(list, 1, R.id.btnAboutUs).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SectionDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(22, next.getIntExtra("subject_id", 0));
        assertEquals(3, next.getIntExtra("section_id", 0));
        assertEquals(4, next.getIntExtra("publication_id", 0));
        assertEquals(6, next.getIntExtra("standard_id", 0));
    }
}
