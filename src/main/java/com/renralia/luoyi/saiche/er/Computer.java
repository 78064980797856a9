/*
 * Runs one traffic car on the road. logic moves it up the road, removes it once it passes the
 * screen bottom, and tests its box against Car's static position to send Car.set_ST events. If Car
 * is invincible, a touching car spins away instead. Game_Car_Game.passCount counts cars passed
 * cleanly, and any contact resets it.
 */
package com.renralia.luoyi.saiche.er;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.renralia.luoyi.saiche.Game_Car_Game;
import com.valritia.tool.Tools;

import game.data.GD;

import hll.kxyfyh.yk.YKObject;

public class Computer extends YKObject {
	public float mx, my;
	public int id;
	public static float lastY;
	public boolean isCom, ishou;
	private GameData gamedata;
	public boolean dismiss;
	boolean youzhuan;
	int angle;
	float dismissY;

	public Computer(int imageID) {
		id = imageID;

		// All branches pick the same lanes: scaleSzieX(135) plus seventy times scaleSzieX of the
		// random value.
		if (id == GD.路人车_路人1) {
			mx = Tools.scaleSzieX(135)
					+ (Tools.scaleSzieX(Tools.nextInt(2)) * 70);
		} else if (id == GD.路人车_路人2) {
			mx = Tools.scaleSzieX(135)
					+ (Tools.scaleSzieX(Tools.nextInt(2)) * 70);
		} else {
			mx = Tools.scaleSzieX(135)
					+ (Tools.scaleSzieX(Tools.nextInt(2)) * 70);
		}

		isCom = false;// 判断是否碰到车
		ishou = false;// 判断计分时是否上了个车
		gamedata = GameData.newInstance();
		dismiss = false;
		youzhuan = false;
		angle = 2;
		dismissY = 0;
	}

	@Override
	public void draw(Canvas canvas) {
		if (dismiss == false) {
			canvas.drawBitmap(Tools.getImage(id), mx, my, null);
		}
		// While spinning away, each draw lifts the car 30 px, drifts it 5 px sideways and adds 50
		// degrees of rotation. Adding SCREEN_WIDTH * 20 to mx when the car is knocked away keeps
		// the hit tests from finding it; subtracting it here draws the car in place.
		if (dismiss == true) {

			if (youzhuan == true) {
				dismissY -= 30;
				mx += 5;

			} else {
				dismissY -= 30;
				mx -= 5;
			}
			Matrix matrix = new Matrix();
			angle += 50;
			matrix.setRotate(angle);
			Bitmap bitmap = Bitmap.createBitmap(Tools.getImage(id), 0, 0,
					Tools.getImage(id).getWidth(), Tools.getImage(id)
					.getHeight(), matrix, false);
			canvas.drawBitmap(bitmap, mx - Tools.SCREEN_WIDTH * 20,
					dismissY, null);
		}
	}

	@Override
	public void logic(long elapsedTime) {
		if (Game_Car_Game.st == Game_Car_Game.ST_游戏) {
			move(elapsedTime);
		}
		// lastY keeps the height at which the last car left.
		GameBG bg = (GameBG) getParent();
		// Leaving the bottom counts toward passCount, and carOff receives passCount / 2. isAddCom
		// asks GameBG to add another.
		if (GameBG.y + my > Tools.SCREEN_HEIGHT) {
			lastY = my;
			remove();
			Game_Car_Game.passCount += 1;
			gamedata.carOff((Game_Car_Game.passCount / 2));
			bg.isAddCom = true;
			isCom = false;
		}

		// ishou latches after a rear-end hit, so one contact sends a single crash event; it clears
		// once the contact ends.
		if (isTouchend() && (Car.iswudi == false) && ishou == false) {// 计分时车上到车
			Car.set_ST(Car.car_prop_撞车);
			ishou = true;
			Game_Car_Game.passCount = 0;// 加分计数器归0
		} else if (!isTouchend()) {// 上车后将本次计分状态归位未上车
			ishou = false;
		}

		// isCom pins this car just below the player (see move) until it leaves the screen.
		if (isTouchfront() && (Car.iswudi == false)) {
			Car.set_ST(Car.car_prop_前撞车);
			Game_Car_Game.passCount = 0;
			isCom = true;
		}

		// 当碰到左右碰撞
		if (isTouchLeft() && (Car.iswudi == false)) {
			Car.set_ST(Car.car_prop_左撞车);
			// Pushes the player back so its right edge meets this car's left edge.
			Car.mX = this.mx - Car.mW;
			Game_Car_Game.passCount = 0;
		} else {
			Car.isRight = true;
		}

		if (isTouchRight() && (Car.iswudi == false)) {
			Car.set_ST(Car.car_prop_右撞车);
			Car.mX = this.mx
					+ Tools.getImage(this.id).getWidth();
			Game_Car_Game.passCount = 0;
		} else {
			Car.isLeft = true;
		}

		// Touching an invincible player sends this car spinning off toward the side it was already
		// on.
		if (isTouch() && (Car.iswudi == true)) {
			dismiss = true;

			if (Car.mX < mx) {
				youzhuan = true;
			} else {
				youzhuan = false;
			}
			dismissY = my;
			mx += Tools.SCREEN_WIDTH * 20;
			Game_Car_Game.passCount = 0;
		}
	}

