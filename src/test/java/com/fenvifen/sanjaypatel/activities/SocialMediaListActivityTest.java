/*
 * Opens SocialMediaListActivity from each dashboard icon in turn and checks the titles and icons
 * the server returns for types 1 to 4. It then checks how a tap resolves: a plain view intent, the
 * same link aimed at an app package once that package can handle it, and only a toast when the
 * type-3 package is missing. Package state is changed through Robolectric's ShadowPackageManager,
 * held in a field so that a test can install or remove packages between taps. Each tap reads from
 * the list that was opened last, so open must run before tap.
 */
package com.fenvifen.sanjaypatel.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvifen.sanjaypatel.R;
import com.fenvifen.sanjaypatel.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SocialMediaListActivityTest {

    /**
     * Icon ids in type order, so type t is opened by clicking ICONS[t - 1].
     */
    private static final int[] ICONS = {R.id.imgYoutube, R.id.imgWhatsapp, R.id.imgTelegram, R.id.imgInstagram};
    /**
     * Shadow of the application's PackageManager; installViewer, installPackage and removePackage
     * change what the list's intents resolve to.
     */
    private final ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
    /**
     * The list screen opened last, which tap reads from.
     */
    private SocialMediaListActivity list;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
    }

    /** Opens the list of one type as the dashboard's icon does, and returns the row titles. */
    private List<String> open(int type) {
        // A fresh dashboard for each call, so getNextStartedActivity returns the intent from this
        // click only.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.findViewById(ICONS[type - 1]).performClick();
        list = Robolectric.buildActivity(SocialMediaListActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        return DashboardActivityTest.rows(list, R.id.rvSocialMedia, R.id.tvSocialMedia);
    }

    /** Binds row position and taps it; returns the intent it started, or null. */
    private Intent tap(int position) {
        RecyclerView rv = list.findViewById(R.id.rvSocialMedia);
        // Creates and binds a holder by hand instead of laying out the list, so any position can
        // be tapped without scrolling; every row uses view type 0.
        RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(holder, position);
        holder.itemView.performClick();
        // Pops the last started intent, which is null when the tap started nothing, as in the
        // missing-package case.
        return shadowOf(list).getNextStartedActivity();
    }

    /** Makes the package's activity the handler of https view intents. */
    private void installViewer(String pkg) {
        // The activity is named after its package, so the package name alone decides which app
        // handles the intent.
        ComponentName viewer = new ComponentName(pkg, pkg + ".View");
        packages.addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // startActivity adds CATEGORY_DEFAULT to implicit intents, so the filter needs it to
        // match, along with ACTION_VIEW and the https scheme.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        packages.addIntentFilterForActivity(viewer, filter);
    }

    @Test
    public void eachTypeListsTheServersEntriesWithItsIconAndAnInstagramRowOpensItsLink() {
        // Two expected titles for each type, indexed by type − 1, in the order the server returns
        // them.
        String[][] titles = {{"ધોરણ 6 થી 8 ગણિત વિડિયો", "ધોરણ 10 બોર્ડ તૈયારી"}, {"શિક્ષક મિત્રો ગ્રુપ", "ધોરણ 10 વિદ્યાર્થી ગ્રુપ"},
                {"શૈક્ષણિક સમાચાર ચેનલ", "પરિપત્ર અપડેટ ચેનલ"}, {"રોજનું સામાન્ય જ્ઞાન", "બાળવાર્તા રીલ્સ"}};
        int[] icons = {R.drawable.ic_youtube, R.drawable.ic_whatsapp, R.drawable.ic_telegram, R.drawable.ic_instagram};
        for (int type = 1; type <= 4; type++) {
            assertEquals(Arrays.asList(titles[type - 1]), open(type));
            RecyclerView rv = list.findViewById(R.id.rvSocialMedia);
            RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, 0);
            rv.getAdapter().bindViewHolder(holder, 0);
            ImageView icon = holder.itemView.findViewById(R.id.imgSocialMedia);
            // getCreatedFromResId shows which drawable resource the row's icon was loaded from.
            assertEquals(icons[type - 1], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        // the list open now is Instagram's: a tap opens the row's link
        Intent link = tap(1);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse("https://instagram.example/balvarta"), link.getData());
    }

    @Test
    public void youtubeTapOpensTheAppFirstAndAnyViewerWithoutIt() {
        // With checkActivities(true), startActivity fails unless some activity resolves the
        // intent, so a generic https viewer is installed before tapping.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        installViewer("org.example.browser");
        open(1);
        Intent web = tap(1);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse("https://www.youtube.com/results?search_query=std+10+board+exam+gujarati"), web.getData());
        // Without the type-1 package installed, the intent names no package and any viewer may
        // take it.
        assertNull(web.getPackage());

        // Once the type-1 package has a matching activity, the same tap targets that package with
        // unchanged data.
        installViewer("com.google.android.youtube");
        Intent app = tap(1);
        assertEquals("com.google.android.youtube", app.getPackage());
        assertEquals(web.getData(), app.getData());
    }

    @Test
    public void whatsappTapOpensTheChatLinkOfTheInviteCode() {
        open(2);
        Intent chat = tap(0);
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals(Uri.parse("https://chat.whatsapp.com/ExampleTeachersGroup"), chat.getData());
        // The chat intent names its package even though nothing installs it here; this test leaves
        // checkActivities off, so the start is recorded anyway.
        assertEquals("com.whatsapp", chat.getPackage());
    }

    @Test
    public void telegramTapOpensTheLinkOnlyWhenTelegramIsInstalled() {
        open(3);
        // Without the type-3 package installed, the tap starts nothing and shows a toast instead.
        assertNull(tap(0));
        assertEquals("Telegram not Installed", ShadowToast.getTextOfLatestToast());

        PackageInfo telegram = new PackageInfo();
        telegram.packageName = "org.telegram.messenger";
        packages.installPackage(telegram);
        Intent link = tap(1);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse("https://telegram.example/paripatra_updates"), link.getData());

        // Removing the package brings back the earlier behaviour: the tap starts nothing again.
        packages.removePackage("org.telegram.messenger");
        assertNull(tap(1));
    }
}
