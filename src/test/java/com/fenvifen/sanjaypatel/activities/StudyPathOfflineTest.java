/*
 * With the active network cleared, opens each screen on the study path: standards both ways,
 * subjects, chapters, topics and MCQ practice. Each must only toast the no-internet message, never
 * open a loading dialog and never get an adapter. Screens are opened through the other tests' open
 * helpers, so their extras match real launches.
 */
package com.fenvifen.sanjaypatel.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenvifen.sanjaypatel.R;
import com.fenvifen.sanjaypatel.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StudyPathOfflineTest {

    private static void assertOffline(BaseActivity screen, int listId) {
        assertEquals(screen.getString(R.string.no_internet_message), ShadowToast.getTextOfLatestToast());
        // Lets 300 ms of wall-clock time pass while idling, so a request sent anyway would have
        // time to answer and set an adapter before the checks below.
        long end = System.currentTimeMillis() + 300;
        StandInServer.idleUntil(() -> System.currentTimeMillis() > end);
        // the loading dialog comes before every request; no request, no dialog and no list
        assertNull(ShadowDialog.getLatestDialog());
        View list = screen.findViewById(listId);
        // The MCQ screen's list is a ViewPager and the others are RecyclerViews, so the adapter is
        // read through the matching type.
        assertNull(list instanceof ViewPager ? ((ViewPager) list).getAdapter() : ((RecyclerView) list).getAdapter());
    }

    @Test
    public void everyStudyScreenWithoutANetworkShowsTheMessageAndAsksNothing() throws Exception {
        StandInServer.start();
        // The server is started, yet with the network cleared none of these screens should reach
        // it.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertOffline(StandardActivityTest.open("allstandard", 1, 0, 0), R.id.recyclerStandard);
        assertOffline(StandardActivityTest.open("sectionstandard", 4, 2, 2), R.id.recyclerStandard);
        assertOffline(SubjectActivityTest.open("allSubject", 1, 6, 0, 0), R.id.rvSubject);
        assertOffline(ChapterActivityTest.open(1), R.id.rvChapter);
        assertOffline(TopicActivityTest.open(1, 1), R.id.rvTopic);
        // The practice screen is built by hand with chapter_id 1 and count 15, as no shared helper
        // opens it.
        Intent practice = new Intent(RuntimeEnvironment.getApplication(), MCQActivity.class).putExtra("chapter_id", 1).putExtra("count", 15);
        assertOffline(Robolectric.buildActivity(MCQActivity.class, practice).setup().get(), R.id.viewpagerQuestions);
    }
}
