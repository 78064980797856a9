/*
 * Connects GameST screens to the GameThread that the constructors start. Input from the UI thread
 * is wrapped in Runnables and queued, so screens receive events only on the game thread and only
 * while no fade is running. logic moves the fade alpha with elapsed time through TYPE_LEAVE,
 * TYPE_ENTER and TYPE_NULL, and _draw paints the matching screen under a black layer of that
 * alpha. Surface and lifecycle callbacks pause and resume the thread, the music and the screens.
 */
package com.valritia.tool;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import hll.kxyfyh.yk.YKKeyEvent;
import hll.kxyfyh.yk.YKTouchEvent;

/**
 * Switches between GameST screens with a fade. TYPE_LEAVE fades the old screen to black,
 * TYPE_ENTER fades the new one in, and TYPE_NULL runs it normally.
 */
public abstract class MyRenderBase extends RenderBase {

	protected GameST game_st_now;
	protected GameST game_st_next;
	protected GameST game_st_last;
	/**
	 * Alpha units per millisecond, so 255 / 0.85 gives a fade of about 300 ms in each direction.
	 */
	private final static float FADE_SPEED = 0.85f;
	public MyRenderBase(KxyActivity context) {
		super(context);
		start();
	}
	
	public MyRenderBase(KxyActivity context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		start();
	}

	public MyRenderBase(KxyActivity context, AttributeSet attrs) {
		super(context, attrs);
		start();
	}

	protected void start(){
		SurfaceHolder holder = this.getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
		// The thread starts before the surface exists and waits until surfaceCreated calls
		// OnCreated.
		thread = new GameThread(this, holder);
		thread.start();
		state = TYPE_NULL;

	}
	
	
	@Override
	public void change(GameST st) {
		// A first change has no old screen, so it skips the fade-out and enters starting fully
		// black at 255.
		this.game_st_last = this.game_st_now;
		this.game_st_now = st;
		if(this.game_st_last!=null){
			setSt(TYPE_LEAVE);
			// 0 is a marker: the first logic tick in TYPE_LEAVE only sets alpha to 1, so the fade
			// counts time from that tick.
			alpha = 0;
		}
		else{
			setSt(TYPE_ENTER);
			alpha = 255;
		}
	}
	
	
	private final static byte TYPE_NULL = 0;
	private final static byte TYPE_LEAVE = 1;
	private final static byte TYPE_ENTER = 2;
	
	private byte state;
	private void setSt(byte st){
		this.state = st;
		switch(state){
		
		// Nothing happens here; the leave and enter hooks fire only once the fade-out reaches 255.
		case TYPE_LEAVE:
			break;
		// The old screen receives leave before the new screen receives enter.
		case TYPE_ENTER:
			if(game_st_last!=null)
				game_st_last.leave();
			game_st_now.enter();
			break;
		}
	}
	
	private GameThread thread;
	public int getDELAY() {
		return thread.getDELAY();
	}
	public void setDELAY(int delay) {
		thread.setDELAY(delay);
	}	
	
	public void onExit() {
		thread.onExit();
		Tools.music_pause();
	}
	public void onPause() {
		thread.onPause();
		Tools.music_pause();
		if(game_st_last!=null){
			game_st_last.pause();
		}
		game_st_now.pause();
	}

	public void onResume() {
		thread.onResume();
		Tools.music_resume();
		if(game_st_last!=null)
			game_st_last.resume();
		game_st_now.resume();
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		final YKKeyEvent e = new YKKeyEvent(event.getAction(), keyCode);
		AddRunable(new Runnable() {
			public void run() {
				onKeyEvent(e);
			}
		});
		// Always returns false, and KxyActivity returns this as its own onKeyDown result.
		return false;
	}
	
	public void onKeyEvent(YKKeyEvent event) {
		if(game_st_now!=null && state == TYPE_NULL){
			game_st_now.onKeyEvent(event);
		}
	}
	public boolean onTouchEvent(MotionEvent event) {
		final YKTouchEvent e = new YKTouchEvent
													(
																	event.getAction(), 
																	event.getX(), 
																	event.getY()
													);
		AddRunable(new Runnable() {
			public void run() {
				onTouchEvent(e);
			}
		});
		// Returning true keeps this view receiving the rest of the gesture, such as the move and
		// up events.
		return true;
	}
	protected void onTouchEvent(YKTouchEvent event) {
		if(game_st_now!=null && state == TYPE_NULL){
			game_st_now.onTouchEvent(event);
		}
	}
	
	private final static int FLASHTIME = 300;
	private float alpha;
	@Override
	protected void logic(long elapsedTime) {
		switch(state){
		case TYPE_NULL:
			if(game_st_now!=null){
				game_st_now.logic(elapsedTime);
			}
			break;
		case TYPE_LEAVE:
			// Starting from 1, a 16 ms frame adds 13.6. After about 300 ms alpha reaches 255,
			// which switches to TYPE_ENTER and fires leave and enter.
			if(alpha == 0.0f){
				alpha = 1;
			}
			else{
				alpha += elapsedTime*FADE_SPEED;
				if(alpha >= 255){
					alpha = 255;
					setSt(TYPE_ENTER);
				}
				else{
					game_st_last.logic(elapsedTime);
				}
			}
			break;
		case TYPE_ENTER:
			// Fades the new screen in. Its logic does not run until state returns to TYPE_NULL.
			alpha -= elapsedTime*FADE_SPEED;
			if(alpha <= 0){
				alpha = 0;
				state = TYPE_NULL;
			}
			break;
		}
	}

	protected PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
	protected void _draw(Canvas c) {
		c.drawColor(Color.BLACK);
		c.setDrawFilter(Tools.drawFilter);
		if(game_st_now!=null){
			switch(state){
			case TYPE_LEAVE:
				c.save();
				game_st_last.draw(c);
				{
					// A black layer at the current alpha over the screen: 0 shows it unchanged and
					// 255 hides it completely.
					Paint paint = new Paint();
					paint.setColor(Color.BLACK);
					paint.setAlpha((int)alpha);
					c.drawPaint(paint);
				}
				c.restore();
				break;
			case TYPE_ENTER:
				c.save();
				game_st_now.draw(c);
				{
					Paint paint = new Paint();
					paint.setColor(Color.BLACK);
					paint.setAlpha((int)alpha);
					c.drawPaint(paint);
				}
				c.restore();
				break;
			case TYPE_NULL:
				game_st_now.draw(c);
				break;
			}
		}
		
	}
	public void AddRunable(Runnable runnable) {
		thread.AddRunable(runnable);
	}


	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}
	public void surfaceCreated(SurfaceHolder holder) {
		if(thread != null){
			thread.OnCreated();
		}
		// Also clears lastFrameTime, so the first frame after the gap skips logic.
		thread.onResume();
		if(game_st_now!=null){
			game_st_now.resume();
		}
	}
	/**
	 * Pausing keeps the loop from locking a canvas on a surface that is gone; surfaceCreated
	 * resumes it.
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {
		thread.onPause();
		if(game_st_now!=null){
			game_st_now.pause();
		}
	}
}
