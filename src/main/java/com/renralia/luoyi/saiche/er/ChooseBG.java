/*
 * Scrolls the car-selection background: logic moves y by elapsed time times speed, and draw shifts
 * the canvas so every child element moves with it. An Elements child that passes the screen bottom
 * removes itself and sets isAdd so the owner can add another.
 */
package com.renralia.luoyi.saiche.er;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.valritia.tool.Tools;

import hll.kxyfyh.yk.YKObject;
import hll.kxyfyh.yk.YKObjectS;

/**
 * 概述:界面选车背景
 */

public class ChooseBG extends YKObjectS {
	public float x;
	public float y;
	public float speed = 0.0f;
	public boolean isAdd;

	public static class Elements extends YKObject {
		public int imageId;
		public float y;
		public int x;
		public float alpha;
		Paint p = new Paint(Paint.DITHER_FLAG);

		@Override
		public void draw(Canvas canvas) {
			canvas.drawBitmap(Tools.getImage(imageId), 0, y, p);
		}

		@Override
		public void logic(long elapsedTime) {
			ChooseBG bg = (ChooseBG) getParent();
			// The element's y is relative to the container, so its screen position is the sum of
			// the two.
			if (bg.y + y > Tools.SCREEN_HEIGHT) {
				remove();
				bg.isAdd = true;
			}
		}
	}

	public ChooseBG(float s) {
		super(50000);
		speed = s;
		isAdd = false;
		x = 0;
		y = 0;
	}

	/**
	 * Leaves speed at 0.0, so this background does not scroll.
	 */
	public ChooseBG() {
		super(50000);
		isAdd = false;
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
