/*
 * Click listener that tears down the shared billing views held in BillingHelper statics, then
 * dismisses the dialog passed in at construction. It empties scrollView and contentLayout and
 * nulls the four static view fields. Each step is wrapped separately, so one failure is printed
 * without stopping the rest.
 */
package com.tool.tools.billing;

import android.app.Dialog;
import android.view.View;

class ViewResetCloseListener implements View.OnClickListener {
    private final Dialog dialog;

    ViewResetCloseListener(Dialog dialog) {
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
	
	    // From here on scrollView, contentLayout and both inflaters are null, so later readers of
	    // these statics must handle null.
	    BillingHelper.scrollView = null;
	    BillingHelper.dialogInflater = null; 
	    BillingHelper.contentLayout = null;
	    BillingHelper.inflater = null;
        
        try {
        	// Dismissal comes last, so the views are emptied while the dialog is still showing.
        	if (dialog != null)
        		dialog.dismiss();
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }
}
