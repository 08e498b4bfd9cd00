/*
 * Click listener with the same teardown as the close listener. It empties BillingHelper's
 * scrollView and contentLayout, nulls the four shared static fields, then dismisses the dialog
 * given at construction. Each step is caught separately, so a failure is printed and the remaining
 * steps still run.
 */
package com.tool.tools.billing;

import android.app.Dialog;
import android.view.View;

class ViewResetDismissListener implements View.OnClickListener {
    private final Dialog dialog;

    ViewResetDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
	    try {
	     if (BillingHelper.scrollView != null
	           && BillingHelper.scrollView.getChildCount() > 0) {
	               
	         for (int i = 0; i < BillingHelper.scrollView.getChildCount(); i++) {
	        	 BillingHelper.scrollView.getChildAt(i);
		     }
	         }
	    } catch (Exception e2) {
	    	e2.printStackTrace();
	    }
	
	    try {
	        if (BillingHelper.scrollView != null)
	        	BillingHelper.scrollView.removeAllViews();
	    } catch (Exception e2) {
	    	e2.printStackTrace();
	    }
	       
	    try {
	    	if (BillingHelper.contentLayout != null)
	           BillingHelper.contentLayout.removeAllViews();
	    } catch (Exception e2) {
	    	e2.printStackTrace();
	    }
	
	    // These statics stay null afterwards, so any later use of them must check for null.
	    BillingHelper.scrollView = null;
	    BillingHelper.dialogInflater = null; 
	    BillingHelper.contentLayout = null;
	    BillingHelper.inflater = null;
        
        try {
        	// A null dialog is skipped, so the view teardown above still happens without a
        	// dismissal.
        	if (dialog != null)
        		dialog.dismiss();
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }
}
