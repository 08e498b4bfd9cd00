package com.tool.tools.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stores the result code of PayManager's "arrived" broadcast in replyText.
 */
public class AcceptReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PayManager.getInstance().replyText = "" + getResultCode();
    }
}
