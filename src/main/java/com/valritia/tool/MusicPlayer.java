/*
 * Plays one numbered ogg track at a time through a MediaPlayer, loading it from an IntNetResource
 * download cache or from the app's assets. Play with a new id releases and rebuilds the player,
 * then starts a thread whose run sets the data source and prepares it synchronously. onPrepared
 * then starts playback. Play with the current id only resumes. Completion clears isPrepared and is
 * passed on to an optional listener.
 */
package com.valritia.tool;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.File;
import java.io.IOException;

public final class MusicPlayer implements MediaPlayer.OnCompletionListener,MediaPlayer.OnPreparedListener,Runnable{
		private MediaPlayer player; 
		/**
		 * -1 means no track is loaded yet, so the first Play with any id of 0 or more takes the
		 * loading path.
		 */
		private int   id = -1;
		private Context context;
		private ResourceManage manage;
		/**
		 * Guards Resume, so start is not called on a player that is still loading.
		 */
		private boolean isPrepared;
		private boolean isLoop;
		
		public void setAlllistener(MediaPlayer.OnCompletionListener alllistener) {
			this.alllistener = alllistener;
		}
		private MediaPlayer.OnCompletionListener alllistener;
		/**
		 * Set only when playing from assets, and closed in stop and FreePlayer.
		 */
		AssetFileDescriptor descriptor;
		
		public MusicPlayer(Context context, ResourceManage manage){
			this.context = context;
			this.manage = manage;
			
			init();
		}
		public void init(){
			isPrepared = false;
				
			player = new MediaPlayer();
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setOnCompletionListener(this);
			player.setOnPreparedListener(this);
		}
		
		public void onPrepared(MediaPlayer mediaPlayer) {
			isPrepared = true;
			player.start();
		}
		/**
		 * Runs on the thread started by Play, one loader at a time. Errors are printed and leave
		 * the player unprepared, so nothing plays.
		 */
		public synchronized void run() {
			// run holds this object's lock through prepare, so a Play call made during a load
			// waits until the load ends.
			Thread.yield();
			
			try{
				if(manage instanceof IntNetResource){
					File f = ((IntNetResource)manage).getCacheDir();
					((IntNetResource) manage).downLoadFile("e"+id+".ogg");
					File f1=new File(f, "e"+id+".ogg");
					player.setDataSource(f1.toString());
					player.prepare();
				}
				else{
					descriptor = context.getAssets().openFd("data/e" + id + ".ogg");	
					player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), 
																	descriptor.getLength());
					player.prepare();				
				}
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
		
		public void onCompletion(MediaPlayer mediaPlayer) {
			isPrepared = false;
			
			if(alllistener!=null){
				alllistener.onCompletion(mediaPlayer);
			}
		}
		
		public void Play(int id){
			Play(id, false);
		}
		
		public void Play(int id, boolean isLoop) {
			if(id < 0){
				return;
			}
			
			synchronized (this) {
				
						// For the same id playback continues from its current position, and the
						// isLoop argument has no effect in this branch.
						if(this.id == id){
							isPrepared = true;
							Resume();
						}
						else{
							FreePlayer();
							init();
							this.id = id;
							this.isLoop = isLoop;
							// Leaves the freshly built player idle, the state setDataSource in run
							// needs.
							player.reset();
							player.setLooping(isLoop);
							isPrepared = false;
							new Thread(this).start();
							
						}
			
			}
		
		}
		
		
		public void Pause() {
			if(player.isPlaying()){
				player.pause();
			}
		}

		public void Resume() {
		
			if(isPrepared && !player.isPlaying()){
				player.start();
			}
		
		}
		
		
		public void stop(){
			if(player.isPlaying()){
				player.stop();
				player.reset();
				// no descriptor is opened when playing from the download cache
				if(descriptor != null){
					try {
						descriptor.close();
					} catch (IOException e) {
					}
				}
			}
		}
		
		/**
		 * Passes the stored id, which equals the current one, so Play resumes instead of
		 * reloading.
		 */
		public void rePlay(){
			Play(id, isLoop);
		}
		
		public void FreePlayer() {
		
			if(player.isPlaying()){
				player.stop();
				player.reset();
			}
			
			player.release();
			player = null;
			if(descriptor != null){
				try {
					descriptor.close();
				} catch (IOException e) {
				}
			}
		
		}	
}
