/*
 * Stand-in for the carrier's billing SDK, which can't be had here. It is not the SDK: it has only
 * the members this game calls, pays nothing and shows no store. doBilling answers unpaid (2)
 * unless a test's own call to setPaid(true) says otherwise; nothing in src/main calls setPaid.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

public class GameInterface {
    public interface GameExitCallback {
        void onConfirmExit();

        void onCancelExit();
    }

    public interface IPayCallback {
        void onResult(int resultCode, String billingIndex, Object obj);
    }

    private static boolean paid = false;

    public static void setPaid(boolean p) {
        paid = p;
    }

    public static void initializeApp(Activity activity) {
    }

    // Music starts on.
    public static boolean isMusicEnabled() {
        return true;
    }

    public static void exit(Context context, final GameExitCallback callback) {
        new AlertDialog.Builder(context)
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onConfirmExit();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onCancelExit();
                    }
                })
                .show();
    }

    // 1 is paid, 2 is the failure code.
    public static void doBilling(Context context, boolean isRepeated, boolean isRealTime, String payCode,
            String tradeId, IPayCallback callback) {
        callback.onResult(paid ? 1 : 2, payCode, null);
    }

    // There is no store to show here.
    public static void viewMoreGames(Context context) {
        Log.i("GameInterface", "viewMoreGames: no store in this stand-in");
    }
}
