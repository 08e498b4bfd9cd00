package com.belreno.musicGame.xuanlvzhiguang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.cmgame.billing.api.GameInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopTest {
    @After
    public void unpaid() {
        GameInterface.setPaid(false);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void dancerChoice() {
        GameHarness game = new GameHarness().toMenu();
        game.tap(187, 237);
        assertEquals(17, GameView.status);
        game.tap(400, 440);
        assertEquals("no choice, no way on", 17, GameView.status);
        game.tap(250, 200);
        assertEquals(100, GameView.scene.stageMode);
        game.tap(550, 200);
        assertEquals(101, GameView.scene.stageMode);
        game.tap(760, 40);
        assertEquals(0, GameView.status);
        game.tap(187, 237);
        game.tap(400, 440);
        assertEquals(12, GameView.status);
        assertEquals(30, GameView.instance.mFile.flowMode);
    }

    @Test
    public void instrumentShop() throws Exception {
        GameHarness game = new GameHarness().toMenu();
        GameView.scene.maxCombo = 3500;
        game.tap(187, 237);
        game.tap(250, 200);
        game.tap(400, 440);
        assertEquals(12, GameView.status);

        game.swipe(600, 400, 600, 100);
        assertEquals(225, GameView.scene.barOffset);
        game.tap(445, 215);
        assertEquals("a tap on the lower page buys prize 2", 0, GameView.instance.prize[2]);
        game.swipe(600, 150, 600, 350);
        assertEquals(40, GameView.scene.barOffset);
        game.frames(20);
        assertEquals("eases back to the top", 0, GameView.scene.barOffset);

        game.tap(445, 215);
        assertEquals(1, GameView.instance.prize[0]);
        assertEquals(500, GameView.scene.maxCombo);
        assertTrue(game.hasEffect(62));
        assertEquals(1, game.saved(0));
        assertEquals(500, game.saved(8));

        game.tap(683, 215);
        assertEquals("too few coins", 0, GameView.instance.prize[1]);
        assertEquals(500, GameView.scene.maxCombo);
        assertTrue(game.hasEffect(60));

        game.tap(445, 215);
        assertEquals("equipped", 1, GameView.instance.pendingSlot);
        assertEquals(1, game.saved(12));

        game.tap(200, 430);
        assertEquals(9, GameView.status);
        game.tap(755, 45);
        assertEquals(12, GameView.status);
        game.tap(760, 40);
        assertEquals(17, GameView.status);
    }

    @Test
    public void songsScrollAndBuy() throws Exception {
        GameHarness game = new GameHarness().toSongs(300);
        assertEquals(9, GameView.status);
        game.swipe(400, 400, 400, 150);
        game.frames(10);
        assertEquals(375, GameView.scene.barOffset);
        game.swipe(400, 150, 400, 450);
        game.frames(10);
        assertEquals(0, GameView.scene.barOffset);

        game.tap(400, 430);
        assertEquals(2, GameView.scene.mode);
        game.frames(30);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("需要购买 心渐渐被你吸引(摇滚) 花费 700(当前金币:300)",
                org.robolectric.Shadows.shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        game.idle();
        assertEquals("金币不足，请返回商城充值！", ShadowToast.getTextOfLatestToast());
        assertEquals(300, GameView.scene.maxCombo);
        assertEquals(9, GameView.status);

        game.tap(400, 305);
        game.frames(30);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        game.idle();
        assertEquals("the price exactly is enough", 0, GameView.scene.maxCombo);
        assertEquals(0, game.saved(8));
        assertEquals("the difficulty choice", 20, GameView.status);
    }

    @Test
    public void eachDifficultyStartsTheCountIn() {
        GameHarness game = new GameHarness().toSongs(0);
        game.tap(400, 180);
        game.frames(30);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        game.idle();
        int[] ys = {165, 240, 315};
        for (int i = 0; i < 3; i++) {
            GameView.instance.setState(20);
            game.frames(1);
            game.tap(400, ys[i]);
            assertEquals(102 + i, GameView.instance.mFile.value);
            assertEquals(18, GameView.status);
            game.frames(1);
            assertEquals(1, GameView.scene.readyTick);
            GameView.scene.readyTick = 0;
        }
    }

    @Test
    public void coinShopListsPacksAndPaysThroughTheSdk() throws Exception {
        GameHarness game = new GameHarness().toMenu();
        GameView.scene.maxCombo = 5;
        game.tap(187, 397);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("金币X5", text(pay, R.id.txt_coin));
        ViewGroup rows = (ViewGroup) ((ScrollView) pay.findViewById(R.id.theLasAvvxy)).getChildAt(0);
        assertEquals(14, rows.getChildCount());
        View row = rows.getChildAt(1);
        assertEquals("金币110个", ((TextView) row.findViewById(R.id.tName)).getText().toString());
        assertEquals("100点", ((TextView) row.findViewById(R.id.tPrice)).getText().toString());

        row.findViewById(R.id.btnPay).performClick();
        Dialog explain = ShadowDialog.getLatestDialog();
        assertEquals("充值说明", text(explain, R.id.title));
        assertEquals("一次性获得金币110个", text(explain, R.id.tContent));
        explain.findViewById(R.id.cancel).performClick();
        assertFalse(explain.isShowing());

        row.performClick();
        assertEquals("购买道具 金币110个 失败！", text(ShadowDialog.getLatestDialog(), R.id.tContent));
        assertEquals(5, GameView.scene.maxCombo);

        GameInterface.setPaid(true);
        row.performClick();
        assertEquals("购买道具 金币110个 成功！", text(ShadowDialog.getLatestDialog(), R.id.tContent));
        assertEquals(115, GameView.scene.maxCombo);
        assertEquals(115, game.saved(8));
        assertEquals("金币X115", text(pay, R.id.txt_coin));

        pay.findViewById(R.id.btnUnlock).performClick();
        assertFalse(pay.isShowing());
        game.tap(187, 397);
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(again.isShowing());
    }
}
