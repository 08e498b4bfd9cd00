/*
 * Counts down from 120 seconds: startTicker launches a CountdownTicker that calls decrease(1) each
 * second, and once the count is no longer positive the next call clears running, which stops that
 * ticker.
 */
package com.belreno.musicGame.xuanlvzhiguang;

public class CountdownThread extends Thread 
{
	int remainingSeconds;
	boolean running;
	Thread ticker ;
	
	public CountdownThread()
	{
		running = true;
		remainingSeconds = 120 ;
		ticker = new Thread();
		return;
	}
	
	public void decrease(int seconds)
	{
		if(remainingSeconds > 0)
		{
			remainingSeconds -= seconds;
		}
		
		else
		{
			running = false;
		}
		
		return;
	}
	
	public void startTicker()
	{
		ticker = new CountdownTicker(this);
		ticker.start();
		return;
	}
}
