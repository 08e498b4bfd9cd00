package com.tool.tools.billing;

import android.content.DialogInterface;

/**
 * When the pay dialog goes, its list views are emptied and dropped, as ViewResetDismissListener
 * does for BillingHelper's.
 */
class PayDialogDismissListener implements DialogInterface.OnDismissListener {
    final PayManager payManager;

    PayDialogDismissListener(PayManager payManager) {
        this.payManager = payManager;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Each removal has its own try, so one failure still lets the references be dropped.
        try {
            if (payManager.scrollView != null)
                payManager.scrollView.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (payManager.itemsLayout != null)
                payManager.itemsLayout.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }

        payManager.scrollView = null;
        payManager.inflater = null;
        payManager.itemsLayout = null;
        payManager.itemInflater = null;
    }
}
