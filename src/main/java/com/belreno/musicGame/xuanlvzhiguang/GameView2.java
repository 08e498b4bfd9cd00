/*
 * Hosts the game on an Android SurfaceView: the constructor builds a SoundManager and the GameView
 * logic object, raw touches are passed to that logic as press, drag and release, and a render loop
 * runs on its own thread between surfaceCreated and surfaceDestroyed. Music starts enabled or
 * disabled according to BillingHelper. The GestureDetector is fed from onTouch, but its callbacks
 * here take no action on the events.
 */
package com.belreno.musicGame.xuanlvzhiguang;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.tool.tools.billing.BillingHelper;

/**
 * Surface-backed game view. A worker thread started in surfaceCreated calls GameView.update about
 * every 50 ms while the surface exists.
 */
public class GameView2 extends SurfaceView implements GestureDetector.OnGestureListener,SurfaceHolder.Callback,View.OnTouchListener,Runnable
{
	public static Context context;
	private SurfaceHolder surfaceHolder;
	private Thread gameThread;
	boolean active = true;
	GameView logic;
	static Paint paint;
	static Canvas canvas;
	/**
	 * Written by the surface callbacks on the UI thread and read by the loop thread; volatile lets
	 * the loop see the stop request.
	 */
	private volatile boolean running;
	public static int tapCount = 0;
	public static int playCount = 0;
	private GestureDetector gestureDetector;
	private int frameIntervalMs = 1000;
	
	public GameView2(Context mContext) {
		super(mContext);
		context = mContext;
		setKeepScreenOn(true);   //保持屏幕唤醒状态
		// surfaceCreated replaces this with a new named thread and starts that one; a finished
		// Thread cannot be started again, so each new surface needs a fresh one.
		gameThread = new Thread(this);
		surfaceHolder = getHolder();
		surfaceHolder.addCallback(this);
		paint = new Paint();
		setFocusable(true);
		gestureDetector = new GestureDetector(this);
		gestureDetector.setIsLongpressEnabled(true);
		this.setOnTouchListener(this);
		this.setLongClickable(true);
		paint.setAntiAlias(true);
		this.setKeepScreenOn(true);
		sound = new SoundManager(context);
		logic = new GameView(this, context);
		logic.sound = sound;
		// No MediaPlayer exists yet, so enableMusic or disableMusic below only sets the flag,
		// which decides whether later playMusic calls start anything.
		logic.sound.musicEnabled = BillingHelper.getInstance().isMusicEnabled();
		
		if(logic.sound.isMusicEnabled())
		{
			logic.sound.enableMusic();
		}
		
		else
		{
			logic.sound.disableMusic();
		}
	}
	
	SoundManager sound;
	
	private void renderScene()
	{
		logic.update();
	}
	
	@Override
	public boolean onDown(MotionEvent e)
	{
		return false;
	}
	
	@Override
	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,  float arg3) 
	{
		float bX = arg0.getX();
		float eX = arg1.getX();
		
		return false;
	}
	
	@Override
	public void onLongPress(MotionEvent e) 
	{		
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) 
	{	
		return false;
	}
	
	@Override
	public void onShowPress(MotionEvent e) 
	{
		return;
	}
	
	@Override
	public boolean onSingleTapUp(MotionEvent e) 
	{		
		return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg)
	{
		return super.onKeyDown(keyCode, msg);
	}
	
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1)
	{
		// When the detector reports the event unhandled, Android goes on to call onTouchEvent,
		// which is where game input is dispatched.
		GestureDetector gd = gestureDetector;
		return gd.onTouchEvent(arg1);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		int x = (int) event.getX();
		int y = (int) event.getY();
		
		// frozen stays true from press through drag and clears on release. The coordinates are
		// stored after each dispatch, so during dispatchPress mPreDx and mPreDy still hold
		// the previous press.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{			
			logic.dispatchPress(x, y);
			logic.mPreDx =x;
			logic.mPreDy = y;
			GameView.scene.frozen = true;
		}
		
		else if(event.getAction() == MotionEvent.ACTION_UP)
		{
			logic.dispatchRelease(x, y);
			logic.mCurX =x;
			logic.mCurY = y;
			GameView.scene.frozen = false;			
		}
		
		else if(event.getAction() == MotionEvent.ACTION_MOVE)
		{
			logic.dispatchDrag(x, y);
			GameView.scene.frozen = true;
		}
		
		return super.onTouchEvent(event);
	}
	
	public void run() 
	{	
		while(running)
		{
			// Cleared each frame so the finally block posts only a canvas locked in this
			// iteration; lockCanvas can also return null.
			canvas = null;
			long startTime = System.currentTimeMillis();
			
			// Any exception in the frame, including an interrupted sleep, is dropped by the empty
			// catch and the loop carries on until running is cleared.
			try
			{
				canvas = surfaceHolder.lockCanvas();
				
				synchronized(surfaceHolder)
				{
					renderScene();
				}
				
				// Despite its name this is the time the frame took: a 20 ms frame sleeps 30 ms,
				// and frames of 50 ms or more run on without sleeping.
				long sleepTime = System.currentTimeMillis() - startTime;
				
				if (sleepTime <= 50L)
				{
					Thread.sleep(50L - sleepTime);
				} 
			 } 
			
			catch (Exception e) 
			{
			}
			
			finally 
			{
				if (canvas != null) 
				{
					surfaceHolder.unlockCanvasAndPost(canvas);
				}
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3)
	{	
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) 
	{	
		running = true;
		gameThread = new Thread(this,"kbz");
		gameThread.start();		
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) 
	{
		// Stops the loop and waits for it to finish its frame, so no canvas is locked or posted
		// after the surface is gone.
		running = false;
		// Also ends the CountdownTicker loop, which checks this flag each second.
		GameView.scene.countdown.running = false;
		try
		{
			gameThread.join();
		}
		
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}
}
