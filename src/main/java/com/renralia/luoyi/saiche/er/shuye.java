/*
 * A falling-leaf effect. Each instance starts at a random x, one screen height above Car.mY. It
 * draws an animation frame plus one of four streak images, and each logic call moves it down at a
 * rate tied to GameBG.speed.
 */
package com.renralia.luoyi.saiche.er;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.valritia.tool.Animation;
import com.valritia.tool.Tools;

import game.data.GD;

public class shuye {
	

	Animation shuye;
	int x,y;
	int z; 
	int xian; 
	float xian_x;
	float xian_y;
	Paint paint;
	double speed;
	public shuye() {
		shuye = new Animation(GD.ANI_效果_树叶);
		x=(int) (Math.random()*Tools.SCREEN_WIDTH);
		y=(int) (Car.mY-Tools.SCREEN_HEIGHT);
		shuye.initBuffImage();
		 // z is 0 or 1 and picks both the animation's frame type and the fall speed.
		 z=(int) (Math.random()*2);
		shuye.setFrameType(z);
		// xian from 0 to 3 picks the streak image; the first two are drawn with alpha 200 and 160.
		xian=(int) (Math.random()*4);
		// The streak's x offset lies in scaled -25 to 25; it is drawn 0 to 100 scaled units above
		// the leaf.
		xian_x=Tools.scaleSzieX((float)(Math.random()*50))-Tools.scaleSzieX(25);
		xian_y=Tools.scaleSzieY((float)(Math.random()*100));
		paint=new Paint();
	}
	
	public void draw(Canvas canvas) {
		shuye.paintFrams(canvas, x,y);
		  switch (xian) {
		case 0:
			  paint.setAlpha(200);
			  canvas.drawBitmap(Tools.getImage(GD.效果_17), x+xian_x, y-xian_y, paint);
			break;
		case 1:
			 paint.setAlpha(160);
			  canvas.drawBitmap(Tools.getImage(GD.效果_18), x+xian_x, y-xian_y, paint);
			break;
		case 2:
			canvas.drawBitmap(Tools.getImage(GD.效果_19), x+xian_x, y-xian_y, null);
			break;
		case 3:
			canvas.drawBitmap(Tools.getImage(GD.效果_20), x+xian_x, y-xian_y, null);
			break;
		}
	}
	public void logic(long elapsedTime) {
		 // z 0 gives 0.3 times GameBG.speed and z 1 gives 1.2 times; the step doubles while
		 // Car.iswudi is set.
		 speed=0.3*(z*3+1)*GameBG.speed;
		if(Car.iswudi){
			y+=speed*2
			*elapsedTime
			;	
		}else{
			y+=speed*
			elapsedTime
			;
		}
		shuye.nextFrame(elapsedTime);
	}
}
