/*
 * Turns BillingHelper message codes into UI: 0 opens the PayManager coin shop, 2 shows a notice
 * that a higher VIP level must be bought, and 3 asks to confirm buying shopItems[selectedIndex],
 * listing its name, price and the current coins from GameScene.instance.maxCombo. Other codes are
 * ignored.
 */
package com.tool.tools.billing;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.belreno.musicGame.xuanlvzhiguang.GameScene;
import com.belreno.musicGame.xuanlvzhiguang.R;

class BillingHandler extends Handler {
        final BillingHelper helper;

        BillingHandler(BillingHelper helper) {
            this.helper = helper;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
				case 0: // 显示支付界面
                // Reuses the context saved by an earlier showPayDialog call, so one must have run
                // before code 0 arrives.
                PayManager.getInstance().showPayDialog(
                        PayManager.getInstance().context, "", "", "");
				break;

			case 2:
				BillingHelper.showDialog(BillingHelper.appContext,
						"您当前的VIP等级高于或等于购买的VIP等级，请购买高于当前等级的VIP！", R.style.dialog1,
						(byte) 0);
				break;								

			case 3: // confirm				
				try {
					new AlertDialog.Builder(
							helper.activityContext)
							.setTitle("提示")
							.setMessage("需要购买 "
											+ helper.shopItems[helper.selectedIndex][0]
                                            + " 花费 "
                                            + helper.shopItems[helper.selectedIndex][1]
                                            + "(当前金币:"+GameScene.instance.maxCombo+")")
							.setPositiveButton("确定",
									new PurchaseConfirmListener(this))
							.setNegativeButton("取消", null).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				break;	
			}

		}
	}
