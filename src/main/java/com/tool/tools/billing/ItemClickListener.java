/*
 * Handles the pay button of one row in PayManager's shop list by opening a plain-text explanation
 * dialog, type 2, that shows the trimmed description in column 2 of items[index].
 */
package com.tool.tools.billing;

import android.content.Context;
import android.view.View;

import com.belreno.musicGame.xuanlvzhiguang.R;

class ItemClickListener implements View.OnClickListener {
		final PayManager payManager;
		private final Context context;
		private final int index;

        ItemClickListener(PayManager payManager, Context context, int index) {     
			this.payManager = payManager;
            this.context = context;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
			BillingHelper.showDialog(
				context, ""
						+ payManager.items[index][2].trim(), 
					R.style.dialog1, (byte) 2);
        }
    }
