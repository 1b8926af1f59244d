package com.fenvifen.sanjaypatel.activities;

import static com.fenvifen.sanjaypatel.activities.StandardActivityTest.loaded;
import static com.fenvifen.sanjaypatel.activities.StandardActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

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
public class TopicActivityTest {

    @Before
    public void startServer() throws Exception {
        StandInServer.start();
    }

    /** Extras as ChapterActivity puts them. */
    static TopicActivity open(int chapterId, int topicType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class)
                .putExtra("title", "સંખ્યા પરિચય").putExtra("chapter_id", chapterId).putExtra("topic_type", topicType);
        return Robolectric.buildActivity(TopicActivity.class, intent).setup().get();
    }

    /** Opens the topics of chapter 1 of that kind, checks the two rows and taps the second. */
    private static Intent tapSecondTopic(int topicType, String name) {
        TopicActivity activity = open(1, topicType);
        RecyclerView list = loaded(activity, R.id.rvTopic);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(name, ((TextView) row(list, 1, R.id.txtTopicName)).getText().toString());
        row(list, 1, R.id.rlTopic).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void videoTopicOpensItsYoutubeLinkInTheYoutubeApp() {
        Intent next = tapSecondTopic(1, "મોટી સંખ્યાઓનું વાંચન");
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("com.google.android.youtube", next.getPackage());
        assertEquals("https://www.youtube.com/results?search_query=std+6+maths+large+numbers+gujarati", next.getDataString());
    }

    @Test
    public void pdfTopicOpensTheViewerOnItsFileInTheTopicFolder() {
        Intent next = tapSecondTopic(2, "સંખ્યા પરિચય - સ્વાધ્યાય ઉકેલ");
        assertEquals(PDFWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("std6_maths_ch1_solutions.pdf", next.getStringExtra("pdf_name"));

        PDFWebViewActivity viewer = Robolectric.buildActivity(PDFWebViewActivity.class, next).setup().get();
        String url = shadowOf((WebView) viewer.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/uploads/topic/std6_maths_ch1_solutions.pdf"));
    }

    @Test
    public void bookTopicOpensItsBookUrl() {
        Intent next = tapSecondTopic(3, "ગણિત ધોરણ 6 સ્વાધ્યાય પોથી");
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertNull(next.getPackage());
        assertEquals("https://books.example/gsstb/std6/maths-workbook.pdf", next.getDataString());
    }

    @Test
    public void chapterWithoutTopicsOfTheKindShowsTheEmptyView() {
        TopicActivity activity = open(5, 1);
        RecyclerView list = loaded(activity, R.id.rvTopic);
        assertEquals(View.GONE, list.getVisibility());
        assertNull(list.getAdapter());
    }
}
