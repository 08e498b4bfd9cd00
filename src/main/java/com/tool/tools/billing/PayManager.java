/*
 * Shows the full-screen coin shop as a singleton. showPayDialog records the context, swaps in
 * fresh SendReceiver and AcceptReceiver registrations and matching PendingIntents, replaces any
 * earlier dialog with a new one built from layout vxy, shows the current coin count, then calls
 * buildItemList to fill its scroll view with one row per entry in items. Each row's pay button
 * opens the item description through ItemClickListener, while tapping the row itself goes to
 * ItemRowClickListener. Views from the previous build stay in fields so the next build can detach
 * them first.
 */
package com.tool.tools.billing;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belreno.musicGame.xuanlvzhiguang.GameScene;
import com.belreno.musicGame.xuanlvzhiguang.R;

import java.util.Timer;
import java.util.Vector;

public class PayManager {
	private static PayManager instance = null;
    public Timer timer = null;
	protected Context context = null;
	Dialog dialog = null;
	private ListView listView = null;	
	/**
	 * Columns read in this package: 0 name, 1 price text, 2 description, 3 the code
	 * BillingHelper.lookupItem matches, and 6 the coin amount lookupItem returns.
	 */
	public String[][] items = {// 商品列表
		{"金币10个","10点","一次性获得金币10个","001","0","pay_name_0","10"},
		{"金币110个","100点","一次性获得金币110个","002","0","pay_name_0","110"},
		{"金币240个","200点","一次性获得金币240个","003","0","pay_name_0","240"},
		{"金币500个","400点","一次性获得金币500个","004","0","pay_name_0","500"},
		{"金币630个","500点","一次性获得金币630个","005","0","pay_name_0","630"},
		{"金币760个","600点","一次性获得金币760个","006","0","pay_name_0","760"},
		{"金币1020个","800点","一次性获得金币1020个","007","0","pay_name_0","1020"},
		{"金币1150个","900点","一次性获得金币1150个","008","0","pay_name_0","1150"},
		{"金币1280个","1000点","一次性获得金币1280个","009","0","pay_name_0","1280"},
		{"金币1540个","1200点","一次性获得金币1540个","010","0","pay_name_0","1540"},
		{"金币1930个","1500点","一次性获得金币1930个","011","0","pay_name_0","1930"},
		{"金币2580个","2000点","一次性获得金币2580个","012","0","pay_name_0","2580"},
		{"金币3230个","2500点","一次性获得金币3230个","013","0","pay_name_0","3230"},
		{"金币3880个","3000点","一次性获得金币3880个","014","0","pay_name_0","3880"},
		
	};

	
	/**
	 * Set by each showPayDialog; stays null when the layout has no txt_coin view.
	 */
	public TextView coinView = null;
	
	LayoutInflater inflater = null;
	LinearLayout itemsLayout = null;
	ScrollView scrollView = null;
	LayoutInflater itemInflater = null;
	String label="";
	
    Vector itemViews = new Vector();  
 
	public static PayManager getInstance() {
		if (instance == null) {
			instance = new PayManager();
		}

		return instance;
	}
	
	public PendingIntent sendIntent;
	public PendingIntent acceptIntent;
	public String channelCode = "12";
	public String productCode = "PRODUCT_CODE";
	public String spCode = "SP_CODE";
	public String cachedCode = "";
	public String price = "1000";
	public String commandCode = "000000000000";
	public String passcode = "000000";
	public String replyText = "";	
	 private Dialog payDialog=null;  
	 private Dialog confirmDialog=null;
	 int maxItems = 16;
	
	 public  String resultText = "";
	
	 private TelephonyManager telephony = null;
	
	 public  String serviceNumber = "10600000".trim();
	
