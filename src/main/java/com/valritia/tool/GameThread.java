/*
 * Runs the game loop on its own thread. Each pass waits while the surface is missing or the loop
 * is paused, then runs all queued Runnables. Under the holder's lock it then advances the current
 * RenderBase by the milliseconds since the last frame and draws it onto a locked canvas. Other
 * threads steer it through synchronized methods that set flags and notify the waiting loop, and
 * onExit sets the done flag and then joins. lastFrameTime and DELAY are static, so all instances
 * share them.
 */
package com.valritia.tool;

import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.util.ArrayList;

public final class GameThread extends Thread {

	/**
	 * Tasks posted from other threads, such as input events; they are removed in FIFO order and
	 * run on this thread before each frame.
	 */
	private ArrayList<Runnable> runableQueue;
	
	private boolean isDone;
	
	/**
	 * Zero means there is no previous frame, so the next frame skips logic. onResume resets it to
	 * zero so that a pause does not arrive later as one huge elapsed time.
	 */
	public static long lastFrameTime = 0;
	
	private boolean isPause;
	private boolean isCreate;
	
	private RenderBase render;
	private RenderBase nextBase;
	
	private SurfaceHolder holder;

	/**
	 * Minimum milliseconds per pass, measured from just before the queue is drained. Because it is
	 * static, setDELAY changes it for every instance.
	 */
	public static int DELAY = 1;
	
	public int getDELAY() {
		return DELAY;
	}

	public void setDELAY(int delay) {
		DELAY = delay;
	}



	public GameThread(RenderBase render, SurfaceHolder holder) {	
		nextBase = render;
		this.render = render;
		this.holder = holder;
		
		runableQueue = new ArrayList<Runnable>();
		isDone = false;
		isCreate = false;
		isPause = false;	
	}
	
	public void setRendBase(RenderBase render){
		synchronized (this) {
			this.nextBase = render;
		}
	}
	
	public void OnCreated(){
		synchronized (this) {
			isCreate = true;
			notify();
		}
	}
	
	public void OnDestroyed(){
		synchronized (this) {
			isCreate = false;
			notify();
		}
	}

	
	public void onPause() {
		synchronized (this) {
			isPause = true;	
		}
	}
	
	public void onResume() {
		synchronized (this) {
			isPause = false;
			lastFrameTime = 0;
			notify();
		}
	}

	/**
	 * Blocks the caller until run returns. If the caller is interrupted while waiting, its
	 * interrupt flag is set again rather than lost.
	 */
	public void onExit() {
		synchronized (this) {
			isDone = true;
			notify();
		}
		
		try {
			join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
	
	public void AddRunable(Runnable runnable){
		synchronized (this) {
			runableQueue.add(runnable);
		}
	}
	
	private Runnable GetRunable(){
		synchronized (this) {
			if(runableQueue.size() > 0){
				return runableQueue.remove(0);
			}
			else {
				return null;
			}
		}
	}
	
	public void run() {
		Canvas canvas = null;
		
		while (!isDone) {		
			
			synchronized (this) {
				// Picks up a render passed to setRendBase; this is repeated after the wait because
				// a switch can arrive while the loop is blocked.
				if (render == null || render != nextBase) {
					render = nextBase;
				}
			}
			
			long t;
			synchronized (this) {
				while (NeedWait()) {
					try {
						wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				
				Runnable r;
				t = System.currentTimeMillis();
				r = GetRunable();
				// Tasks run while this thread holds its own monitor, so a call to any synchronized
				// method here waits until the queue is empty.
				while(r !=null){
					r.run();
					
					r = GetRunable();
				}
				
				if(isDone){
					break;
				}
			}
			
			synchronized (this) {
				if (render == null || render != nextBase) {
					render = nextBase;
				}
			}
	
			synchronized (holder) {
				long frameTime = SystemClock.uptimeMillis();
				
				if (lastFrameTime > 0) { 
					long elapsedTime = (frameTime - lastFrameTime);
					render.logic(elapsedTime);
				}
		
				lastFrameTime = frameTime;
		
				try {
					canvas = holder.lockCanvas();
					Tools.canvas = canvas;
					if(canvas!=null){
						try {
							render._draw(canvas); 
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				finally {
					if(canvas!=null){
						holder.unlockCanvasAndPost(canvas);
					}
				}
		
				// At this point t changes from a start stamp to the elapsed time. With DELAY 10, a
				// pass that took 4 ms sleeps 6 ms, and one that took 12 ms does not sleep.
				if((t = System.currentTimeMillis() - t) < DELAY){
					try{
						Thread.sleep(DELAY - t);
					}
					catch(InterruptedException e){}
				}
			}
		}
	}

	private boolean NeedWait(){
		return !isDone && (isPause || !isCreate);
	}
}
