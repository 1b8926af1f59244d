/*
 * Drives SectionDetailActivity under Robolectric against the server that StandInServer starts
 * before each test. It checks that material loads in pages of thirty with a null loading row at
 * the end, and that a pull-to-refresh reloads the first page and drops a load-more that is still
 * pending. It also checks that a failed request clears the spinner and the adapter's loading flag,
 * how PDF, other-file and link rows act, and the empty and offline screens. Every wait advances
 * the main looper through idleFor or StandInServer.idleUntil instead of sleeping.
 * TeacherSectionActivityTest reuses row, so changing its behaviour affects that test too.
 */
package com.fenvifen.sanjaypatel.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenvifen.sanjaypatel.R;
import com.fenvifen.sanjaypatel.StandInServer;
import com.fenvifen.sanjaypatel.adapter.SectionDetailAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.SocketTimeoutException;
import java.time.Duration;

import retrofit2.Callback;

@RunWith(RobolectricTestRunner.class)
public class SectionDetailActivityTest {

    @Before
    public void startServer() throws IOException {
        // Runs before each test so that every activity opened here has a server to answer its
        // first request.
        StandInServer.start();
    }

    /** The material screen as SectionAdpter opens it for a template-1 section. */
    static SectionDetailActivity open(int section, int publication, int standard) {
        // The section, publication and standard come from the caller: for example, open(2, 4, 12)
        // in the empty-view test asks for section 2 of publication 4 at standard 12, while
        // subject_id is always 0 here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SectionDetailActivity.class)
                .putExtra("title", "સાહિત્ય").putExtra("section_id", section).putExtra("publication_id", publication)
                .putExtra("standard_id", standard).putExtra("subject_id", 0);
        // setup() takes the activity through create, start, resume and visible, so its first
        // request has already been sent when this returns.
        return Robolectric.buildActivity(SectionDetailActivity.class, intent).setup().get();
    }

