/*
 * A track pickup: a random one of three kinds when ia is 0, otherwise 道具_突破加速, drawn at x, y and
 * checked every frame against the car's box. Contact and passing the bottom of the screen each
 * remove it and set Game_Car_Game.isAdd.
 */
package com.renralia.luoyi.saiche.er;

import android.graphics.Canvas;

import com.renralia.luoyi.saiche.Game_Car_Game;
import com.valritia.tool.Tools;

import game.data.GD;

import hll.kxyfyh.yk.YKObject;

public class Props extends YKObject {
public float x,y;
public int id;
public boolean isAdd=true;
public int ia;
	public Props(int ia) {
		this.ia = ia;
		// With ia at 0, one of 道具_修理, 道具_油污 or 道具_石头 is chosen with equal odds.
		if (ia==0) {
			switch (Tools.nextInt(3)) {
			case 0:
				id=GD.道具_油污;
				break;
				case 1:
					id=GD.道具_修理;
					break;
				case 2:
					id=GD.道具_石头;
					break;
			}
		}else {
		id=GD.道具_突破加速;
		}
		// x starts 135 scaled units in; 道具_油污 gets a 150-unit range, the others 125.
		if (id!=GD.道具_油污) {
		x=Tools.scaleSzieX(Tools.nextInt(125))+Tools.scaleSzieX(135);
		}else {
		x=Tools.scaleSzieX(Tools.nextInt(150))+Tools.scaleSzieX(135);
		}
	}
	@Override
	public void draw(Canvas canvas) {
		canvas.drawBitmap(Tools.getImage(id), x, y, null);
	}

	@Override
	public void logic(long elapsedTime) {
		// Effects apply only while Car.iswudi is false; 修理 adds 40 to Car.bloodVolume with no cap
		// here.
		if(isTouch()&&!Car.iswudi){
			remove();
			Game_Car_Game.isAdd=true;
	switch (id) {
	case GD.道具_修理:
		Car.bloodVolume+=40;
		break;
	case GD.道具_油污:
		Car.set_ST(Car.car_prop_油污);
		break;
	case GD.道具_石头:
		Car.set_ST(Car.car_prop_石头);
		break;
	case GD.道具_突破加速:
		Car.set_ST(Car.car_prop_五角星);
		break;
	}
		}
		if (y+GameBG.y>Tools.SCREEN_HEIGHT) {
		remove();
		Game_Car_Game.isAdd=true;
		}
		if(isTouch()&&Car.iswudi){
			remove();
			Game_Car_Game.isAdd=true;
		}
	}
	public boolean isTouch(){
		
		// Box overlap test, with the car box shifted up by Car.addY; the comparisons are strict,
		// so boxes that only share an edge still count as touching.
		if(Car.mX>x+Tools.getImage(id).getWidth()||Car.mY-Car.addY>y+Tools.getImage(id).getHeight()||Car.mX+Car.mW<x||Car.mY-Car.addY+Car.mH<y){
			return false;
		}
		return true;
	}
}
