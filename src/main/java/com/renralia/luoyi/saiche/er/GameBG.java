/*
 * Scrolls the race road: the static y and speed are shared, so Car changes speed on crashes and
 * Computer and Elementss read y to tell when they have left the screen. logic moves y forward by
 * elapsed time times speed, and draw shifts the canvas so all children scroll together. Computer
 * sets isAddCom to ask for another traffic car.
 */
package com.renralia.luoyi.saiche.er;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.valritia.tool.Tools;

import hll.kxyfyh.yk.YKObject;
import hll.kxyfyh.yk.YKObjectS;

/**
 * 概述:背景
 */

public class GameBG extends YKObjectS {
	public float x = 0.0f;
	public boolean isAddCom;
	public boolean isAdd;
	/**
	 * In pixels per millisecond, because logic multiplies it by elapsed milliseconds.
	 */
	public static float speed = 0.0f;
	public static float y;
	public static class Elementss extends YKObject {
		public int imageId;// 背景的任务等物体
		public float y;
		public int x;
		public float alpha;
		Paint p = new Paint(Paint.DITHER_FLAG);

		@Override
		public void draw(Canvas canvas) {
			canvas.drawBitmap(Tools.getImage(imageId), x, y, p);
		}

		@Override
		public void logic(long elapsedTime) {
			if (GameBG.y + y > Tools.SCREEN_HEIGHT) {
				remove();
			}
		}
	}

	public GameBG() {
		super(50000);
		// y is static, so building a new background also resets the offset for all readers.
		y = 0;
		isAdd = false;
		isAddCom = false;
	}

	@Override
	public void logic(long elapsedTime) {
		y += elapsedTime * speed;
		
		super.logic(elapsedTime);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.save();
		canvas.translate(x, (int) y);
		super.draw(canvas);
		canvas.restore();
	}
}
