/*
 * Dialog button handler that returns the game to state 0: it plays music 6 and clears the tick
 * counter, the ready tick and the running countdown.
 */
package com.belreno.musicGame.xuanlvzhiguang;

import android.content.DialogInterface;

class ResetClickListener implements DialogInterface.OnClickListener {
    final MyActivity activity;

    ResetClickListener(MyActivity myActivity) {
        this.activity = myActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GameView.instance.sound.playMusic(6, true);
        GameView.instance.setState(0);
        GameView.tickCounter = 0;
        GameView.scene.readyTick = 0;
        GameView.scene.countdown.running = false;
    }
}
