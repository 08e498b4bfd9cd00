/*
 * Singleton front end to the GameInterface billing SDK plus a shared popup builder. init stores
 * the activity and screen size and initialises the SDK; pay, exit, viewMoreGames and
 * isMusicEnabled hand off to GameInterface with callbacks from this package. showDialog builds a
 * themed popup sized from the stored screen size, and buildDialogContent fills it using static
 * views swapped out on every call. handler routes codes to BillingHandler, and shopItems with
 * selectedIndex name the item a confirmation refers to.
 */
package com.tool.tools.billing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belreno.musicGame.xuanlvzhiguang.R;

import cn.cmgame.billing.api.GameInterface;

public class BillingHelper {
	private static BillingHelper instance = null;
	/**
	 * Kept static between calls so the next buildDialogContent can detach the previous dialog's
	 * content before inflating new views.
	 */
	static LayoutInflater dialogInflater = null;
	static LinearLayout contentLayout = null;
	static ScrollView scrollView = null;	
	static LayoutInflater inflater = null;
	public float screenWidth, screenHeight;
	public static Context appContext = null;
	public boolean busy = false;
	public boolean paused = false;
	
	public Dialog currentDialog = null;		
	/**
	 * A Handler made with no Looper argument binds to the thread that first calls getInstance, so
	 * that thread needs a Looper.
	 */
	public Handler handler = new BillingHandler(this);	
	public int selectedIndex;
	/**
	 * Each row is a name and a coin price as text; BillingHandler's code 3 reads both for
	 * selectedIndex.
	 */
	public String[][] shopItems = {// 商品列表
		{"时过境迁(其他)","0"},
		{"鸟之诗(舞曲)","300"},
		{"心渐渐被你吸引(摇滚)","700"},
		{"悲伤的温柔(摇滚)","1200"},
		{"如果有你(其他)","3000"},
		{"遥远的彼方(其他)","5000"},
	};

	public Context activityContext = null;

	public String lastMessage = "";

	public static Dialog showDialog(Context activity, 
		String str, int theme, byte type) {

		// With no context no dialog is made and null is returned.
		if (activity == null) {
			return null;
		}

		Dialog dialog = new Dialog(activity, theme);
		dialog.setContentView(R.layout.lxy);
		TextView title = (TextView) dialog.findViewById(R.id.title);
		Button cancelButton = (Button) dialog.findViewById(R.id.cancel);
		ImageView closeButton = (ImageView) dialog
				.findViewById(R.id.closeButton);

		// Types 0 and 1 share one title; other type values keep the layout's own title.
		if (type == 0) {
			title.setText(R.string.paysuc);
		} else if (type == 1) {
			title.setText(R.string.paysuc);
		} else if(type == 2) {
			title.setText("充值说明");
		} else if (type == 3) {
			title.setText("提示");
		}		

		if (str == null) {
			str = "系统错误";
		}

		Window dialogWindow = dialog.getWindow();
		buildDialogContent(activity, dialogWindow, str, type);
		// Scales a 550 by 300 box from an 800 by 480 reference: on a 1280 by 720 screen that is
		// 880 by 450. Before init runs the stored sizes are 0, so the box is too.
		dialogWindow.setLayout((int) ((550 * BillingHelper.getInstance().screenWidth) / 800), (int) ((300 * BillingHelper.getInstance().screenHeight) / 480));
		dialog.getWindow().setWindowAnimations(R.style.animation);		
		dialog.setOnKeyListener(new BackKeyDismissListener());
		cancelButton.setOnClickListener(new ViewResetCloseListener(dialog));
		closeButton.setOnClickListener(new ViewResetDismissListener(dialog));
		dialog.show();
		return dialog;
	}

	/**
	 * Matches the trimmed code against column 3 of PayManager.items and returns column 0, "#",
	 * then column 6; code 002 gives 金币110个#110, and an unknown code gives an empty string.
	 */
	String lookupItem(String code) {
		for (int index = 0; index < PayManager.getInstance().items.length; index++) {
			if (code.trim().equals(PayManager.getInstance().items[index][3].trim())) {
				return PayManager.getInstance().items[index][0] + "#" + PayManager.getInstance().items[index][6];
			}
		}

		return "";	
	}

	public static BillingHelper getInstance() {
		if (instance == null) {
			instance = new BillingHelper();
		}

		return instance;
	}


	public static void buildDialogContent(Context c, Window w, String msg, byte type) {
		try {
			if (scrollView != null) {
					
				if (scrollView.getChildCount() > 0) {
					for(int index=0; index<scrollView.getChildCount();index ++) {
						View v = scrollView.getChildAt(index);
					}						
				}						
			}					
		} catch (Exception e) {
			e.printStackTrace();
		}
					
		try {
			if (scrollView != null) {
				// Detaches the previous content from the old scroll view before the fields are
				// reset.
				scrollView.removeAllViews();			
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
			
					
		try {
			if (contentLayout != null) {
				contentLayout.removeAllViews();
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		scrollView = null;	
		dialogInflater = null;
		contentLayout = null;
		inflater = null;

		// The scroll view must exist in this window's layout; if it is missing, adding the content
		// throws below, is logged, and the dialog shows with no body.
		scrollView = (ScrollView)w.findViewById(R.id.surface);
		dialogInflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentLayout = (LinearLayout)dialogInflater.inflate(R.layout.wxy,null);
		
		try {
			inflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);			
			View view = inflater.inflate(R.layout.nxy,null);					
			TextView content = (TextView) view.findViewById(R.id.tContent);									
			
			// Only type 0 treats the message as HTML; types outside 0 to 3 leave the text as
			// inflated.
			if (type == 0) {
				content.setText(Html.fromHtml(msg + ""));					
			} else if (type == 1) {
				content.setText(msg + "");
			} else if (type == 2) {
				content.setText(msg + "");
			} else if (type == 3) {
				content.setText(msg + "");
			}								
			
			
			contentLayout.addView(view, contentLayout.getChildCount());
			
			scrollView.addView(contentLayout);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
		
    /**
     * Must run before showDialog, which scales the popup by the screen size stored here.
     */
    public void init(final Activity activity, float p_screenWidth, float p_screenHeight) {        	          
		
            activityContext = activity;		
			BillingHelper.getInstance().screenWidth = p_screenWidth; 
			BillingHelper.getInstance().screenHeight = p_screenHeight;	
					
            GameInterface.initializeApp(activity);
			
    }
    
    public void exit(Context c)
    {
        GameInterface.exit(c, exitCallback);
    }
    
    public boolean isMusicEnabled(){
        return GameInterface.isMusicEnabled();
    }
    
    public void pay(Context c, Boolean isRepeated, Boolean isRealTime, String payCode, String tradeId) {
        GameInterface.doBilling(c, isRepeated, isRealTime, payCode, tradeId, new PurchaseResultCallback(this, c));
    }
        
	public void viewMoreGames(Context c){
        GameInterface.viewMoreGames(c);
    }
	
    public GameInterface.GameExitCallback exitCallback = new ExitGameCallback(this);
	AudioManager audioManager = null;	
}
