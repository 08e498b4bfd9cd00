/*
 * Robolectric tests of a song, from the count-in to the result screen. Each test starts from
 * toDifficulty or toPlay: these buy a song row with the 300 coins toSongs gives, confirm the
 * dialog and pick the difficulty at 400,165, and toPlay also runs the 60-frame count-in to status
 * 10 plus one more frame. The tests then check note lanes and grading, the leave dialog, the
 * tutorial overlays, pausing, the end of the game thread and the roll-up of the result counts.
 */
package com.belreno.musicGame.xuanlvzhiguang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayTest {
    /** From the menu to the difficulty choice, having bought song row 0 (free) or 1 (300 coins). */
    private static GameHarness toDifficulty(int row) {
        GameHarness game = new GameHarness().toSongs(300);
        // Rows stand 125 px apart, starting from y 180. Thirty frames pass before YES is pressed
        // on the confirm dialog.
        game.tap(400, 180 + row * 125);
        game.frames(30);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        game.idle();
        return game;
    }

    private static GameHarness toPlay(int row) {
        GameHarness game = toDifficulty(row);
        game.tap(400, 165);
        game.frames(60);
        assertEquals(10, GameView.status);
        game.frames(1);
        return game;
    }

    @Test
    public void countInPlaysMusicAndCuesResetsTheRunAndStartsTheCountdown() throws Exception {
        GameHarness game = toDifficulty(1);
        // Setting a miss count beforehand shows that starting the song clears the run's counts.
        GameView.scene.hitCounts[4] = 2;
        game.tap(400, 165);
        game.frames(1);
        assertTrue(GameView.instance.sound.music.isPlaying());
        assertFalse(GameView.instance.sound.music.isLooping());
        assertEquals(0, GameView.scene.hitCounts[4]);
        // Sound 8 has not played after the first frame and has played by frame 15; sound 9 plays
        // by frame 45. At frame 60 the count-in ends with status 10 and 175 seconds on the
        // countdown.
        assertFalse(game.played(8));
        game.frames(14);
        assertTrue(game.played(8));
        game.frames(30);
        assertTrue(game.played(9));
        game.frames(15);
        assertEquals(10, GameView.status);
        assertEquals(175, GameView.scene.countdown.remainingSeconds);
        // No frames run during the sleep, so the drop shows that the countdown runs on its own
        // clock rather than on update calls.
        Thread.sleep(2500);
        assertTrue("the countdown runs", GameView.scene.countdown.remainingSeconds < 175);
    }

    @Test
    public void playTakesNotesOnTheirLaneGradesMissesAndEnds() throws Exception {
        GameHarness game = toPlay(1);
        assertEquals(1, GameView.scene.notes.size());
        Note note = (Note) GameView.scene.notes.get(0);
        // (track + 1) % 4 is always a different lane, so the note stays kind 5 and listIndex stays
        // 0.
        game.tapLane((note.track + 1) % 4);
        assertEquals("a wrong lane takes nothing", 0, GameView.instance.listIndex);
        assertEquals(5, note.kind);
        game.tapLane(note.track);
        assertEquals(1, GameView.instance.listIndex);
        assertEquals(6, note.kind);

        // Once progressPos reaches 174, a tap anywhere grades the wave into hitCounts[0], with 10
        // points, sound 10 and effect 52.
        while (GameView.scene.progressPos < 174) {
            game.frames(1);
        }
        game.tap(400, 240);
        assertEquals(1, GameView.scene.hitCounts[0]);
        assertEquals(10, GameView.scene.points);
        assertTrue(game.played(10));
        assertTrue(game.hasEffect(52));
        assertTrue(GameView.scene.notes.isEmpty());

        // Waits for the next wave to appear and then lets it leave untaken, which counts one miss
        // in hitCounts[4].
        for (int i = 0; i < 200 && GameView.scene.notes.isEmpty(); i++) {
            game.frames(1);
        }
        for (int i = 0; i < 200 && !GameView.scene.notes.isEmpty(); i++) {
            game.frames(1);
        }
        assertEquals("the unfinished wave is a miss", 1, GameView.scene.hitCounts[4]);

        game.back();
        AlertDialog leave = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("你确定要返回主菜单吗？", Shadows.shadowOf(leave).getMessage().toString());
        // NO keeps the song playing at status 10.
        leave.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        game.idle();
        assertEquals(10, GameView.status);

        // Zeroing the countdown ends the run on the next frame: the status becomes 14, the music
        // is released and the save is written.
        GameView.scene.countdown.remainingSeconds = 0;
        game.frames(1);
        assertEquals(14, GameView.status);
        assertNull(GameView.instance.sound.music);
        assertEquals(10, GameView.scene.score);
        assertEquals(10, game.saved(7));
        // Saved value 8 is the coin total. toSongs gave 300 and row 1 cost 300, so all 15 coins
        // were earned by this run.
        assertEquals("coins gained", 15, game.saved(8));
    }

    @Test
    public void tutorialOverlaysMoveOnWithTaps() {
        // Row 0 opens with the tutorial overlay, status 19 at phase 0, and a tap returns to play
        // at phase 1.
        GameHarness game = toPlay(0);
        assertEquals(19, GameView.status);
        assertEquals(0, GameView.scene.phase);
        game.tap(400, 240);
        assertEquals(10, GameView.status);
        assertEquals(1, GameView.scene.phase);
        // A hit on lane 0 counts once. Frames then run until the overlay at phase 2, and the tap
        // after it moves play on to phase 4.
        game.tapLane(0);
        for (int i = 0; i < 200 && GameView.status != 19; i++) {
            game.frames(1);
        }
        assertEquals(2, GameView.scene.phase);
        game.tap(400, 240);
        assertEquals(10, GameView.status);
        assertEquals(4, GameView.scene.phase);
        assertEquals(1, GameView.scene.hitCounts[0]);

        game.back();
        // YES on the leave dialog returns to the menu and stops the countdown.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        game.idle();
        assertEquals("YES leaves for the menu", 0, GameView.status);
        assertFalse(GameView.scene.countdown.running);
    }

    @Test
    public void activityPauseAndThePauseMenu() {
        GameHarness game = toPlay(1);
        // Pausing the activity opens the pause menu (status 11) and pauses the music. Resuming
        // restarts the music, and the taps that follow are on the pause menu.
        game.controller.pause();
        assertEquals(11, GameView.status);
        assertFalse(GameView.instance.sound.music.isPlaying());
        game.controller.resume();
        assertTrue(GameView.instance.sound.music.isPlaying());

        // From the pause menu, 400,137 opens help with auxCounter 1 and help's close returns to
        // status 11. Then 400,210 resumes play, 400,35 pauses again, and 400,355 leaves for the
        // menu.
        game.tap(400, 137);
        assertEquals(1, GameView.status);
        assertEquals(1, GameView.scene.auxCounter);
        game.tap(760, 40);
        assertEquals("help returns to the pause menu", 11, GameView.status);
        game.tap(400, 210);
        assertEquals(10, GameView.status);
        game.tap(400, 35);
        assertEquals(11, GameView.status);
        game.tap(400, 355);
        assertEquals(0, GameView.status);
        assertFalse("the countdown stops", GameView.scene.countdown.running);

        GameView2 view = game.activity.gameView;
        // Robolectric never calls these itself, so the test calls them. The check right after
        // surfaceDestroyed requires the game thread to have ended by the time that call returns.
        view.surfaceCreated(view.getHolder());
        view.surfaceDestroyed(view.getHolder());
        Thread loop = (Thread) ReflectionHelpers.getField(view, "gameThread");
        assertFalse("the loop has ended when the surface is gone", loop.isAlive());
    }

    @Test
    public void resultCountsRollUpBeforeContinuing() {
        GameHarness game = toPlay(1);
        // Lets the notes drain before zeroing the countdown, so the result screen opens.
        for (int i = 0; i < 200 && !GameView.scene.notes.isEmpty(); i++) {
            game.frames(1);
        }
        GameView.scene.countdown.remainingSeconds = 0;
        game.frames(1);
        assertEquals(14, GameView.status);
        // A tap while the counts are still rolling is ignored. After two frames panelX is below
        // 325, and the same tap goes back to the song list at status 9.
        game.tap(600, 420);
        assertEquals("waits for the counts", 14, GameView.status);
        game.frames(2);
        assertTrue(GameView.scene.panelX < 325);
        game.tap(600, 420);
        assertEquals("back to the songs", 9, GameView.status);
    }
}
