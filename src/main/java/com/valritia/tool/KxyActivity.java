/*
 * Base activity for the game. onCreate publishes the activity and a Handler through static fields
 * and initialises Tools. The lifecycle and key callbacks forward to the subclass's render view
 * when getMyRenderBase returns one, and pair each call with a music pause or resume.
 */
package com.valritia.tool;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

public abstract class KxyActivity extends Activity {
	public static Handler handler;

	public static KxyActivity instan;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
        handler = new Handler();
		Tools.init(this);
		instan  = this;
	}
	
	/**
	 * Posts the exit to the handler, so finish and the process kill run on the thread that ran
	 * onCreate even when this is called from the game thread.
	 */
	public void onExit(){
		getHandler().post(exitRunnable);
	}
	private Runnable exitRunnable = new Runnable() {
		public void run() {
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	};
	private Handler getHandler(){
		return handler;
	}

	protected void onResume() {
		Tools.music_resume();
		
		MyRenderBase myView = getMyRenderBase();
		if(myView!=null)
			myView.onResume();
		super.onResume();
	}
	
	protected void onDestroy() {
		Tools.music_pause();
		
		MyRenderBase myView = getMyRenderBase();
		if(myView!=null)
			myView.onExit();
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		MyRenderBase myView = getMyRenderBase();
		if(myView!=null)
			myView.onPause();
		Tools.music_pause();
		
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		MyRenderBase myView = getMyRenderBase();
		if(myView!=null)
			return myView.onKeyDown(keyCode, event);
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * May return null, in which case each caller skips the view or falls back to the default
	 * handling.
	 */
	abstract protected MyRenderBase getMyRenderBase();
}
