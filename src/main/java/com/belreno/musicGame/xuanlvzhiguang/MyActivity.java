/*
 * Hosts the full-screen game activity. onCreate records the display size in static fields,
 * publishes itself as instance, installs a GameView2 as the content view and hands the activity
 * and size to BillingHelper. Pause and resume control music through GameView.instance, and the
 * Back key goes to the game logic first.
 */
package com.belreno.musicGame.xuanlvzhiguang;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import com.tool.tools.billing.BillingHelper;

public class MyActivity extends Activity{
	/**
	 * Static, so other classes can read the size; both stay 0 until onCreate runs.
	 */
	public static int screenWidth,screenHeight;
	public static MyActivity instance=null;
	public GameView2 gameView;
	boolean ready=true;
	 String[]messages={"你确定要返回主菜单吗？","你确定要返回关卡吗？"};
		/**
		 * A null context does nothing, and any exception from starting the view intent is printed
		 * rather than thrown.
		 */
		public static void openUrl(Context context, String url){
			try {
                if(context != null){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
		}

	public void showExitDialog
	()
	{
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		b.setOnKeyListener(new ConsumeKeyListener(this));
		// Only the first message is shown here; the listeners receive this activity to act on the
		// answer.
		b.setMessage(messages[0])
				.setIcon(R.drawable.icon)
				.setPositiveButton("YES", new ResetClickListener(this))
				.setNegativeButton("NO", new CancelClickListener(this))
				.show();
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Must come before setContentView, which Android requires for window features.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 Display display = this.getWindowManager().getDefaultDisplay(); 
		 // Set before GameView2 and BillingHelper are created so both can reach the activity
		 // through the static field.
		 instance=this;
		 gameView=new GameView2(this);
		 screenWidth=display.getWidth();
		 screenHeight=display.getHeight();
		 BillingHelper.getInstance().init(instance, screenWidth, screenHeight);
		setContentView(gameView);
	}

	@Override
	public void onDestroy() {
	    Log.d("JT", "engtst onDestroy (isFinishing:" + isFinishing() + ")");
	    super.onDestroy();
	    gameView.sound.release();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret =false;
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				// the game logic consumes the back key unless it allows leaving
				if (gameView.logic!=null&&!gameView.logic.onBackPressed()) {
					return false;
				}
				// otherwise fall through to the default handling
			default:
				ret = super.onKeyDown(keyCode, event);
				break;
		}
		return ret;
	}
	@Override
	public void onPause(){
		super.onPause();
		// Music is paused every time, but on resume it restarts only if enabled.
		GameView.instance.sound.pauseMusic();
		if(GameView.status==10)GameView.instance.setState(11);
	}
	@Override
	public void onResume(){
		super.onResume();
		if(GameView.instance.sound.isMusicEnabled())
		GameView.instance.sound.resumeMusic();
	}
}
