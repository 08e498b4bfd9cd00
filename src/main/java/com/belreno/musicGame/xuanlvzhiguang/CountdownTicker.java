/*
 * Sleeps about a second, then takes one second off its owner's countdown, repeating while the
 * owner's running flag stays set.
 */
package com.belreno.musicGame.xuanlvzhiguang;

class CountdownTicker extends Thread 
{
	final CountdownThread owner;
	
	CountdownTicker(CountdownThread thread)
	{
		owner = thread;
		return;
	}
	
	public void run()
	{
		while(owner.running)
		{
			try 
			{
				this.sleep(1000);
			} 
			
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
			owner.decrease(1);
		}
		
		return;
	}
}