    /** Scrolls the row into view, lets the list lay out, and returns its holder. */
    static RecyclerView.ViewHolder row(RecyclerView recycler, int position) {
        // scrollToPosition only asks for a layout, and the idle on the next line lets that layout
        // run.
        recycler.scrollToPosition(position);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // Returns null if the position was not bound, so callers that cast or click the result
        // depend on the idle above.
        return recycler.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void materialPagesByThirtyUntilAShortPageAndRefreshStartsOver() {
        // Publication 4, section 1 is expected to hold 35 materials: a full first page of 30, then
        // a short page of 5.
        SectionDetailActivity screen = open(1, 4, 0);
        StandInServer.idleUntil(() -> screen.datamodel.size() == 30);

        // reaching the end shows the loading row, then asks for the rows from offset 30
        row(screen.recycler, 29);
        // Right after row 29 binds, index 30 holds null, which is the loading row; the request for
        // offset 30 is not yet sent.
        assertNull(screen.datamodel.get(30));
        // The next page is due two seconds after the loading row appears, so the looper is moved
        // past that delay before waiting on the server.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // 30 + 5 = 35; if the null loading row were still in the list the count would be 36, which
        // the next two lines rule out.
        StandInServer.idleUntil(() -> screen.datamodel.size() == 35);
        assertEquals(35, screen.recycler.getAdapter().getItemCount());
        assertFalse(screen.datamodel.contains(null));

        // five rows were the last page: the end of the list asks for nothing more
        row(screen.recycler, 34);
        // A page shorter than 30 marks the end, so binding the last row (34) adds no loading row
        // and sends no request.
        assertEquals(35, screen.datamodel.size());

        // pulled down at the top of the list: the first page again, in a new list
        row(screen.recycler, 0);
        // SwipeRefreshLayout keeps its listener in the private field mListener; calling onRefresh
        // directly does what a pull gesture does, after row 0 has put the list at its top.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(screen.swipe_refresh, "mListener").onRefresh();
        StandInServer.idleUntil(() -> screen.datamodel.size() == 30);
        assertEquals(30, screen.recycler.getAdapter().getItemCount());
        // Material id "1" at index 0 shows the list restarted from offset 0 instead of appending,
        // and the size of 30 shows the old rows were dropped.
        assertEquals("1", screen.datamodel.get(0).getMaterialId());
        assertFalse(screen.swipe_refresh.isRefreshing());
    }

    /**
     * Calls the refresh listener through reflection, as the first test does inline.
     */
    private static void pullToRefresh(SectionDetailActivity screen) {
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(screen.swipe_refresh, "mListener").onRefresh();
    }

    /** Reports a timed-out material request to the screen's own answer callback, as Retrofit does. */
    @SuppressWarnings("unchecked")
    private static void timeOut(SectionDetailActivity screen, boolean isLoading, int offset) throws Exception {
        for (int i = 1; ; i++) {
            Class<?> anonymous = Class.forName(SectionDetailActivity.class.getName() + "$" + i);
            if (Callback.class.isAssignableFrom(anonymous)) {
                Constructor<?> made = anonymous.getDeclaredConstructors()[0];
                made.setAccessible(true);
                ((Callback<Object>) made.newInstance(screen, isLoading, offset)).onFailure(null, new SocketTimeoutException("timeout"));
                return;
            }
        }
    }

    @Test
    public void refreshWithinTwoSecondsOfALoadMoreShowsTheFirstPageWhole() {
        SectionDetailActivity screen = open(1, 4, 0);
        StandInServer.idleUntil(() -> screen.datamodel.size() == 30);
        // The id of the first page's last row, kept so the test can show later that row 29 still
        // belongs to the first page.
        String last = screen.datamodel.get(29).getMaterialId();
        // Binding row 29 schedules the load-more, and the refresh on the next line comes before
        // the two seconds run out.
        row(screen.recycler, 29);
        pullToRefresh(screen);
        StandInServer.idleUntil(() -> screen.datamodel.size() == 30);
        // the page that was due 2 s after the load-more is not asked for any more
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(30, screen.datamodel.size());
        // The same id at index 29 shows that no second page was appended and the first page was
        // not shifted.
        assertEquals(last, screen.datamodel.get(29).getMaterialId());
    }

    @Test
    public void aFailedRefreshStopsTheSpinnerTellsOfItAndLetsTheListAskAgain() throws Exception {
        SectionDetailActivity screen = open(1, 4, 0);
        StandInServer.idleUntil(() -> screen.datamodel.size() == 30);
        row(screen.recycler, 29);
        pullToRefresh(screen);
        // Acts as if the refresh's own request (isLoading false, offset 0) timed out before the
        // server's answer arrived.
        timeOut(screen, false, 0);
        assertFalse(screen.swipe_refresh.isRefreshing());
        // The adapter's private loading flag must be cleared, or reaching the end of the list
        // again would not ask for more.
        assertFalse(ReflectionHelpers.<Boolean>getField(screen.mAdapter, "loading"));
        assertEquals(screen.getString(R.string.no_internet_message), ShadowToast.getTextOfLatestToast());
        // the refresh's own answer, still on its way
        StandInServer.idleUntil(() -> screen.datamodel.size() == 30);
    }

    @Test
    public void pdfRowViewsAndDownloadsFromSectionMaterial() {
        SectionDetailActivity screen = open(1, 4, 0);
        StandInServer.idleUntil(() -> screen.datamodel.size() == 30);
        // Row 0 is expected to be a PDF, which shows both the view icon and the download icon.
        SectionDetailAdapter.ViewHolder pdf = (SectionDetailAdapter.ViewHolder) row(screen.recycler, 0);
        assertEquals(View.VISIBLE, pdf.imgView.getVisibility());

        pdf.imgView.performClick();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(PDFWebViewActivity.class.getName(), view.getComponent().getClassName());
        // Builds the viewer from the intent that was started, so the URL its WebView loads can be
        // compared with the row's file under uploads/section_material.
        PDFWebViewActivity viewer = Robolectric.buildActivity(PDFWebViewActivity.class, view).setup().get();
        assertTrue(shadowOf(viewer.webview).getLastLoadedUrl().endsWith("/uploads/section_material/circular_praveshotsav_2024.pdf"));

        pdf.imgDownload.performClick();
        DownloadManager downloads = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
        // Robolectric's DownloadManager shadow records enqueued requests instead of downloading,
        // so a count of one means the tap enqueued exactly one download.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        assertTrue(shadowOf(request).getUri().toString().endsWith("/uploads/section_material/circular_praveshotsav_2024.pdf"));
        // The file is saved under the public Download folder with its own file name.
        assertTrue(shadowOf(request).getDestination().toString().endsWith("/Download/circular_praveshotsav_2024.pdf"));
    }

    @Test
    public void otherFilesOnlyDownloadAndLinkRowsOpenTheirUrl() {
        SectionDetailActivity screen = open(1, 4, 0);
        StandInServer.idleUntil(() -> screen.datamodel.size() == 30);
        SectionDetailAdapter.ViewHolder docx = (SectionDetailAdapter.ViewHolder) row(screen.recycler, 9);
        // Row 9 is a .docx file: it has no view icon, only the download icon.
        assertEquals("scholarship_form.docx", screen.datamodel.get(9).getMaterialFile());
        assertEquals(View.GONE, docx.imgView.getVisibility());
        assertEquals(View.VISIBLE, docx.imgDownload.getVisibility());

        SectionDetailAdapter.ViewHolder link = (SectionDetailAdapter.ViewHolder) row(screen.recycler, 19);
        // Row 19 is a link row with no download icon; its view icon starts ACTION_VIEW on the
        // row's URL instead of opening PDFWebViewActivity.
        assertEquals(View.GONE, link.imgDownload.getVisibility());
        link.imgView.performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://circulars.example/online-attendance", open.getDataString());
    }

    @Test
    public void noMaterialShowsTheEmptyViewAndOfflineOnlyToasts() {
        // Section 2 at standard 12 is expected to have no material, so the screen hides the list
        // and shows lnrEmpty with msg_no_data.
        SectionDetailActivity empty = open(2, 4, 12);
        StandInServer.idleUntil(() -> empty.findViewById(R.id.lnrEmpty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.recycler.getVisibility());
        assertEquals(empty.getString(R.string.msg_no_data), ((TextView) empty.findViewById(R.id.txtEmpty)).getText().toString());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the screen's connectivity check fail.
        // ShadowDialog.reset() forgets earlier dialogs, so a null latest dialog afterwards proves
        // that no loading dialog was opened.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ShadowDialog.reset();
        SectionDetailActivity offline = open(1, 4, 0);
        assertEquals(offline.getString(R.string.no_internet_message), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        // No request was sent, so the model stays empty.
        assertEquals(0, offline.datamodel.size());
    }
}
