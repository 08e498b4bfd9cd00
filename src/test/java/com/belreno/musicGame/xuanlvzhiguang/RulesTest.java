/*
 * Robolectric tests of the game rules, calling GameView and GameScene directly once the harness
 * reaches the menu. They cover hit grading bands, scoring, levels and ranks, the opponent bonus
 * and tournament wins, the save encoding, scaled hit rectangles, scroll bars and page snapping,
 * lane mirroring, sprite drawing and an unknown billing code. Most tests feed tables of inputs and
 * expected fields, so each row reads as a worked case.
 */
package com.belreno.musicGame.xuanlvzhiguang;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;

import cn.cmgame.billing.api.GameInterface;
import com.belreno.render.ImageDrawer;
import com.belreno.render.SpriteRenderer;
import com.belreno.resnames.ImageNames;
import com.tool.tools.billing.BillingHelper;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RulesTest {
    @After
    public void tearDown() {
        // Paid state and screen size are statics that two tests change, so restoring them keeps
        // later tests unpaid at 800x480.
        GameInterface.setPaid(false);
        MyActivity.screenWidth = 800;
        MyActivity.screenHeight = 480;
    }

    @Test
    public void hitGradingBands() {
        new GameHarness().toMenu();
        GameView v = GameView.instance;
        GameScene s = GameView.scene;
        // Each pair is {hit value, grade}, with -1 for no grade. Grade 0 covers 174 to 185. Grade
        // 1 covers 154 to 173 and 186 to 205, grade 2 covers 134 to 153 and 206 to 225, and grade
        // 3 covers 118 to 133 and 226 to 245. Values from 0 to 117 are grade 4, and negatives or
        // 246 and above count nothing.
        int[][] bands = {{-1, -1}, {0, 4}, {117, 4}, {118, 3}, {133, 3}, {134, 2}, {153, 2}, {154, 1}, {173, 1}, {174, 0},
                {185, 0}, {186, 1}, {205, 1}, {206, 2}, {225, 2}, {226, 3}, {245, 3}, {246, -1}, {1000, -1}};
        for (int[] b : bands) {
            // The streak starts at 5 for each row. Grade 0 raises it to 6, no grade keeps it at 5,
            // and any other grade resets it to 0. The note is removed in every case.
            s.hitCounts = new int[5]; s.hitCount = 5;
            s.notes.addElement(new Note(0, 0, 0, 5, 7));
            v.handleCellHit(b[0]);
            int[] want = new int[5];
            if (b[1] >= 0) want[b[1]] = 1;
            assertArrayEquals("score " + b[0], want, s.hitCounts);
            assertEquals("streak at " + b[0], b[1] == 0 ? 6 : b[1] < 0 ? 5 : 0, s.hitCount);
            assertTrue(s.notes.isEmpty());
        }
        s.hitCount = 0;
        // Two top-grade hits from 0 make a streak of 2, and 186 (grade 1) breaks it.
        v.handleCellHit(180); v.handleCellHit(174);
        assertEquals(2, s.hitCount);
        v.handleCellHit(186);
        assertEquals(0, s.hitCount);
    }

    @Test
    public void scoringAndLevels() {
        new GameHarness().toMenu();
        GameView v = GameView.instance;
        GameScene s = GameView.scene;
        // mode, judgment, hitCount, points, scoreGainA, scoreGainB
        int[][] gains = {{0, 110, 0, 0, 0, 0}, {0, 110, 3, 30, 30, 33}, {1, 110, 4, 40, 60, 104}, {3, 110, 2, 20, 40, 72},
                {4, 110, 1, 10, 25, 42}, {5, 110, 1, 10, 30, 54}, {0, 111, 0, 5, 5, 9}, {1, 111, 0, 7, 10, 21},
                {2, 111, 0, 8, 15, 30}, {4, 111, 0, 5, 20, 36}, {5, 111, 0, 7, 25, 46}, {0, 112, 0, 3, 3, 7},
                {1, 112, 0, 5, 5, 16}, {3, 112, 0, 4, 10, 24}, {5, 112, 0, 6, 20, 38}, {0, 114, 3, 0, 0, 0},
                {6, 111, 3, 0, 0, 0}};
        // With code 30, judgment 110 adds 10 points per streak hit: a streak of 3 gives 30, and a
        // streak of 0 gives nothing. Judgments 111 and 112 add fixed amounts that depend on the
        // mode. Judgment 114 and mode 6 add nothing, and lastGain and bonus stay 0 throughout.
        for (int[] g : gains) {
            s.points = s.scoreGainA = s.scoreGainB = s.bonus = 0;
            s.mode = g[0]; s.hitCount = g[2];
            s.applyHit(30, g[1]);
            assertArrayEquals(Arrays.toString(g), new int[]{g[3], g[4], g[5], 0, 0},
                    new int[]{s.points, s.scoreGainA, s.scoreGainB, s.lastGain, s.bonus});
        }
        // judgment, hitCount, bonus at rankIndex 2 in mode 31
        int[][] bonuses = {{110, 4, 720}, {110, 0, 0}, {111, 4, 130}, {112, 4, 90}, {113, 0, 0}, {113, 3, 180}, {114, 4, 0}};
        // Code 31 fills bonus instead. At rankIndex 2, judgment 110 with a streak of 4 gives 4 ×
        // 180 = 720, and 113 with a streak of 3 gives 3 × 60 = 180. Judgments 111 and 112 add a
        // flat 130 and 90, and 114 adds nothing.
        s.mode = 0; s.rankIndex = 2;
        for (int[] b : bonuses) {
            s.bonus = 0; s.hitCount = b[1];
            s.applyHit(31, b[0]);
            assertEquals(Arrays.toString(b), b[2], s.bonus);
        }

        // In flow mode 30, updateScore adds points to score, scoreGainA to maxCombo and scoreGainB
        // to energy. pendingSlot 2 doubles the score gain, 1 doubles the energy gain, and 6
        // doubles both, giving 120 and 10 instead of 110 and 5.
        v.mFile.flowMode = 30;
        for (int slot = 0; slot <= 7; slot++) {
            v.pendingSlot = slot;
            s.score = 100; s.maxCombo = 50; s.energy = s.level = 0;
            s.points = 10; s.scoreGainA = 3; s.scoreGainB = 5;
            s.updateScore();
            int[] want = {slot == 2 || slot == 6 ? 120 : 110, 53, slot == 1 || slot == 6 ? 10 : 5};
            assertArrayEquals("slot " + slot, want, new int[]{s.score, s.maxCombo, s.energy});
        }
        v.pendingSlot = s.points = s.scoreGainA = 0;
        // level, energy before, gain, level after
        int[][] levels = {{0, 0, 29, 0}, {0, 0, 30, 1}, {0, 0, 5000, 1}, {1, 0, 44, 1}, {1, 44, 1, 2},
                {99, 0, 398294, 100}, {100, 0, 398294, 100}};
        // Each call raises the level by one at most. Thirty energy takes level 0 to 1, and even
        // 5000 goes no further. Level 1 needs 45, so 44 stays and 44 + 1 rises, and the level
        // stops at 100.
        for (int[] l : levels) {
            s.level = l[0]; s.energy = l[1]; s.scoreGainB = l[2];
            s.updateScore();
            assertEquals(Arrays.toString(l), l[3], s.level);
        }
        // Score, maxCombo and energy are each capped at 999999999.
        s.score = s.maxCombo = s.energy = 999999990;
        s.points = s.scoreGainA = s.scoreGainB = 100;
        s.updateScore();
        assertArrayEquals(new int[]{999999999, 999999999, 999999999}, new int[]{s.score, s.maxCombo, s.energy});

        // mode, points, rankLevel (-7: kept)
        int[][] ranks = {{0, 590, 4}, {0, 589, 3}, {0, 450, 3}, {0, 400, 2}, {0, 360, 2}, {0, 250, 1}, {0, 160, 0},
                {0, 159, -7}, {1, 50, 0}, {1, 49, -7}, {4, 90, 1}, {4, 39, -7}, {5, 519, 2}, {5, 199, -7}};
        // A rankLevel of -7 marks it unchanged. In mode 0, 590 points is rank 4, 450 rank 3, 360
        // rank 2, 250 rank 1 and 160 rank 0, while 159 sets nothing. Modes 1, 4 and 5 have their
        // own thresholds, such as 50 for rank 0 in mode 1.
        for (int[] r : ranks) {
            s.mode = r[0]; s.points = r[1]; s.rankLevel = -7;
            s.updateHitRank();
            assertEquals(Arrays.toString(r), r[2], s.rankLevel);
        }
    }

    @Test
    public void opponentBonusAndTournamentWin() {
        new GameHarness().toMenu();
        GameView v = GameView.instance;
        GameScene s = GameView.scene;
        int[] codes = {110, 111, 112, 113, 114};
        // Each code's opponent bonus grows with rankIndex (110 is worth 120 + 30 × rank) and is 0
        // above rank 9. Only 110 counts toward comboCount.
        for (int r = 0; r <= 10; r++) {
            s.rankIndex = r;
            int[] want = {120 + 30 * r, 90 + 20 * r, 60 + 15 * r, 40 + 10 * r, 0};
            for (int k = 0; k < codes.length; k++) {
                v.comboCount = s.bonusTarget = 0;
                v.addRewardScore(codes[k]);
                assertEquals("rank " + r + " code " + codes[k], r > 9 ? 0 : want[k], s.bonusTarget);
                assertEquals(k == 0 ? 1 : 0, v.comboCount);
            }
        }
        s.rankIndex = 2;
        v.comboCount = s.bonusTarget = 0;
        // Consecutive 110s multiply by comboCount. At rank 2 they add 180, then 2 × 180 for 540,
        // then 540 for 1080. Judgment 111 adds 130 and restarts the chain, so the next 110 adds
        // 180. Judgment 114 adds 0 and also restarts it.
        int[] seq = {110, 110, 110, 111, 110, 114, 110};
        int[] totals = {180, 540, 1080, 1210, 1390, 1390, 1570};
        for (int i = 0; i < seq.length; i++) {
            v.addRewardScore(seq[i]);
            assertEquals("step " + i, totals[i], s.bonusTarget);
        }

        // With flow mode 31 and bonus above bonusTarget, updateScore wins the round. Score rises
        // by 1000 × (unlockedLevel + 1), unlockedLevel rises to at most 3, and rankIndex returns
        // to 0. A tie, a lower bonus or flow mode 30 changes none of these.
        v.pendingSlot = 0;
        // flow mode, bonus, bonusTarget, unlockedLevel, rankIndex, score gain, unlockedLevel after, rankIndex after
        int[][] runs = {{31, 501, 500, 2, 2, 3000, 3, 0}, {31, 501, 500, 3, 2, 4000, 3, 0}, {31, 501, 500, 0, 0, 1000, 1, 0},
                {31, 500, 500, 2, 5, 0, 2, 0}, {31, 499, 500, 2, 5, 0, 2, 0}, {30, 501, 500, 2, 5, 0, 2, 5}};
        for (int[] r : runs) {
            v.mFile.flowMode = r[0];
            s.points = s.scoreGainA = s.scoreGainB = 0;
            s.score = 100; s.bonus = r[1]; s.bonusTarget = r[2]; s.unlockedLevel = r[3]; s.rankIndex = r[4];
            s.updateScore();
            assertArrayEquals(Arrays.toString(r), new int[]{100 + r[5], r[6], r[7]},
                    new int[]{s.score, s.unlockedLevel, s.rankIndex});
        }
    }

    @Test
    public void saveFormat() throws Exception {
        GameHarness game = new GameHarness().toMenu();
        ChunkBuffer c = new ChunkBuffer(game.activity);
        // Each int is written as tag byte 3 followed by four big-endian bytes. So 300 becomes 3,
        // 0, 0, 1, 0x2C, two ints fill 10 bytes, and writeInt returns 4.
        assertEquals(4, c.writeInt(300));
        c.writeInt(0x7F01FF80);
        assertEquals(10, c.position);
        assertArrayEquals(new byte[]{3, 0, 0, 1, 0x2C, 3, 0x7F, 1, (byte) 0xFF, (byte) 0x80}, Arrays.copyOf(c.data, 10));
        c.position = 0;
        assertEquals(300, c.readInt());
        assertEquals(0x7F01FF80, c.readInt());
        assertFalse(c.corrupt);
        // A tag other than 3 makes readInt return 0, set corrupt and leave the position at the
        // tag.
        c.data[10] = 4; c.data[11] = 1;
        assertEquals(0, c.readInt());
        assertTrue(c.corrupt);
        assertEquals(10, c.position);

        GameView v = GameView.instance;
        GameScene s = GameView.scene;
        v.prize = new int[]{1, 0, 1, 1, 0, 1};
        s.stageMode = 101; s.score = 123456; s.maxCombo = 300; s.energy = 777; s.level = 42; s.unlockedLevel = 3;
        v.pendingSlot = 6; s.active = false; s.isPlaying = true;
        v.sound.disableMusic(); v.sound.enableSound();
        v.saveGame();
        // Seventeen values of 5 bytes make 85. They are six prize flags, stageMode, score,
        // maxCombo, energy, level, unlockedLevel and pendingSlot, then four flags from active,
        // isPlaying and the two sound switches.
        assertEquals(85, game.activity.getFileStreamPath("gamefile.dat").length());
        int[] want = {1, 0, 1, 1, 0, 1, 101, 123456, 300, 777, 42, 3, 6, 1, 0, 1, 0};
        for (int i = 0; i < 17; i++) {
            assertEquals("value " + i, want[i], game.saved(i));
        }
    }

    @Test
    public void hitRectanglesScale() {
        new GameHarness();
        MyActivity.screenWidth = 1280; MyActivity.screenHeight = 720;
        // At 1280x720 the 800x480 rectangles scale by 1.6 across and 1.5 down. So {720, 0, 80, 80}
        // covers x 1152 to 1279 and y 0 to 119, with the left and top edges included.
        int[][][] rects = {{{720, 0, 80, 80}}, {{100, 100, 50, 50}}};
        // rects index, x, y, hit
        int[][] points = {{0, 1152, 0, 1}, {0, 1279, 119, 1}, {0, 1280, 0, 0}, {0, 1151, 0, 0}, {0, 1200, 120, 0},
                {1, 160, 150, 1}, {1, 239, 224, 1}, {1, 159, 150, 0}, {1, 160, 149, 0}, {1, 240, 150, 0}, {1, 160, 225, 0}};
        for (int[] p : points) {
            // hitTest returns the index of the first rectangle that contains the point, so a
            // full-screen rectangle listed first wins. It returns -1 when no rectangle contains
            // the point.
            assertEquals(Arrays.toString(p), p[3] - 1, GameView.hitTest(rects[p[0]], p[1], p[2]));
        }
        assertEquals(0, GameView.hitTest(new int[][]{{0, 0, 800, 480}, {720, 0, 80, 80}}, 1200, 10));
        assertEquals(1, GameView.hitTest(new int[][]{{0, 0, 10, 10}, {720, 0, 80, 80}, {0, 0, 800, 480}}, 1200, 10));
        assertEquals(-1, GameView.hitTest(new int[][]{{0, 0, 10, 10}, {720, 0, 80, 80}}, 600, 400));
        // x, y, inside {100,100,50,50}
        int[][] inside = {{161, 151, 1}, {239, 224, 1}, {160, 200, 0}, {200, 150, 0}, {240, 200, 0}, {200, 225, 0}};
        // inRect scales the same way but leaves out the left and top edges: 160,200 and 200,150
        // are outside, while 161,151 is inside.
        for (int[] p : inside) {
            assertEquals(Arrays.toString(p), p[2] == 1, GameView.instance.inRect(p[0], p[1], 100, 100, 50, 50));
        }
    }

    @Test
    public void scrollingBounds() {
        new GameHarness().toMenu();
        GameScene s = GameView.scene;
        // barPos, delta, barPos after, barOffset after (track 200, content 400)
        int[][] bars = {{50, 0, 50, 100}, {190, 20, 200, 400}, {10, -20, 0, 0}, {100, 1, 101, 202}};
        // scrollBar clamps barPos to 0 to 200 and sets barOffset to barPos × 400 / 200. So 190 +
        // 20 stops at 200, with offset 400.
        for (int[] b : bars) {
            s.barPos = b[0];
            s.scrollBar(0, b[1], 200, 400);
            assertArrayEquals(Arrays.toString(b), new int[]{b[2], b[3]}, new int[]{s.barPos, s.barOffset});
        }
        // barOffset, after one snapScroll(200, 100)
        int[][] snaps = {{50, 42}, {100, 92}, {101, 109}, {5, 0}, {196, 200}};
        // snapScroll moves barOffset by 8 toward 0 or 200, depending on which half it is in: 100
        // goes down and 101 goes up. It never passes either end. It sets barPos to half the offset
        // unless frozen is set.
        for (int[] n : snaps) {
            s.frozen = false; s.barOffset = n[0];
            s.snapScroll(200, 100, 0);
            assertArrayEquals(Arrays.toString(n), new int[]{n[1], n[1] / 2}, new int[]{s.barOffset, s.barPos});
            s.frozen = true; s.barPos = 7;
            s.snapScroll(200, 100, 0);
            assertArrayEquals(new int[]{n[1], 7}, new int[]{s.barOffset, s.barPos});
        }
        s.frozen = false;
        // barOffset, after one snapPage(72), settled
        int[][] pages = {{0, 0, 0}, {35, 31, 0}, {36, 40, 72}, {40, 44, 72}, {70, 72, 72}, {100, 96, 72}, {107, 103, 72},
                {108, 112, 144}, {467, 463, 432}, {468, 472, 504}, {503, 504, 504}, {504, 504, 504}, {600, 600, 600}};
        // snapPage moves barOffset by 4 per call toward the nearest multiple of 72, with half a
        // page rounding up: 35 settles at 0 and 36 at 72. It sets barPos to the page number × 18.
        // At 504 and beyond it neither moves the offset nor touches barPos.
        for (int[] p : pages) {
            s.barOffset = p[0]; s.barPos = -1;
            s.snapPage(72);
            assertEquals(Arrays.toString(p), p[1], s.barOffset);
            for (int i = 0; i < 20; i++) s.snapPage(72);
            assertEquals(Arrays.toString(p), p[2], s.barOffset);
            assertEquals(p[0] >= 504 ? -1 : p[2] / 72 * 18, s.barPos);
        }
    }

    @Test
    public void laneChecksAndMirroredNotes() {
        new GameHarness().toMenu();
        GameView v = GameView.instance;
        GameScene s = GameView.scene;
        int[] mirror = {1, 0, 3, 2};
        // Sub 7 checks the pressed lane as it is, while sub 8 mirrors it left to right through {1,
        // 0, 3, 2}. A match turns the note to kind 6 and sets listIndex and stageProgress to 0. A
        // mismatch leaves kind 5 and sets both to -1. palette always ends at the lane that was
        // checked.
        for (int sub : new int[]{7, 8}) {
            for (int track = 0; track < 4; track++) {
                for (int button = 0; button < 4; button++) {
                    Note n = new Note(track, 0, 0, 5, sub);
                    s.notes.clear();
                    s.notes.addElement(n);
                    v.listIndex = s.stageProgress = 0;
                    s.selectPalette(button);
                    v.advanceQueue();
                    int lane = sub == 8 ? mirror[button] : button;
                    int miss = track == lane ? 0 : -1;
                    assertArrayEquals(sub + " " + track + " " + button, new int[]{miss == 0 ? 6 : 5, miss, miss, lane},
                            new int[]{n.kind, v.listIndex, s.stageProgress, s.palette});
                }
            }
        }
        int[] turns = {-1, 0, 2, 3, 1, -1};
        // mapColumn turns tracks 0, 1, 2 and 3 into 0, 2, 3 and 1, and turns anything outside that
        // range into -1.
        for (int t = -1; t <= 4; t++) {
            assertEquals("track " + t, turns[t + 1], new Note().mapColumn(t));
        }
    }

    @Test
    public void mirroredSpritesKeepTheirAnchorAndSlotsPastTheDefaultCountDraw() {
        new GameHarness();
        Bitmap sprite = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        sprite.eraseColor(Color.RED);
        // At every anchor from 0 to 8, transforms 1 and 2 on a solid sprite must cover the same
        // pixels as no transform, so mirroring keeps the sprite's placement.
        for (int anchor = 0; anchor <= 8; anchor++) {
            Bitmap plain = drawn(sprite, anchor, 0);
            for (int transform = 1; transform <= 2; transform++) {
                assertTrue("anchor " + anchor + " transform " + transform, plain.sameAs(drawn(sprite, anchor, transform)));
            }
        }

        // init sets up 500 slots, and starting the queue at 450 puts the sprite in a slot past the
        // default count. The seven-argument int overload then queues image 0 at alpha 128.
        SpriteRenderer.init(800, 480, 500, ImageNames.names, GameView.mSurfaceView, 800, 480);
        SpriteRenderer.drawCount = SpriteRenderer.flags = 450;
        ImageDrawer.draw(0, 100, 100, 0, 0, 1, 128);
        Bitmap screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
        SpriteRenderer.drawSprite(new Canvas(screen), new Paint(), 450);
        // Resetting the counters keeps later frames from starting at slot 451.
        SpriteRenderer.drawCount = SpriteRenderer.flags = 0;
        assertFalse(screen.sameAs(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)));
    }

    private static Bitmap drawn(Bitmap sprite, int anchor, int transform) {
        Bitmap screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
        SpriteRenderer.drawBitmapPart(new Canvas(screen), new Paint(), sprite, 200, 100, 0, 0, 40, 20, anchor, transform);
        return screen;
    }

    @Test
    public void unknownBillingCodeShowsTheGenericFailure() {
        GameHarness game = new GameHarness().toMenu();
        // Code 999 matches no item, so pay shows the generic failure text and the coins held in
        // maxCombo stay at 50.
        GameInterface.setPaid(true);
        GameScene.instance.maxCombo = 50;
        BillingHelper.getInstance().pay(game.activity, true, true, "999", "");
        assertEquals("购买道具失败！",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tContent)).getText().toString());
        assertEquals(50, GameScene.instance.maxCombo);
    }
}
