/*
 * Dialog key listener that clears the billing views when Back is pressed. It empties
 * BillingHelper's static scrollView and contentLayout, nulls those fields and both inflater
 * fields, then dismisses the dialog. Each teardown step has its own try/catch, so a failure is
 * printed and the later steps still run.
 */
package com.tool.tools.billing;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyDismissListener implements DialogInterface.OnKeyListener {
    BackKeyDismissListener() {
    }
    
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the down event of Back starts the teardown; the matching up event does nothing but
        // is still consumed.
        if (event.getAction() == KeyEvent.ACTION_DOWN
            && keyCode == KeyEvent.KEYCODE_BACK) {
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

           // After this point the shared static fields are null, so any code reading them later
           // must handle null.
           BillingHelper.scrollView = null;
           BillingHelper.dialogInflater = null; 
           BillingHelper.contentLayout = null;
           BillingHelper.inflater = null;
        		
        	try {
        		if (dialog != null)
        			dialog.dismiss();
	        } catch (Exception e) {
	        	e.printStackTrace();
	        }
        }
        
        // Returning true for every key consumes it, so the dialog's default key handling,
        // including Back's own cancel, never runs.
        return true;
    }

}
