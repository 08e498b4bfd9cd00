/*
 * Plays short effects through a SoundPool of 17 preloaded sounds and background music through one
 * MediaPlayer, each gated by its own enable flag. Callers pick an effect by its position in
 * effectIds and a track by its position in musicIds. playMusic releases the current player before
 * creating the next, pause and resume keep the same one, and release frees both.
 */
package com.belreno.musicGame.xuanlvzhiguang;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

public class SoundManager 
{
	/**
	 * The count 17 is hard-coded in the constructor, playingIds, disableSound and release, so it
	 * must track this array's length.
	 */
	public static final int[] effectIds = 
		{			
			R.raw.anniu, R.raw.menu1, R.raw.fanhui, R.raw.ready,
			R.raw.renwushuohua, R.raw.saneryi, R.raw.wulinkaishi, R.raw.xuange,
			R.raw.shuohua1, R.raw.shuohua2, R.raw.perfect1, R.raw.perfect2,
			R.raw.great, R.raw.coll, R.raw.bad, R.raw.miss1,
			R.raw.miss2
		};
	
	public static final int[] musicIds = 
		{
			R.raw.jiandan, R.raw.putong, R.raw.kunnan, R.raw.kunnan1, R.raw.jinan,
			R.raw.fengkuang, R.raw.menu
		};
	
	private Context context;
	public MediaPlayer music;
	private SoundPool soundPool;
	private int[] soundIds;
	// The stream each effect last started: stop takes this, not the loaded sound ID.
	private int[] playingIds = new int[17];
	private boolean soundEnabled = true;
	public boolean musicEnabled = true;
	
	public SoundManager(Context c)
	{
		context = c;
		// At most 17 effect streams play at once.
		soundPool = new SoundPool(17, AudioManager.STREAM_MUSIC, 100);
		soundIds = new int[17];
		
		for (int index = 0; index < 17; index++) 
		{
			soundIds[index] = soundPool.load(context, effectIds[index], 0);
		}
		
		return;
	}
	
	public void stopMusic()
	{
		if (music != null) 
		{
			music.stop();
			music.release();
			music = null;
		}
		
		return;
	}
	
	public void stopSound(int index)
	{
		soundPool.stop(playingIds[index]);
		return;
	}
	
	public void playMusic(int index, boolean loop) 
	{		
		if (musicEnabled) 
		{
			// Releases the old player first so only one track plays.
			stopMusic();
			music = MediaPlayer.create(context, musicIds[index]);
			music.setLooping(loop);
			music.start();
		}
		
		return;
	}
	
	public void pauseMusic()
	{
		if (music != null) 
		{
			try
			{
				music.pause();
				return;
			}
			
			catch (IllegalStateException state)
			{
			}
		}
		
		return;
	}
	
	public void playSound(int index, boolean loop) 
	{  			
		if (soundEnabled) 
		{ 
			Log.d("JT", "StartWav(" + index + ", " + loop + ")");  			
			// A loop value of -1 repeats until stopped and 0 plays once; the returned stream ID
			// replaces the one stopSound would stop, so only the latest play of each effect can be
			// stopped.
			playingIds[index] = soundPool.play(soundIds[index], 1.0f, 1.0f, 1, loop ? -1 : 0, 1.0f);  
		}
		
		return;
	}
	
	public void resumeMusic() 
	{	
		if (music != null)
		{
			try 
			{
				music.start();
				return;
			} 
			
			catch (IllegalStateException state) 
			{
			}
		}
		
		return;
	}
	
	public boolean isSoundEnabled() 
	{
		return soundEnabled;
	}
	
	public void enableSound() 
	{
		soundEnabled = true;
		return;
	}
	
	public void disableSound() 
	{		
		soundEnabled = false;
		
		for (int index = 0; index < 17; index++)
		{
			stopSound(index);
		}
		
		return;
	}
	
	public boolean isMusicEnabled() 
	{		
		return musicEnabled;
	}
	
	public void enableMusic() 
	{		
		musicEnabled = true;
		// Resumes the existing player only; nothing starts if no track was played yet.
		resumeMusic();
		return;
	}
	
	public void disableMusic() 
	{
		musicEnabled = false;
		pauseMusic();
		return;
	}
	public void release() 
	{
		for (int i = 0; i < 17; i++) 
		{
			soundPool.unload(soundIds[i]);
		}
		
		// Call this last: with the pool cleared, playSound, stopSound and disableSound throw a
		// NullPointerException.
		soundPool = null;
		
		if (music != null) 
		{
			music.release();
			music = null;
		}
		
		return;
	}
}
