/*
 * Handles key events for PayManager's pay dialog. onKey dismisses the dialog it is passed rather
 * than payManager.dialog, and the pay dialog's dismiss listener then empties the list views.
 */
package com.tool.tools.billing;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * The key-down of Back closes the pay dialog. Like BackKeyDismissListener, it consumes every key.
 */
class PayDialogKeyListener implements DialogInterface.OnKeyListener {
    final PayManager payManager;

    PayDialogKeyListener(PayManager payManager) {
        this.payManager = payManager;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN calls dismiss, so one Back press dismisses once.
        if (event.getAction() == KeyEvent.ACTION_DOWN
            && keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                if (dialog != null)
                    dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }
}
