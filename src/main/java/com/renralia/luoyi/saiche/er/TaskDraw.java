/*
 * A draw queue for achievement icons. Each Task draws its image at x 0 and removes itself once tt,
 * counted down by elapsedTime, runs out.
 */
package com.renralia.luoyi.saiche.er;

import android.graphics.Canvas;

import com.valritia.tool.Tools;

import hll.kxyfyh.yk.YKObject;
import hll.kxyfyh.yk.YKObjectS;

public class TaskDraw extends YKObjectS {

	public TaskDraw() {
		super(10);
	}
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
	}
	@Override
	public void logic(long elapsedTime) {
		super.logic(elapsedTime);
	}
public static class Task extends YKObject{
	public int imageId;
	public int x=0;
	public float y=Tools.getYInScreen(690);
	/**自动删除 时间*/
	public long tt=3000;
	
	@Override
	public void draw(Canvas canvas) {
		canvas.drawBitmap(Tools.getImage(imageId), x, y, null);
	}
	@Override
	public void logic(long elapsedTime) {
		// tt is checked before the subtraction, so with 3000, removal happens on the first call
		// after a total of 3000 has elapsed.
		if (tt>0){
			tt-=elapsedTime;
		}else {
			remove();
		}
		
	}
}
}
