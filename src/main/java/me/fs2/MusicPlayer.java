/*
 * Plays one raw resource at a time through a MediaPlayer. Play() frees the old player, builds a
 * new one and loads the resource in run() on a new thread; onPrepared marks it ready and starts
 * playback. The id field remembers the loaded resource, so calling Play again with the same id
 * resumes instead of reloading. onCompletion clears isPrepared and forwards the event to the
 * listener set by setAlllistener. Play and run both synchronize on this, so a new Play waits while
 * a load is still running.
 */
package me.fs2;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class MusicPlayer implements MediaPlayer.OnCompletionListener,Runnable,MediaPlayer.OnPreparedListener
{
	private Context context;
	private MediaPlayer player;
	/**
	 * The value 0 means nothing is loaded; stop() and a failed load in run() reset id to 0.
	 */
	private int id;
	private boolean isPrepared;
	private boolean isLoop;
	AssetFileDescriptor descriptor;
	private MediaPlayer.OnCompletionListener alllistener;
	
	public void setAlllistener(MediaPlayer.OnCompletionListener alllistener)
	{
		this.alllistener=alllistener;
	}
	
	public MusicPlayer(Context con)
	{
		context=con;
		init();
	}
	
	public void init()
	{
		isPrepared=false;
		player=new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setOnCompletionListener(this);
		player.setOnPreparedListener(this);
	}
	
	public void onPrepared(MediaPlayer mp)
	{
		isPrepared=true;
		player.start();
	}

	public synchronized void run()
	{
		Thread.yield();
		try{
			descriptor=context.getResources().openRawResourceFd(id);
	
			// If any step throws, nothing is logged and isPrepared stays false, so Resume does
			// nothing; id is cleared, so the next Play of it loads again.
			player.setDataSource(descriptor.getFileDescriptor(),descriptor.getStartOffset(),descriptor.getLength());
			player.prepare();
			descriptor.close();
		}catch (Exception e) {
			id=0;
		}
	}
	
	public void onCompletion(MediaPlayer mp)
	{
		isPrepared=false;
		if(alllistener!=null)alllistener.onCompletion(mp);
	}
	
	public void Play(int id)
	{
		this.Play(id,false);
	}
	
	public void Play(int id,boolean isLoop)
	{
		synchronized(this){
			// For a repeated id, for example Play(5) twice, the resource loads once and the second
			// call only resumes the existing player.
			if(this.id==id){
				isPrepared=true;
				this.Resume();
				return;
			}
			
			// FreePlayer releases the player and sets it to null, and init builds a fresh one, so
			// each new id gets its own MediaPlayer.
			this.FreePlayer();
			this.init();
			this.id=id;
			this.isLoop=isLoop;
			player.reset();
			player.setLooping(isLoop);
			isPrepared=false;
			new Thread(this).start();
		}
	}
	

	public void Pause()
	{
		if(player.isPlaying()) player.pause();
	}
	
	public void Resume()
	{
		if(!isPrepared)return;
		
		if(!player.isPlaying()) player.start();
	}
	
	public void stop()
	{
		// This acts only while playing. A paused player keeps its id, so a later Play with that id
		// resumes it.
		if(player.isPlaying()){
			player.stop();
			player.reset();
			id=0;
			try {
			descriptor.close();
			} catch (IOException e) {
			}
		}
	}
	
	public void rePlay()
	{
		// Because id is unchanged, this takes the same-id branch of Play and resumes rather than
		// reloading from the start.
		this.Play(id,isLoop);
	}
	
	public void FreePlayer()
	{
		if(player.isPlaying()){
			player.stop();
			player.reset();
		}
		// player is null afterwards, so Play calls init right after this; the other methods need a
		// live player.
		player.release();
		player = null;
	}
}
