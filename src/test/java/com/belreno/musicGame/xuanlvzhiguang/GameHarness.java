package com.belreno.musicGame.xuanlvzhiguang;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;

import android.media.SoundPool;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part of running the game under Robolectric: media info for MediaPlayer, a
 * Bitmap-backed canvas for GameView2 (Robolectric's SurfaceView hands out none and never calls
 * surfaceCreated), frames stepped as GameView2's loop steps them, and the player's taps and keys.
 */
class GameHarness {
    final ActivityController<MyActivity> controller;
    final MyActivity activity;
    final Bitmap screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);

    GameHarness() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(MyActivity.class).setup();
        activity = controller.get();
        GameView2.canvas = new Canvas(screen);
    }

    /** What GameView2.run does each 50 ms frame, then the main looper runs what was posted. */
    void frames(int n) {
        for (int i = 0; i < n; i++) {
            GameView.instance.update();
            idle();
        }
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    View view() {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view().dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /** Runs frames until the main menu's columns have arrived and it takes taps. */
    GameHarness toMenu() {
        for (int i = 0; i < 100 && !(GameView.status == 0 && GameView.scene.allDone); i++) {
            frames(1);
        }
        return this;
    }

    /** From the menu through the dancer and the instrument shop to the songs, with these coins. */
    GameHarness toSongs(int coins) {
        toMenu();
        GameView.scene.maxCombo = coins;
        tap(187, 237);
        tap(550, 200);
        tap(400, 440);
        tap(200, 430);
        return this;
    }

    /** Taps lane button 0 (bottom left), 1 (bottom right), 2 (top left) or 3 (top right). */
    void tapLane(int lane) {
        tap(lane % 2 == 0 ? 50 : 750, lane < 2 ? 430 : 60);
    }

    void swipe(int x1, int y1, int x2, int y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        touch(MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2);
        touch(MotionEvent.ACTION_MOVE, x2, y2);
        touch(MotionEvent.ACTION_UP, x2, y2);
    }

    /** Whether SoundManager.playSound(index) has sounded since start. */
    boolean played(int index) throws Exception {
        Field pool = SoundManager.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        return shadowOf((SoundPool) pool.get(GameView.instance.sound)).wasResourcePlayed(SoundManager.effectIds[index]);
    }

    /** The index-th value of the save file, in saveGame's order. */
    int saved(int index) throws Exception {
        ChunkBuffer buffer = new ChunkBuffer(activity);
        InputStream in = activity.openFileInput("gamefile.dat");
        byte[] bytes = in.readAllBytes();
        in.close();
        buffer.load(bytes, index * 5, bytes.length);
        return buffer.readInt();
    }

    /** Writes a save file before the game starts, values in saveGame's order. */
    static void writeSave(int... values) throws Exception {
        ChunkBuffer buffer = new ChunkBuffer(org.robolectric.RuntimeEnvironment.getApplication());
        for (int value : values) {
            buffer.writeInt(value);
        }
        try (FileOutputStream out = org.robolectric.RuntimeEnvironment.getApplication().openFileOutput("gamefile.dat", 0)) {
            out.write(buffer.data, 0, buffer.position);
        }
    }

    boolean hasEffect(int type) {
        for (Object effect : GameScene.effects) {
            if (((int[]) effect)[3] == type) {
                return true;
            }
        }
        return false;
    }

    void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }
}
