/*
 * Dialog key listener that reports every key event as handled, so no key, including back, reaches
 * the dialog's default key handling.
 */
package com.belreno.musicGame.xuanlvzhiguang;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ConsumeKeyListener implements DialogInterface.OnKeyListener {
    final MyActivity activity;

    ConsumeKeyListener(MyActivity myActivity) {
        this.activity = myActivity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
