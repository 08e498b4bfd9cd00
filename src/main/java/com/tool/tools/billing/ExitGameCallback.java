/*
 * Exit callback for the cn.cmgame GameInterface. Confirming ends the whole process with status 0,
 * and cancelling does nothing.
 */
package com.tool.tools.billing;

import cn.cmgame.billing.api.GameInterface;

class ExitGameCallback implements GameInterface.GameExitCallback {
    final BillingHelper owner;

    ExitGameCallback(BillingHelper owner) {
        this.owner = owner;
    }

    public void onConfirmExit() {
        System.exit(0);
    }

    public void onCancelExit() {
    }
}
