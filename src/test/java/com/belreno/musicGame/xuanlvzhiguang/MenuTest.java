/*
 * Robolectric tests of start-up and the main menu. They drive GameHarness taps on the 800x480
 * layout and check GameView's static state, the sound manager, shown dialogs and the log. They
 * cover the image name table, menu music, the slot switch, the sound toggle, the locked
 * tournament, the shop and exit dialogs, starting a game and swiping through the help pages.
 */
package com.belreno.musicGame.xuanlvzhiguang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.belreno.resnames.ImageNames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {
    @Test
    public void startUpLoadsNamesPlaysMenuMusicAndReachesTheMenu() {
        GameHarness game = new GameHarness();
        assertEquals(257, ImageNames.names.length);
        assertEquals("zy", ImageNames.names[256]);
        game.toMenu();
        assertEquals(0, GameView.status);
        assertTrue(GameView.scene.allDone);
        assertTrue(GameView.instance.sound.music.isPlaying());
        assertTrue(GameView.instance.sound.music.isLooping());
        // Destroying the activity releases the music player, which leaves sound.music null.
        game.controller.pause().stop().destroy();
        assertNull("the shown game's sound is released", GameView.instance.sound.music);
    }

    @Test
    public void mainMenuButtons() throws Exception {
        GameHarness game = new GameHarness();
        // After 16 frames the menu entrance is still running, so the tap on start is ignored.
        game.frames(16);
        game.tap(187, 237);
        assertEquals("taps wait for the entrance", 0, GameView.status);
        game.toMenu();

        // The button at 185,460 selects slot 1, and a second tap leaves it there. The button at
        // 185,165 returns to slot 0.
        game.tap(185, 460);
        assertEquals(1, GameView.scene.selectedSlot);
        game.tap(185, 460);
        assertEquals(1, GameView.scene.selectedSlot);
        game.tap(185, 165);
        assertEquals(0, GameView.scene.selectedSlot);

        // One button turns music and sound off together and stops the music. A second tap restores
        // both.
        game.tap(670, 40);
        assertFalse(GameView.instance.sound.isMusicEnabled());
        assertFalse(GameView.instance.sound.isSoundEnabled());
        assertFalse(GameView.instance.sound.music.isPlaying());
        game.tap(670, 40);
        assertTrue(GameView.instance.sound.isMusicEnabled());
        assertTrue(GameView.instance.sound.isSoundEnabled());
        assertTrue(GameView.instance.sound.music.isPlaying());

        game.tap(690, 435);
        assertEquals("the tournament is not opened", 0, GameView.status);
        assertTrue(game.hasEffect(61));

        // In slot 0 the button at 187,397 opens the coin shop. In slot 1 the same button logs a
        // viewMoreGames call under the GameInterface tag instead, and the status stays 0.
        game.tap(187, 397);
        Dialog shop = ShadowDialog.getLatestDialog();
        assertTrue("the coin shop opens", shop.isShowing());
        shop.dismiss();

        game.tap(185, 460);
        game.tap(187, 397);
        assertTrue(ShadowLog.getLogsForTag("GameInterface").get(0).msg.startsWith("viewMoreGames"));
        assertEquals(0, GameView.status);

        game.tap(757, 42);
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        // NO closes the exit dialog without finishing the activity.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        game.idle();
        assertFalse(exit.isShowing());
        assertFalse(game.activity.isFinishing());

        game.tap(185, 165);
        game.tap(187, 237);
        assertEquals("start", 17, GameView.status);
    }

    @Test
    public void helpTurnsPagesBothWaysAndWraps() {
        GameHarness game = new GameHarness().toMenu();
        game.tap(187, 317);
        assertEquals(1, GameView.status);
        // A 200 px rightward swipe turns forward. Two leftward swipes from page 1 go to 0 and then
        // wrap to page 5, and one rightward swipe from 5 wraps back to 0.
        game.swipe(200, 240, 400, 240);
        assertEquals(1, GameView.scene.bgIndex);
        game.swipe(400, 240, 200, 240);
        game.swipe(400, 240, 200, 240);
        assertEquals(5, GameView.scene.bgIndex);
        game.swipe(200, 240, 400, 240);
        assertEquals(0, GameView.scene.bgIndex);
        // A 50 px swipe is too short to turn a page.
        game.swipe(200, 240, 250, 240);
        assertEquals("a short swipe turns nothing", 0, GameView.scene.bgIndex);
        // Two frames run before the close tap at 760,40, which returns to the menu.
        game.frames(2);
        game.tap(760, 40);
        assertEquals(0, GameView.status);
    }
}
