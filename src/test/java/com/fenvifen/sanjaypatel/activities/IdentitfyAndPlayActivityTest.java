/*
 * Robolectric tests of the Identify-and-play game reached from section 1. Setup records every
 * media player, grants storage permission, opens section 0's screen, taps its game button and
 * starts the intent it fires, then waits for a question. The tests check option colours and tones,
 * stepping through the questions with refresh, and how a voice is streamed, downloaded and then
 * played from app storage. Player state is read through KidsSectionActivityTest's static helpers,
 * so recordPlayers must run before the game creates any player.
 */
package com.fenvifen.sanjaypatel.activities;

import static com.fenvifen.sanjaypatel.activities.KidsSectionActivityTest.assertPlaying;
import static com.fenvifen.sanjaypatel.activities.KidsSectionActivityTest.lastPlayer;
import static com.fenvifen.sanjaypatel.activities.KidsSectionActivityTest.openSection;
import static com.fenvifen.sanjaypatel.activities.KidsSectionActivityTest.recordPlayers;
import static com.fenvifen.sanjaypatel.activities.KidsSectionActivityTest.start;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import androidx.cardview.widget.CardView;

import com.fenvifen.sanjaypatel.R;
import com.fenvifen.sanjaypatel.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** The Identify-and-play game of kids section 1 (three Gujarati questions), opened from its screen's button. */
@RunWith(RobolectricTestRunner.class)
public class IdentitfyAndPlayActivityTest {
    private static final String GAME = "https://kids.example/uploads/kids_section_game/";
    /**
     * Maps each question text the game shows to the voice file name expected under GAME; the
     * refresh test relies on exactly these three questions being the whole set.
     */
    private static final Map<String, String> VOICES = Map.of("કમળ ઓળખો", "kamal.mp3", "ઘર ઓળખો", "ghar.mp3", "ચકલી ઓળખો", "chakli.mp3");
    private IdentitfyAndPlayActivity game;

    @Before
    public void openTheGame() throws Exception {
        // Called before any activity starts, so every player the screens create lands in the
        // shared list that lastPlayer reads.
        recordPlayers();
        // storage permission granted, so each voice not yet stored is downloaded
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity section = start(openSection(0));
        section.findViewById(R.id.btnIdentifyandPlay).performClick();
        // Section 0 has Gujarati questions only, so its button starts the game at once and no
        // language dialog comes between.
        game = start(shadowOf(section).getNextStartedActivity());
        // The question arrives after loading, so the tests wait until its text is non-empty before
        // reading it.
        StandInServer.idleUntil(() -> game.txtQuestion.getText().length() > 0);
    }

    @Test
    public void onlyTheRightPictureTurnsGreenWithTheRightSoundTheOthersRedWithTheWrongOne() {
        assertEquals("ગુજરાતી કક્કો", game.txtMainTitle.getText().toString());
        int green = game.getResources().getColor(R.color.green_mcq);
        int right = 0;
        // All four cards are tapped in turn; the count below requires exactly one green card, and
        // each other card must be Color.RED.
        for (CardView card : new CardView[] {game.cardViewOptionOne, game.cardViewOptionTwo, game.cardViewOptionThree, game.cardViewOptionFour}) {
            card.performClick();
            int colour = ((ColorDrawable) card.getBackground()).getColor();
            if (colour == green) right++;
            else assertEquals(Color.RED, colour);
            // The expected tone follows the colour just read: green expects raw/right and red
            // expects raw/wrong, as resource URIs in the app package.
            int sound = colour == green ? R.raw.right : R.raw.wrong;
            assertEquals(DataSource.toDataSource("android.resource://com.fenvifen.sanjaypatel/" + sound), lastPlayer().getDataSource());
        }
        assertEquals(1, right);
    }

    @Test
    public void refreshShowsTheNextQuestionWithItsVoiceReleasingTheLastAndWrapsAfterTheLast() {
        String first = question();
        assertPlaying(GAME + VOICES.get(first));
        Set<String> seen = new HashSet<>();
        seen.add(first);
        // Three refreshes over three questions: the first two must show unseen questions, so
        // seen.add returns true, and the third must wrap, so seen.add returns false at i == 2 and
        // the question equals first.
        for (int i = 0; i < 3; i++) {
            // Held so its state can be checked as END, released, once refresh moves on.
            ShadowMediaPlayer voice = lastPlayer();
            // Tapping an option colours it first, so the WHITE check after refresh shows the card
            // was reset.
            game.cardViewOptionOne.performClick();
            game.cardViewRefresh.performClick();
            // Lets work posted by the refresh run before the new voice and the card colour are
            // checked.
            shadowOf(getMainLooper()).idle();
            assertEquals(ShadowMediaPlayer.State.END, voice.getState());
            assertPlaying(GAME + VOICES.get(question()));
            assertEquals(Color.WHITE, ((ColorDrawable) game.cardViewOptionOne.getBackground()).getColor());
            assertEquals(i < 2, seen.add(question()));
        }
        assertEquals(first, question());
    }

    @Test
    public void aVoiceNotStoredStreamsWithoutHoldingTheScreenAndIsDownloadedThenPlaysFromStorage() throws Exception {
        String voice = VOICES.get(question());
        // Expected path: the app files directory, then a folder named by the identify_and_play
        // string, then the voice file name.
        File stored = new File(game.getFilesDir() + "/" + game.getString(R.string.identify_and_play), voice);
        assertFalse(stored.exists());
        assertPlaying(GAME + voice);
        // the download creates the folder; the uploads host is not reachable here, so no file comes
        assertTrue(stored.getParentFile().isDirectory());

        // a stream a second from ready: the tap returns at once, the last voice released, and it plays when ready
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 1000));
        // MediaInfo(60000, 1000) gives a minute of audio with a 1000 ms preparation delay, so the
        // new player stays PREPARING until the looper is advanced by one second.
        ShadowMediaPlayer last = lastPlayer();
        game.cardViewAudioButton.performClick();
        assertEquals(ShadowMediaPlayer.State.END, last.getState());
        assertEquals(ShadowMediaPlayer.State.PREPARING, lastPlayer().getState());
        // Advancing exactly the preparation delay lets the prepare finish and the player start.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertPlaying(GAME + voice);

        // A one-byte file at the stored path is enough for the next tap to play the stored copy
        // instead of the stream.
        Files.write(stored.toPath(), new byte[] {0});
        game.cardViewAudioButton.performClick();
        assertPlaying(stored.getPath());
    }

    private String question() {
        return game.txtQuestion.getText().toString();
    }
}
