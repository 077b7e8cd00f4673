/*
 * Checks how a signed-in reader's place is kept. Each tap on a subject, chapter or sloka rewrites
 * a LastReadSloka JSON under the USER_ID preference, which position() reads back. A fresh
 * signed-in start reopens the recorded chapters, slokas and player by itself. Logout keeps the
 * place in the local database and on the server before returning to the welcome screen, and
 * signing in again offers to restore it or start afresh. Guests record nothing, a new chapter
 * drops the sloka read before, and Chapter equality rests on its UID.
 */
package com.syvitix;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.syvitix.data.ApiHelper;
import com.syvitix.data.db.DbHelper;
import com.syvitix.data.db.tables.UserLastReadSloka;
import com.syvitix.data.models.Chapter;
import com.syvitix.data.models.LastReadSloka;
import com.syvitix.data.prefs.PreferenceManager;
import com.syvitix.utils.AppConstants;
import com.syvitix.utils.CommonUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReadingPositionTest extends AppTest {

    /**
     * Parses USER_ID again on each call, so every assertion sees the place most recently written.
     */
    private static LastReadSloka position() {
        return CommonUtils.getGsonInstance().fromJson(PreferenceManager.getStringValue(PreferenceManager.USER_ID), LastReadSloka.class);
    }

    /**
     * Registers, signs in with the same password, and waits until the home screen lists both
     * subjects.
     */
    private static HomeActivity signedInHome(String email) throws Exception {
        register(email, "lotus");
        final HomeActivity home = next(signIn(email, "lotus"), HomeActivity.class);
        waitFor(() -> list(home).getAdapter().getItemCount() == 2);
        return home;
    }

    /** Taps the first subject and its first chapter, and waits for the slokas. */
    private static Slokans firstChapter(HomeActivity home) throws Exception {
        tapRow(home, 0);
        Chapters chapters = next(home, Chapters.class);
        tapRow(chapters, 0);
        final Slokans slokans = next(chapters, Slokans.class);
        waitFor(() -> list(slokans).getAdapter().getItemCount() == 3);
        return slokans;
    }

    /** Logs out from the screen, once the screens that it opened are left; returns what it started. */
    private static Intent logout(Activity screen) throws Exception {
        // Drains each start the screen recorded earlier, so the intent read after logout is the
        // one logout itself started.
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // a screen that it opened before, left with back
        }
        click(screen, R.id.logout);
        // Logout finishes asynchronously; the test waits until a new start is recorded and then
        // takes it.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void positionIsRecordedAndReopenedOnAFreshStart() throws Exception {
        // Sixty-second tracks let the player start and enable forward.
        PlayerTest.chapterOneAudio(60000);
        HomeActivity home = signedInHome("asha@example.com");
        tapRow(home, 0);
        // Tapping subject row 0 records its UID, its name and its row position before the chapters
        // screen is taken.
        assertEquals("b-gita", position().getBookUID());
        assertEquals("Bhagavad Gita", position().getSubName());
        assertEquals(0, position().getSubPos());
        Chapters chapters = next(home, Chapters.class);
        tapRow(chapters, 0);
        // The chapter UID is stored in both the chapterUID and chUdid fields.
        assertEquals("c-gita-1", position().getChapterUID());
        assertEquals("c-gita-1", position().getChUdid());
        assertEquals("Chapter 1 - Arjuna's Grief", position().getChName());
        final Slokans slokans = next(chapters, Slokans.class);
        waitFor(() -> list(slokans).getAdapter().getItemCount() == 3);
        tapRow(slokans, 1);
        // Sloka row 1 records s-gita-1-2 at position 1, and pressing forward in the player moves
        // the record to s-gita-1-3 at position 2.
        assertEquals("s-gita-1-2", position().getSlokaUID());
        assertEquals(1, position().getSloPos());
        Slokan slokan = next(slokans, Slokan.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        waitFor(() -> slokan.findViewById(R.id.forward).isEnabled());
        click(slokan, R.id.forward);
        waitFor(() -> "s-gita-1-3".equals(position().getSlokaUID()) && position().getSloPos() == 2);

        // With every screen closed, a non-guest home screen opens the chapters, slokas and player
        // in turn, landing on sloka index 2, the last one recorded.
        closeAll();
        HomeActivity fresh = open(HomeActivity.class, new Intent().putExtra(AppConstants.IS_GUEST, false));
        Chapters lastSubject = next(fresh, Chapters.class);
        assertEquals("Bhagavad Gita", ((TextView) lastSubject.findViewById(R.id.title)).getText().toString());
        Slokans lastChapter = next(lastSubject, Slokans.class);
        assertEquals(3, list(lastChapter).getAdapter().getItemCount());
        Slokan lastSloka = next(lastChapter, Slokan.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(2, ((Spinner) lastSloka.findViewById(R.id.spinner)).getSelectedItemPosition());
    }

    @Test
    public void anotherSubjectShowsItsOwnChapters() throws Exception {
        HomeActivity home = signedInHome("asha@example.com");
        firstChapter(home);
        // Tapping another subject opens its chapters without going on to a slokas screen for the
        // chapter recorded under the first subject.
        tapRow(home, 1);
        Chapters other = next(home, Chapters.class);
        assertEquals("Isha Upanishad", ((TextView) other.findViewById(R.id.title)).getText().toString());
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    @Test
    public void anotherChapterDropsTheSlokaReadBefore() throws Exception {
        HomeActivity home = signedInHome("asha@example.com");
        tapRow(home, 0);
        Chapters chapters = next(home, Chapters.class);
        tapRow(chapters, 0);
        final Slokans first = next(chapters, Slokans.class);
        waitFor(() -> list(first).getAdapter().getItemCount() == 3);
        // Opens sloka 2 of the first chapter, then taps the second chapter from the same chapters
        // screen.
        tapRow(first, 2);
        next(first, Slokan.class);
        tapRow(chapters, 1);
        final Slokans second = next(chapters, Slokans.class);
        waitFor(() -> list(second).getAdapter().getItemCount() == 2);

        // A fresh start reopens the second chapter's two slokas and starts no player, so the sloka
        // read in the first chapter was dropped.
        closeAll();
        HomeActivity fresh = open(HomeActivity.class, new Intent().putExtra(AppConstants.IS_GUEST, false));
        Slokans lastChapter = next(next(fresh, Chapters.class), Slokans.class);
        assertEquals(2, list(lastChapter).getAdapter().getItemCount());
        assertNull(shadowOf(lastChapter).getNextStartedActivity());
    }

    @Test
    public void chaptersAreTheSameByTheirUID() {
        // Chapters with the same UID are equal and share a hash code even when other fields
        // differ. A chapter with no UID is not equal, and neither is a String holding the same
        // text.
        Chapter one = new Chapter();
        one.setChapterUID("c-gita-1");
        Chapter same = new Chapter();
        same.setChapterUID("c-gita-1");
        same.setChapterName("Chapter 1 - Arjuna's Grief");
        assertEquals(one, same);
        assertEquals(one.hashCode(), same.hashCode());
        assertFalse(new Chapter().equals(one));
        assertFalse(one.equals("c-gita-1"));
    }

    @Test
    public void guestRecordsNothing() throws Exception {
        // Seeds a user entry so the test can show a guest's taps leave it exactly as it was.
        PreferenceManager.setStringValue(PreferenceManager.USER_ID, "{\"UserUID\":\"u-earlier\"}");
        Slokans slokans = firstChapter(guestHome());
        tapRow(slokans, 1);
        next(slokans, Slokan.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals("{\"UserUID\":\"u-earlier\"}", PreferenceManager.getStringValue(PreferenceManager.USER_ID));
    }

    @Test
    public void logoutStoresThePositionAndReturnsToTheWelcomeScreen() throws Exception {
        // Sloka row 2 of chapter one, s-gita-1-3, is the place logout must keep.
        final Slokans slokans = firstChapter(signedInHome("asha@example.com"));
        tapRow(slokans, 2);
        String userUID = position().getUserUID();
        Intent welcome = logout(slokans);
        assertEquals(MainActivity.class.getName(), welcome.getComponent().getClassName());
        // Clear-task plus new-task makes the welcome screen start a new task with the earlier
        // screens removed.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, welcome.getFlags());

        // The database row for the user's UID holds the place and copies of the BOOK and SLOKANS
        // JSON exactly as cached.
        UserLastReadSloka row = DbHelper.getUserLastRead(RuntimeEnvironment.getApplication(), userUID);
        assertEquals("s-gita-1-3", row.getSlokaUID());
        assertEquals(2, row.getSloPos());
        assertEquals("c-gita-1", row.getChUdid());
        assertEquals(0, row.getSubPos());
        assertEquals(PreferenceManager.getStringValue(PreferenceManager.BOOK), row.getSubjectJson());
        assertEquals(PreferenceManager.getStringValue(PreferenceManager.SLOKANS), row.getSlokanJson());
        // The server has the place too: a new authenticate answer reports s-gita-1-3 as last read.
        assertEquals("s-gita-1-3", ApiHelper.getService().authenticate("asha@example.com", "lotus").execute()
                .body().getData().getLastRead().getSlokaUID());
    }

    @Test
    public void logoutFromTheSubjectsAndChaptersAndOffline() throws Exception {
        final HomeActivity home = signedInHome("asha@example.com");
        // Subject row 1 records b-upanishad, which a logout from the chapters screen then stores.
        tapRow(home, 1);
        final Chapters chapters = next(home, Chapters.class);
        String userUID = position().getUserUID();
        assertEquals(MainActivity.class.getName(), logout(chapters).getComponent().getClassName());
        assertEquals("b-upanishad", DbHelper.getUserLastRead(RuntimeEnvironment.getApplication(), userUID).getBookUID());

        // With the server down, logout still reaches the welcome screen.
        serverDown();
        assertEquals(MainActivity.class.getName(), logout(home).getComponent().getClassName());

        // Offline, logout stops at the internet error and starts nothing.
        offline();
        click(home, R.id.logout);
        assertEquals(home.getString(R.string.error_internet), toast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void logoutWithNoRecordedPosition() throws Exception {
        // An empty USER_ID stands for no recorded place. Screens opened straight from intents must
        // still log out, and the latest dialog must be closed after each logout.
        PreferenceManager.setStringValue(PreferenceManager.USER_ID, "");
        final HomeActivity home = open(HomeActivity.class, new Intent().putExtra(AppConstants.IS_GUEST, false));
        waitFor(() -> list(home).getAdapter().getItemCount() == 2);
        Chapters chapters = open(Chapters.class, new Intent().putExtra(AppConstants.NAME, "Bhagavad Gita"));
        final Slokans slokans = open(Slokans.class, new Intent().putExtra(AppConstants.CUID, "c-gita-1")
                .putExtra(AppConstants.NAME, "Chapter 1 - Arjuna's Grief"));
        waitFor(() -> list(slokans).getAdapter().getItemCount() == 3);
        for (Activity screen : new Activity[]{home, chapters, slokans}) {
            assertEquals(MainActivity.class.getName(), logout(screen).getComponent().getClassName());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void signingInAgainRestoresTheStoredPosition() throws Exception {
        Slokans slokans = firstChapter(signedInHome("asha@example.com"));
        tapRow(slokans, 1);
        logout(slokans);
        closeAll();
        // Empties both caches, so a restore has to fill them again.
        PreferenceManager.setStringValue(PreferenceManager.BOOK, "");
        PreferenceManager.setStringValue(PreferenceManager.SLOKANS, "");

        // Signing in with a stored row brings up a prompt whose title and description are checked.
        Login login = signIn("asha@example.com", "lotus");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.login_prompt_tit_msg), ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals(login.getString(R.string.login_prompt_desc_msg), ((TextView) dialog.findViewById(R.id.desc)).getText().toString());
        // Proceed restores sloka s-gita-1-2 and refills BOOK; the home screen then opens chapters,
        // slokas and player in turn.
        dialog.findViewById(R.id.proceed).performClick();
        assertEquals("s-gita-1-2", position().getSlokaUID());
        assertTrue(PreferenceManager.getStringValue(PreferenceManager.BOOK).contains("b-gita"));
        HomeActivity home = next(login, HomeActivity.class);
        Chapters chapters = next(home, Chapters.class);
        Slokans lastChapter = next(chapters, Slokans.class);
        next(lastChapter, Slokan.class);
    }

    @Test
    public void signingInWithNoStoredRowTakesTheServersLastRead() throws Exception {
        // Ravi has no database row, only the place sent to the server through updateLastReadSloka;
        // a guest visit to the first chapter comes before sign-in.
        String userUID = register("ravi@example.com", "lotus");
        ApiHelper.getService().updateLastReadSloka(userUID, "b-gita", "c-gita-1", "s-gita-1-3").execute();
        firstChapter(guestHome());
        closeAll();

        Login login = signIn("ravi@example.com", "lotus");
        // Sign-in builds the whole place from the server's last read, with names and rows filled
        // in: s-gita-1-3 is row 2 and the subject is row 0.
        assertEquals(userUID, position().getUserUID());
        assertEquals("b-gita", position().getBookUID());
        assertEquals("Bhagavad Gita", position().getSubName());
        assertEquals(0, position().getSubPos());
        assertEquals("c-gita-1", position().getChUdid());
        assertEquals("Chapter 1 - Arjuna's Grief", position().getChName());
        assertEquals("s-gita-1-3", position().getSlokaUID());
        assertEquals(2, position().getSloPos());
        HomeActivity home = next(login, HomeActivity.class);
        Slokans lastChapter = next(next(home, Chapters.class), Slokans.class);
        Slokan lastSloka = next(lastChapter, Slokan.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(2, ((Spinner) lastSloka.findViewById(R.id.spinner)).getSelectedItemPosition());
    }

    @Test
    public void cancelStartsAfresh() throws Exception {
        final HomeActivity home = signedInHome("asha@example.com");
        tapRow(home, 0);
        logout(home);
        closeAll();

        Login login = signIn("asha@example.com", "lotus");
        // Cancel on the prompt empties both caches and the place's subject, and the new home
        // screen starts no chapters screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertEquals("", PreferenceManager.getStringValue(PreferenceManager.BOOK));
        assertEquals("", PreferenceManager.getStringValue(PreferenceManager.SLOKANS));
        assertNull(position().getSubName());
        final HomeActivity fresh = next(login, HomeActivity.class);
        waitFor(() -> list(fresh).getAdapter().getItemCount() == 2);
        assertNull(shadowOf(fresh).getNextStartedActivity());
    }
}