	 public  String lastMessage = "";
	 public SendReceiver sendReceiver=null;   
	    public IntentFilter sendFilter=null;   
	public AcceptReceiver  acceptReceiver=null; 
	    public IntentFilter  acceptFilter=null; 
	 
			
		public PayManager() {
		}

	
		/**
		 * XYZ is not displayed; it is only passed to each row's ItemRowClickListener, and
		 * showPayDialog supplies its p_price.
		 */
		public void buildItemList(Context c, Window w ,String XYZ)
		{
			try {
			if (scrollView != null) {
					
				if (scrollView.getChildCount() > 0) {
					for(int index=0; index<scrollView.getChildCount();index ++) {
						scrollView.getChildAt(index);
					}						
				}						
			}					
		} catch (Exception e) {
			e.printStackTrace();
		}
			
			
					
			try {
				if (scrollView != null) {
					// Detaches the previous list so its views can be dropped before new ones are
					// inflated.
					scrollView.removeAllViews();			
				}	
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
				
			try {
				if (itemsLayout != null) {
					itemsLayout.removeAllViews();
				}			
				
			} catch (Exception e) {
				e.printStackTrace();
			}
					
			
			scrollView = null;	
			inflater = null;
			itemsLayout = null;
			itemInflater = null;

			// The new dialog window must contain theLasAvvxy; otherwise adding the list throws, is
			// logged, and the dialog stays empty.
			scrollView = (ScrollView)w.findViewById(R.id.theLasAvvxy);
			inflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			itemsLayout = (LinearLayout)inflater.inflate(R.layout.wxy,null);
			
			try {
				itemInflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);			
				View view = null;
				
				// Rows follow array order, so the index each listener keeps is also the row's
				// position in items.
				for (int index = 0; index < items.length; index ++) {
					view = itemInflater.inflate(R.layout.ccxy,null);					

					TextView name = (TextView) view.findViewById(R.id.tName);
					TextView desc = (TextView) view.findViewById(R.id.tDesc);
					// This local hides the price field inside the loop.
					TextView price = (TextView) view.findViewById(R.id.tPrice);

					name.setText("" + items[index][0].trim());

					desc.setText("" + items[index][2].trim());

					price.setText(items[index][1].trim() + "");
										
					Button btnPay = (Button) view.findViewById(R.id.btnPay);
					btnPay.setOnClickListener(new ItemClickListener(this, c, index));
							
					itemsLayout.addView(view,itemsLayout.getChildCount());		
					view.setOnClickListener(new ItemRowClickListener(this, index, XYZ, c));
				}			
				
				
				// Added once after all rows, so an exception in any row leaves the scroll view
				// empty.
				scrollView.addView(itemsLayout);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		public void showPayDialog(Context c, String p_productCode, String p_price, String p_commandCode)
		{			
			// Stored on the singleton, where BillingHandler's code 0 later finds it.
			PayManager.getInstance().context = c;
  			//先取消以前的广播注册  
  			try  
  			{  
  				// Unregistering goes through the context just stored, so it removes the old
  				// receivers only if they were registered on that same context; any exception is
  				// caught and logged, so a first call with no earlier receivers still goes on.
  				PayManager.getInstance().context.unregisterReceiver(PayManager.getInstance().sendReceiver);  
  			}  
  			catch (Exception e)  
  			{  
  				e.printStackTrace();  
  			}  
  			try  
  			{  
  				PayManager.getInstance().context.unregisterReceiver(PayManager.getInstance().acceptReceiver);  
  			}  
  			catch (Exception e)  
  			{  
  				e.printStackTrace();  
  			}
  			
  			sendReceiver=null;   
          	sendFilter=null;   
          	acceptReceiver=null; 
          	acceptFilter=null;   
           	sendIntent=null;
          	acceptIntent=null;

			sendIntent = PendingIntent.getBroadcast(c, 0, new Intent("yltx.mobile.yiqidangqian.sendBroadCastSuccess"),  0);  
            acceptIntent  = PendingIntent.getBroadcast(c, 0, new Intent("yltx.mobile.yiqidangqian.acceptBroadCastSuccess"),  0);  
            //注册发送广播   
            sendFilter=  new IntentFilter("yltx.mobile.yiqidangqian.sendBroadCastSuccess");   
            sendReceiver = new SendReceiver();    
            // Registered on c, so the next call must be given the same context to remove them.
            c.registerReceiver(sendReceiver, sendFilter);   
             //注册到达广播        
            acceptFilter = new IntentFilter("yltx.mobile.yiqidangqian.acceptBroadCastSuccess");   
            acceptReceiver = new AcceptReceiver(); 
            c.registerReceiver(acceptReceiver,acceptFilter);  			

			try {
				if (dialog != null) {
					// Cancelling the previous shop dialog keeps only one open.
					dialog.cancel();
					dialog = null;
				}			
				
			} catch (Exception e) {
				e.printStackTrace();
			}
							
			dialog = new Dialog(c, R.style.dialog1);
			// Shown before its content is set; layout, size and full-screen flag are applied to
			// the already visible window.
			dialog.show();			
			dialog.setOnKeyListener(new PayDialogKeyListener(this));
			dialog.setOnDismissListener(new PayDialogDismissListener(this));
			Window w = dialog.getWindow();			
			w.setContentView(R.layout.vxy);			
			w.setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);			
			w.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);			
			// The btnUnlock button serves as the close button here.
			Button btnClose = (Button) w.findViewById(R.id.btnUnlock);
			coinView = null;
			coinView = (TextView) w.findViewById(R.id.txt_coin);
			// Shows GameScene.instance.maxCombo as the coin count, the same value BillingHandler's
			// confirm message uses.
			if(coinView!=null)coinView.setText("金币X"+GameScene.instance.maxCombo);
			btnClose.setOnClickListener(new CloseButtonListener(this));
			// p_price becomes the XYZ value each row listener receives.
			buildItemList(c, w, p_price);
			 
	}	

}
