package com.belreno.musicGame.xuanlvzhiguang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TournamentSaveTest {
    @Test
    public void tournamentOpenedByTheSave() throws Exception {
        // Flags are stored inverted: the tournament is opened (0) and the tutorial is done (1).
        GameHarness.writeSave(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0);
        GameHarness game = new GameHarness().toMenu();
        game.tap(690, 435);
        assertEquals(16, GameView.status);
        game.tap(400, 272);
        assertEquals("row 2 is locked", 0, GameView.scene.highlight[0]);
        game.tap(640, 415);
        assertEquals("no row, no start", 16, GameView.status);
        game.tap(400, 200);
        assertEquals(1, GameView.scene.highlight[0]);
        game.tap(640, 415);
        assertEquals(18, GameView.status);
        assertEquals(31, GameView.instance.mFile.flowMode);
        game.frames(61);
        assertEquals("no tutorial in the tournament", 10, GameView.status);

        Note note = (Note) GameView.scene.notes.get(0);
        game.tapLane(note.track);
        while (GameView.scene.progressPos < 174) {
            game.frames(1);
        }
        game.tap(400, 240);
        assertEquals(120, GameView.scene.bonus);
        boolean won = GameView.scene.bonus > GameView.scene.bonusTarget;
        int points = GameView.scene.points;
        GameView.scene.countdown.remainingSeconds = 0;
        game.frames(1);
        assertEquals(14, GameView.status);
        assertEquals(won ? 1 : 0, GameView.scene.unlockedLevel);
        assertEquals(points + (won ? 1000 : 0), GameView.scene.score);
        assertEquals(GameView.scene.unlockedLevel, game.saved(11));
        game.frames(3);
        game.tap(600, 420);
        assertEquals("back to the tournament", 16, GameView.status);

        game.tap(400, 200);
        game.tap(640, 415);
        game.frames(62);
        game.tap(400, 35);
        game.tap(400, 280);
        assertEquals("the pause menu's list is the tournament", 16, GameView.status);
    }

    @Test
    public void whatSaveGameWritesLoadGameReadsAtTheNextStart() {
        new GameHarness().toMenu();
        GameScene scene = GameView.scene;
        GameView.instance.prize[3] = 1;
        scene.stageMode = 101;
        scene.score = 5678;
        scene.maxCombo = 1234;
        scene.energy = 99;
        scene.level = 4;
        scene.unlockedLevel = 2;
        GameView.instance.pendingSlot = 5;
        scene.active = false;
        scene.isPlaying = true;
        GameView.instance.sound.disableSound();
        GameView.instance.saveGame();

        new GameHarness().frames(3);
        scene = GameView.scene;
        assertEquals(1, GameView.instance.prize[3]);
        assertEquals(101, scene.stageMode);
        assertEquals(5678, scene.score);
        assertEquals(1234, scene.maxCombo);
        assertEquals(99, scene.energy);
        assertEquals(4, scene.level);
        assertEquals(2, scene.unlockedLevel);
        assertEquals(5, GameView.instance.pendingSlot);
        assertFalse(scene.active);
        assertTrue(scene.isPlaying);
        assertTrue(GameView.instance.sound.isMusicEnabled());
        assertFalse(GameView.instance.sound.isSoundEnabled());
    }
}
