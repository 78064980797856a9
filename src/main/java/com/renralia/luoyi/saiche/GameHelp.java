/*
 * A help screen state that shows two help images in turn on a black background and then returns to
 * the main menu. Each new instance starts on the first image. A completed tap (a press followed by
 * a release) moves on one page, and after the second page the listener is switched to a fresh
 * GameMenu. The back key leaves for the menu from either page.
 */
package com.renralia.luoyi.saiche;

import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.valritia.tool.ChangeSTListener;
import com.valritia.tool.GameST;
import com.valritia.tool.Tools;

import game.data.GD;

import hll.kxyfyh.yk.YKKeyEvent;
import hll.kxyfyh.yk.YKTouchEvent;

public class GameHelp extends GameST{
	private static GameHelp me;
	private int step;
	private float addy;
	private boolean isTouch;
	
	protected GameHelp(ChangeSTListener changeSTListener) {
		super(changeSTListener);
	}
	/**
	 * Builds a new instance on every call and overwrites the static field, so each visit to help
	 * starts again at page 0.
	 */
	public synchronized static GameHelp getInstance(ChangeSTListener changeSTListener){
		me=new GameHelp(changeSTListener);
		me.creat();
		return me;
	}
	
	@Override
	protected void creat() {
		// Both images are drawn at y = -addy, so they are shifted up by the scaled 400 less
		// Tools.SCREEN_HEIGHT_H.
		addy=Tools.scaleSzieY(400)-Tools.SCREEN_HEIGHT_H;
		step=0;
		isTouch=false;
	}

	@Override
	public void leave() {
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawColor(0xff000000);
		switch (step) {
		case 0:
			canvas.drawBitmap(Tools.getImage(GD.帮助_1), 0, -addy, null);
			break;
		case 1:
			canvas.drawBitmap(Tools.getImage(GD.帮助_2), 0, -addy, null);
			break;
		default:
			break;
		}
	}

	@Override
	public void logic(long elapsedTime) {
	}

	@Override
	public void onTouchEvent(YKTouchEvent event) {
		switch (event.action) {
		case MotionEvent.ACTION_DOWN://按下
			isTouch=true;
			break;
		case MotionEvent.ACTION_UP://抬起
			// Only a release that follows a press seen by this screen advances the page.
			if (isTouch) {
				step++;
			}
			// step becomes 2 on the second completed tap. Because the test is ==, the switch to
			// the menu is requested once rather than on every later release.
			if (step==2) {
				getChangeSTListener().change(GameMenu.getInstance(getChangeSTListener()));
			}
			isTouch=false;
			break;
		default:
			break;
		}
	}

	@Override
	public void onKeyEvent(YKKeyEvent event) {
		if (event.keyCode==KeyEvent.KEYCODE_BACK) {//返回键
			this.getChangeSTListener().change(GameMenu.getInstance(getChangeSTListener()));
		}
	}
	
}
