/*
 * Checks guest browsing under Robolectric. The home screen lists subjects from the server and
 * keeps the answer under the BOOK preference. A tapped subject opens its chapters, and a tapped
 * chapter loads its slokas and keeps them under SLOKANS. Other tests cover pull to refresh,
 * closing the loading dialog, and what a screen shows when the server is down, answers with an
 * error status or a refusal, or the device is offline; the shared AppTest base supplies the screen
 * and server helpers.
 */
package com.syvitix;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.syvitix.data.prefs.PreferenceManager;
import com.syvitix.utils.AppConstants;
import com.syvitix.utils.CommonUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GuestBrowsingTest extends AppTest {

    @Test
    public void guestListsTheSubjectsAndCachesThem() throws Exception {
        HomeActivity home = guestHome();
        // A guest gets no logout button.
        assertEquals(View.GONE, home.findViewById(R.id.logout).getVisibility());
        assertEquals(2, list(home).getAdapter().getItemCount());
        assertEquals("Bhagavad Gita", row(home, 0));
        assertEquals("Isha Upanishad", row(home, 1));
        // The whole subject answer is cached, so the Isha chapter's id appears in BOOK even though
        // no chapter was opened.
        assertTrue(PreferenceManager.getStringValue(PreferenceManager.BOOK).contains("c-isha-1"));
    }

    @Test
    public void pullToRefreshFetchesAgain() throws Exception {
        final HomeActivity home = guestHome();
        // Emptying the cache first means the later check proves the refresh wrote it again.
        PreferenceManager.setStringValue(PreferenceManager.BOOK, "");
        final SwipeRefreshLayout refresh = home.findViewById(R.id.cont_swiperefresh);
        // The refresh listener is read by reflection from SwipeRefreshLayout's private mListener
        // field and called directly, which is the call a pull gesture ends in.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // Refreshing is on as soon as onRefresh returns and goes off once the answer has been
        // handled.
        assertTrue(refresh.isRefreshing());
        waitFor(() -> !refresh.isRefreshing());
        assertTrue(PreferenceManager.getStringValue(PreferenceManager.BOOK).contains("b-gita"));
    }

    @Test
    public void hidingTheLoadingDialogHidesEveryOneShown() throws Exception {
        HomeActivity home = guestHome();
        // Two dialogs are shown before a single hide call, so the test fails if hiding closes only
        // the latest one.
        CommonUtils.showLoadingDialog(home);
        CommonUtils.showLoadingDialog(home);
        CommonUtils.hideLoading();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    /**
     * Opens a guest home screen straight from an intent, for tests that change the server or the
     * cache before the screen loads.
     */
    private static HomeActivity openGuestHome() {
        return open(HomeActivity.class, new Intent().putExtra(AppConstants.IS_GUEST, true));
    }

    @Test
    public void failedCallFallsBackToTheCachedBook() throws Exception {
        // A first visit fills the BOOK cache before the server is taken down.
        guestHome();
        serverDown();
        final HomeActivity cached = openGuestHome();
        // With the call failing, the two subjects come from the cached BOOK.
        waitFor(() -> list(cached).getAdapter().getItemCount() == 2);

        // Once the cache is also emptied, nothing can be shown: the list stays empty and the
        // server error is reported.
        PreferenceManager.setStringValue(PreferenceManager.BOOK, "");
        final HomeActivity none = openGuestHome();
        waitFor(() -> none.getString(R.string.error_server).equals(toast()));
        assertEquals(0, list(none).getAdapter().getItemCount());
    }

    @Test
    public void subjectListAnswersThatListNothing() throws Exception {
        // A 500 status with an empty body is reported as no data.
        HttpServer fixed = answerAll(500, "");
        final HomeActivity error = openGuestHome();
        waitFor(() -> error.getString(R.string.error_no_data).equals(toast()));
        fixed.stop(0);

        // A 200 answer whose Success is false shows the server's Message and lists nothing.
        fixed = answerAll(200, "{\"Success\":false,\"Message\":\"Books are being updated\"}");
        final HomeActivity refused = openGuestHome();
        waitFor(() -> "Books are being updated".equals(toast()));
        assertEquals(0, list(refused).getAdapter().getItemCount());
        fixed.stop(0);

        // The offline message is asserted without waiting, so it must already be showing by the
        // time the screen has opened.
        offline();
        HomeActivity offline = openGuestHome();
        assertEquals(offline.getString(R.string.error_internet), toast());
    }

    @Test
    public void chaptersOfTheTappedSubject() throws Exception {
        HomeActivity home = guestHome();
        tapRow(home, 0);
        Chapters chapters = next(home, Chapters.class);
        // The chapters screen is titled with the tapped subject's name.
        assertEquals("Bhagavad Gita", ((TextView) chapters.findViewById(R.id.title)).getText().toString());
        assertEquals(2, list(chapters).getAdapter().getItemCount());
        assertEquals("Chapter 2 - The Path of Knowledge", row(chapters, 1));
        click(chapters, R.id.back);
        assertTrue(chapters.isFinishing());
    }

    @Test
    public void slokasOfTheTappedChapter() throws Exception {
        HomeActivity home = guestHome();
        tapRow(home, 0);
        Chapters chapters = next(home, Chapters.class);
        tapRow(chapters, 1);
        final Slokans slokans = next(chapters, Slokans.class);
        waitFor(() -> list(slokans).getAdapter().getItemCount() == 2);
        // The slokas screen splits the chapter name at " - " into two lines: "Chapter 2 - The Path
        // of Knowledge" becomes "Chapter 2" over "The Path of Knowledge".
        assertEquals("Chapter 2\nThe Path of Knowledge", ((TextView) slokans.findViewById(R.id.title)).getText().toString());
        assertEquals("Sloka 1", row(slokans, 0));
        assertEquals("Sloka 2", row(slokans, 1));
        assertTrue(PreferenceManager.getStringValue(PreferenceManager.SLOKANS).contains("s-gita-2-2"));
    }

    @Test
    public void unknownChapterShowsTheServersMessage() throws Exception {
        // Opens the slokas screen directly with a chapter id the server does not know, and the
        // server's message is shown as a toast.
        open(Slokans.class, new Intent().putExtra(AppConstants.IS_GUEST, true)
                .putExtra(AppConstants.CUID, "c-none").putExtra(AppConstants.NAME, "Chapter 9 - None"));
        waitFor(() -> "No chapter c-none was found".equals(toast()));
    }
}