	/**
	 * Unpinned cars climb 0.45 * scalex px per ms: with scalex 1, a 16 ms frame moves 7.2 px. A
	 * pinned car follows the player's bottom edge, but holds still during the race start if there
	 * is no oil.
	 */
	public void move(long elapsedTime) {
		if (Car.car_偏移 == true) {
			if (Game_Car_Game.isSache == false) {
				if (isCom == true) {
					my = my - 0;
				} else {
					my = (float) (my - Tools.scalex * 0.45
							* elapsedTime);
				}

			} else if (Game_Car_Game.isSache == true) {
				if (isCom == true) {
					my = Car.mY - Car.addY + Car.mH;
				} else {
					my = (float) (my - Tools.scalex * 0.45
							* elapsedTime);
				}
			}
		} else if (Car.car_偏移 == false) {
			if (isCom == true) {
				my = Car.mY - Car.addY + Car.mH;
			} else {
				my = (float) (my - Tools.scalex * 0.45
						* elapsedTime);
			}
		}
	}

	/**
	 * Plain box overlap; edges that just touch count as overlap.
	 */
	public boolean isTouch() {
		if (Car.mX > mx + Tools.getImage(this.id).getWidth()) {
			return false;
		} else if (Car.mY - Car.addY > my
				+ Tools.getImage(this.id).getHeight()) {
			return false;
		} else if (Car.mX + Car.mW < mx) {
			return false;
		} else if (Car.mY - Car.addY + Car.mH < my) {
			return false;
		}
		return true;
	}

	/**
	 * True when the boxes overlap sideways by more than the 5 px insets, and the player's top is
	 * between 2 px above and 10 px below this car's bottom, meaning the player has run into its
	 * rear.
	 */
	public boolean isTouchend() {
		if ((Car.mX + Tools.scaleSzieX(5) < mx
				+ Tools.getImage(this.id).getWidth())
				&& (Car.mX + Car.mW > mx + Tools.scaleSzieX(5))
				&& (Car.mY - Car.addY - my - Tools.getImage(this.id)
						.getHeight()) > -Tools.scaleSzieY(2)
				&& (Car.mY - Car.addY - my - Tools.getImage(this.id)
						.getHeight()) < (Tools.scaleSzieY(10))) {// 相对位置判断(前车的bottom与后车的top位置比较)
			return true;
		}

		return false;
	}

	/**
	 * Same sideways test, but the player's bottom must be between 2 px above and 5 px below this
	 * car's top, so this car has struck the player from behind.
	 */
	public boolean isTouchfront() {
		if ((Car.mX + Tools.scaleSzieX(5) < mx
				+ Tools.getImage(this.id).getWidth())
				&& (Car.mX + Car.mW > mx + Tools.scaleSzieX(5))
				&& (Car.mY - Car.addY - my + Car.mH) > -Tools.scaleSzieY(2)
				&& (Car.mY - Car.addY - my + Car.mH) < Tools.scaleSzieY(5)) {// 相对位置判断(前车的bottom与后车的top位置比较)
			return true;
		}

		return false;
	}

	/**
	 * 碰撞侧身 Y差值是 10 x是车的宽/2
	 */
	public boolean isTouchLeft() {
		// The player's right edge lies within this car's left half.
		if ((Car.mX + Car.mW < mx
				+ Tools.getImage(this.id).getWidth()/ 2)
				&& (Car.mX + Car.mW > mx)
				&& (Car.mY - Car.addY + Car.mH) > (my + Tools.scaleSzieY(10))
				&& (my + Tools.getImage(this.id).getHeight()) > (Car.mY
						- Car.addY + Tools.scaleSzieY(10)))// 相对位置判断(前车的bottom与后车的top位置比较)
		{
			return true;
		}

		return false;
	}

	public boolean isTouchRight() {
		// Mirror of the left test: the player's left edge lies within this car's right half.
		if ((Car.mX > mx + Tools.getImage(this.id).getWidth() / 2)
				&& (Car.mX < mx + Tools.getImage(this.id).getWidth())
				&& (Car.mY - Car.addY + Car.mH) > (my + Tools.scaleSzieY(10))
				&& (my + Tools.getImage(this.id).getHeight()) > (Car.mY
						- Car.addY + Tools.scaleSzieY(10)))// 相对位置判断(前车的bottom与后车的top位置比较)
		{
			return true;
		}

		return false;
	}
}
