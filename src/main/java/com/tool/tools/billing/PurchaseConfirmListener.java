/*
 * Confirm-button handler that buys the shop item at helper.selectedIndex with coins. Column 1 of
 * that shopItems row is parsed as the price and compared with GameScene.instance.maxCombo, which
 * serves as the coin balance. With enough coins it deducts the price, saves the game, switches
 * GameView to state 20 and shows a success toast; otherwise it shows a shortage toast.
 */
package com.tool.tools.billing;

import android.content.DialogInterface;
import android.widget.Toast;

import com.belreno.musicGame.xuanlvzhiguang.GameScene;
import com.belreno.musicGame.xuanlvzhiguang.GameView;

class PurchaseConfirmListener implements DialogInterface.OnClickListener {
    final BillingHandler owner;

    PurchaseConfirmListener(BillingHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            int needMoney = Integer.parseInt(owner.helper.shopItems[owner.helper.selectedIndex][1]);
            // An equal balance is enough: a price of 50 with 50 coins leaves 0.
            if (GameScene.instance.maxCombo >= needMoney) {
                GameScene.instance.maxCombo = GameScene.instance.maxCombo - Integer.parseInt(owner.helper.shopItems[owner.helper.selectedIndex][1]);
                GameView.instance.saveGame();
                GameView.instance.setState(20);
                Toast.makeText(owner.helper.activityContext,
                        "购买成功，自动进入游戏！", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(owner.helper.activityContext,
                        "金币不足，请返回商城充值！", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // A non-numeric price fails before any deduction, so coins stay unchanged and only the
            // failure toast appears.
            e.printStackTrace();
            Toast.makeText(owner.helper.activityContext, "扣除金币失败，请返回重试！", Toast.LENGTH_LONG).show();
        }
    }
}
