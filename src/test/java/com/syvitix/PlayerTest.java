/*
 * Checks the sloka player screen, reached as a guest by tapping through subjects, chapters and
 * slokas. ShadowMediaPlayer learns a source's duration only through addMediaInfo, so
 * chapterOneAudio registers three audio URLs before a player opens. Tests move time by idling the
 * main looper for set spans. They check the play and pause icon, the time labels and seek bar, the
 * forward and back limits, the move to the next sloka when one ends, and the messages for a sloka
 * without audio or with audio that fails.
 */
package com.syvitix;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.syvitix.utils.AppConstants;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayerTest extends AppTest {

    /** The device's part: the media player knows the audio of the first chapter's slokas. */
    static void chapterOneAudio(int durationMs) {
        // Gives slokas 1 to 3 of chapter one the same duration. The second MediaInfo argument is
        // the preparation delay, and zero makes preparing complete without waiting.
        for (int sloka = 1; sloka <= 3; sloka++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://audio.example/gita/1/" + sloka + ".mp3"),
                    new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        }
    }

    /** Opens the player at the tapped sloka of the given chapter of the first subject. */
    static Slokan player(int chapter, int sloka) throws Exception {
        // chapter and sloka are zero-based row indexes in the chapters and slokas lists.
        HomeActivity home = guestHome();
        tapRow(home, 0);
        Chapters chapters = next(home, Chapters.class);
        tapRow(chapters, chapter);
        final Slokans slokans = next(chapters, Slokans.class);
        waitFor(() -> list(slokans).getAdapter().getItemCount() > 0);
        tapRow(slokans, sloka);
        Slokan slokan = next(slokans, Slokan.class);
        // Advances the main looper by 150 ms so work the player screen posts when it opens has run
        // before the caller inspects it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        return slokan;
    }

    private static int image(Slokan slokan, int id) {
        // Compares icons by the drawable resource each image was created from.
        return shadowOf(((ImageView) slokan.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tappedSlokaPlays() throws Exception {
        // 125000 ms is 2 minutes 5 seconds, which the end label must show as "2 min, 5 sec".
        chapterOneAudio(125000);
        final Slokan slokan = player(0, 1);
        waitFor(() -> image(slokan, R.id.player_control) == R.drawable.ic_pause);
        assertEquals("drishtva tu pandavanikam vyudham duryodhanas tada\n\nSeeing the army of the Pandavas drawn up, Duryodhana then",
                ((TextView) slokan.findViewById(R.id.track_view_one)).getText().toString());
        Spinner spinner = slokan.findViewById(R.id.spinner);
        // The spinner selects the tapped row, index 1, and lists all three slokas, "Sloka 3" at
        // index 2.
        assertEquals(1, spinner.getSelectedItemPosition());
        assertEquals("Sloka 3", spinner.getItemAtPosition(2));
        assertEquals("2 min, 5 sec", ((TextView) slokan.findViewById(R.id.end_time)).getText().toString());
        // After 65000 ms of looper time the start label reads "1 min, 5 sec", and the seek bar
        // counts in milliseconds within 200 of 65000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(65000));
        assertEquals("1 min, 5 sec", ((TextView) slokan.findViewById(R.id.start_time)).getText().toString());
        assertEquals(65000, ((SeekBar) slokan.findViewById(R.id.seekbar)).getProgress(), 200);
    }

    @Test
    public void controlsPauseResumeAndMove() throws Exception {
        chapterOneAudio(125000);
        // As on a device, a call that the player's state does not allow throws.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        final Slokan slokan = player(0, 0);
        final Spinner spinner = slokan.findViewById(R.id.spinner);
        waitFor(() -> image(slokan, R.id.player_control) == R.drawable.ic_pause);
        // At the first sloka back is disabled and forward is enabled.
        assertFalse(slokan.findViewById(R.id.backward).isEnabled());
        assertTrue(slokan.findViewById(R.id.forward).isEnabled());

        // While playing the icon is ic_pause; one click pauses and shows ic_play, and a second
        // click resumes.
        click(slokan, R.id.player_control);
        assertEquals(R.drawable.ic_play, image(slokan, R.id.player_control));
        click(slokan, R.id.player_control);
        assertEquals(R.drawable.ic_pause, image(slokan, R.id.player_control));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        // Two forward presses from index 0 reach index 2, the last of three, so forward turns off
        // and back turns on.
        click(slokan, R.id.forward);
        click(slokan, R.id.forward);
        waitFor(() -> spinner.getSelectedItemPosition() == 2 && slokan.findViewById(R.id.backward).isEnabled());
        assertFalse(slokan.findViewById(R.id.forward).isEnabled());
        assertTrue(((TextView) slokan.findViewById(R.id.track_view_one)).getText().toString().startsWith("pashyaitam"));

        // One back press returns to index 1 and enables forward again.
        click(slokan, R.id.backward);
        waitFor(() -> spinner.getSelectedItemPosition() == 1 && slokan.findViewById(R.id.forward).isEnabled());
    }

    @Test
    public void nextSlokaPlaysWhenOneEndsUntilTheLast() throws Exception {
        // Each track lasts 1000 ms, so 1100 ms of looper time runs past the end of one.
        chapterOneAudio(1000);
        final Slokan slokan = player(0, 1);
        final Spinner spinner = slokan.findViewById(R.id.spinner);
        waitFor(() -> image(slokan, R.id.player_control) == R.drawable.ic_pause);
        // The end of sloka index 1 moves the spinner to index 2 and keeps playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        waitFor(() -> spinner.getSelectedItemPosition() == 2 && image(slokan, R.id.player_control) == R.drawable.ic_pause);
        // The end of the last sloka shows the completion message, switches the icon to ic_play and
        // stays on index 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(slokan.getString(R.string.error_sloka_completion), toast());
        assertEquals(R.drawable.ic_play, image(slokan, R.id.player_control));
        assertEquals(2, spinner.getSelectedItemPosition());
    }

    @Test
    public void slokaWithoutAudioAndAudioThatFails() throws Exception {
        // Row 1 of the second chapter has no audio: the screen reports this and disables play,
        // forward and back.
        Slokan silent = player(1, 1);
        waitFor(() -> silent.getString(R.string.error_no_audio).equals(toast()));
        assertFalse(silent.findViewById(R.id.player_control).isEnabled());
        assertFalse(silent.findViewById(R.id.forward).isEnabled());
        assertFalse(silent.findViewById(R.id.backward).isEnabled());

        // Leaving releases the player, so the next screen builds its own; this sloka's audio is
        // unknown to the device's player.
        leave(silent);
        final Slokan failing = open(Slokan.class, new Intent().putExtra(AppConstants.POSITION, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        // The failure appears as a toast, and play stays disabled.
        waitFor(() -> failing.getString(R.string.error_audio).equals(toast()));
        assertFalse(failing.findViewById(R.id.player_control).isEnabled());
    }
}
