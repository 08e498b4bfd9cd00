/*
 * Dialog button handler that takes no action of its own when clicked; it only stores the activity
 * it was built with.
 */
package com.belreno.musicGame.xuanlvzhiguang;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final MyActivity activity;

    CancelClickListener(MyActivity myActivity) {
        this.activity = myActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
