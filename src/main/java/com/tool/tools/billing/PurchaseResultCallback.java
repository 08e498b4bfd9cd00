/*
 * Payment-result callback for the cn.cmgame SDK. It maps billingIndex through owner.lookupItem to
 * a "name#amount" string. On result code 1 it adds the amount to GameScene.instance.maxCombo,
 * saves the game and GameSaveStore, refreshes the PayManager coin label and shows a success
 * dialog. Code 2 shows a failure dialog, and any other code with a valid entry shows nothing.
 */
package com.tool.tools.billing;

import android.content.Context;

import cn.cmgame.billing.api.GameInterface;

import com.belreno.musicGame.xuanlvzhiguang.GameScene;
import com.belreno.musicGame.xuanlvzhiguang.GameView;

class PurchaseResultCallback implements GameInterface.IPayCallback {
    private final Context context;
    final BillingHelper owner;

    PurchaseResultCallback(BillingHelper owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    public void onResult(int resultCode, String billingIndex, Object obj) {
        String[] tmpStr = null;
        String temp = owner.lookupItem(billingIndex);
        // For example, "A#100" splits to ["A","100"] and adds 100 coins on success. A string
        // without '#' gives one element and goes to the generic failure dialog.
        tmpStr = temp.split("#");
        if ((tmpStr != null) && (tmpStr.length > 1)) {
            if (1 == resultCode) {
            	try {
            		// A parse error is caught here, so the GameSaveStore save, the label refresh
            		// and the success dialog below still run even if no coins were added.
            		GameScene.instance.maxCombo += Integer.parseInt(tmpStr[1] + "");
            		GameView.instance.saveGame();
                } catch (Exception e) {
                	e.printStackTrace();
                }
            	
            	GameSaveStore.getInstance().save(context);
            	// The label shows the new total: 150 after adding 100 to a balance of 50.
            	if (PayManager.getInstance().coinView != null)
        		    PayManager.getInstance().coinView.setText("金币X" + GameScene.instance.maxCombo);
            	
                BillingHelper.showDialog(owner.activityContext, "购买道具 " + tmpStr[0] + " 成功！",
                		2131099652, (byte) 0);
            } else if (2 == resultCode) {
                BillingHelper.showDialog(owner.activityContext, "购买道具 " + tmpStr[0] + " 失败！",
                		2131099652, (byte) 0);
            }

            // 释放资源
            if (tmpStr != null) {
                // The slots are cleared only after tmpStr[0] has been used in the dialog text.
                for (int i = 0; i < tmpStr.length; i++) {
                    tmpStr[i] = null;
                }
            }
        } else {
            // 释放资源
            if (tmpStr != null) {
                for (int i = 0; i < tmpStr.length; i++) {
                    tmpStr[i] = null;
                }
            }
            BillingHelper.showDialog(owner.activityContext, "购买道具失败！",
            		2131099652, (byte) 0);
        }
    }
}
