package com.tool.tools.billing;

import android.view.View;

/**
 * Closes the pay dialog; its dismiss listener then empties the list views.
 */
class CloseButtonListener implements View.OnClickListener {
    final PayManager payManager;

    CloseButtonListener(PayManager payManager) {
        this.payManager = payManager;
    }

    @Override
    public void onClick(View v) {
        try {
            if (payManager.dialog != null)
                payManager.dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
