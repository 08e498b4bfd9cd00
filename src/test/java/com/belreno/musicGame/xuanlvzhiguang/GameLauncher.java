/*
 * Drives a GameHarness for a set number of frames taken from system properties. After each frame
 * it applies the taps, dialog button presses and Back presses scheduled for that frame. It prints
 * the text of each newly shown dialog once, and it saves the harness bitmap as PNG files for the
 * listed frames and for the last one.
 */
package com.belreno.musicGame.xuanlvzhiguang;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the game (kept out of the normal test run):
 * mvn -q test -Dtest=GameLauncher [-Dframes=N] [-Dtaps="F:X,Y ..."] [-Dback="F ..."] [-Dshots="F ..."]
 * A tap at frame F touches X,Y of the 800x480 layout (F:WORD taps that button of the open dialog), a
 * back presses the Back key (on the open dialog, if any), and the screen
 * of each shot frame (and of the last one) is written to target/screens/frame-F.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameLauncher {
    @Test
    public void run() throws Exception {
        // Runs 60 frames when -Dframes is not set.
        int frames = Integer.getInteger("frames", 60);
        // The three lists are padded with spaces so that contains(" " + f + " ") matches whole
        // tokens only: with shots "5 15", frame 5 matches " 5 " and frame 1 matches nothing.
        String taps = " " + System.getProperty("taps", "") + " ";
        String backs = " " + System.getProperty("back", "") + " ";
        String shots = " " + System.getProperty("shots", "") + " ";
        File dir = new File("target/screens");
        dir.mkdirs();
        GameHarness game = new GameHarness();
        List<Dialog> printed = new ArrayList<>();
        for (int f = 1; f <= frames; f++) {
            game.frames(1);
            // With no taps, the trimmed string splits to one empty token, which never starts with
            // "F:". Several taps for the same frame run in the order given.
            for (String tap : taps.trim().split("\\s+")) {
                if (tap.startsWith(f + ":")) {
                    String[] xy = tap.substring(tap.indexOf(':') + 1).split(",");
                    // Two parts, as in "12:300,200", are layout coordinates. One part, as in
                    // "12:YES", is taken as the label of a dialog button.
                    if (xy.length == 2) {
                        game.tap(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
                    } else {
                        // A word taps that button of the dialog on top.
                        button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), xy[0]).performClick();
                        game.idle();
                    }
                }
            }
            // A showing dialog gets the Back down (action 0) and up (action 1) itself. Otherwise
            // the key goes to the activity through GameHarness.back.
            if (backs.contains(" " + f + " ")) {
                Dialog open = ShadowDialog.getLatestDialog();
                if (open != null && open.isShowing()) {
                    open.dispatchKeyEvent(new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
                    open.dispatchKeyEvent(new android.view.KeyEvent(1, android.view.KeyEvent.KEYCODE_BACK));
                    game.idle();
                } else {
                    game.back();
                }
            }
            // printed keeps an open dialog's text from being logged again on later frames.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && !printed.contains(dialog)) {
                    printed.add(dialog);
                    System.out.println("frame " + f + " dialog: " + text(dialog.getWindow().getDecorView()));
                }
            }
            // The last frame is always written, even when shots does not list it.
            if (shots.contains(" " + f + " ") || f == frames) {
                try (FileOutputStream out = new FileOutputStream(new File(dir, "frame-" + f + ".png"))) {
                    game.screen.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("frame " + f + ": state " + GameView.status + ", written to target/screens/frame-" + f + ".png");
            }
        }
    }

    /**
     * Searches depth-first for the first TextView whose text equals word, and returns null when
     * none matches.
     */
    private static View button(View view, String word) {
        if (view instanceof TextView && word.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = button(((ViewGroup) view).getChildAt(i), word);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Collects the text of every non-empty TextView in tree order, each wrapped as "[text] ".
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            return t.length() > 0 ? "[" + t + "] " : "";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
