package com.tool.tools.billing;

import android.content.Context;
import android.view.View;

/**
 * A click on a shop row buys it. The item code in column 3 is what PurchaseResultCallback matches
 * when the result comes back.
 */
class ItemRowClickListener implements View.OnClickListener {
    final PayManager payManager;
    private final int index;
    private final String XYZ;
    private final Context context;

    ItemRowClickListener(PayManager payManager, int index, String XYZ, Context context) {
        this.payManager = payManager;
        this.index = index;
        this.XYZ = XYZ;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        BillingHelper.getInstance().pay(context, true, true, payManager.items[index][3], XYZ);
    }
}
