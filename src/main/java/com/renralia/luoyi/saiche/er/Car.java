/*
 * Runs the player's race car. Its position, size, health, top speed and status flags are static,
 * so Computer and GameBG read and change them directly. set_ST takes collision and pickup codes:
 * it stores the code in car_set, changes GameBG.speed and bloodVolume, plays sounds and starts the
 * spark or trail animation. The constructor builds stats from the selected car's tables. Each
 * frame, logic keeps the car on the road, raises a wall event after time spent at an edge, steps
 * the trail state machine and adds or drops leaf sprites. draw then paints from that same state.
 */
package com.renralia.luoyi.saiche.er;

import android.graphics.Canvas;

import com.renralia.luoyi.saiche.Game_Car_Gaizhuang;
import com.renralia.luoyi.saiche.Game_Car_Game;
import com.valritia.tool.Animation;
import com.valritia.tool.RenderBase;
import com.valritia.tool.Tools;

import game.data.GD;

import hll.kxyfyh.yk.YKObject;

import java.util.Vector;

public class Car extends YKObject {
	public int id;
	/**
	 * Shared screen position and size; the body is drawn at mY - addY, and Computer's hit tests
	 * use the same expression.
	 */
	public static float mX, mY, addY, mW, mH;
	public static int mSpeed, bloodVolume;
	public static float maxSpeed;
	public float addSpeed, cutSpeed, xSpeed;
	public long xStable, time = 10000;
	public static long tt;
	private static int carType;
	/**
	 * car_偏移 is cleared by oil and changes how Computer.move and logic move things; isLeft and
	 * isRight are cleared by side crashes and set back by Computer on any frame without that
	 * contact.
	 */
	public static boolean car_加速, car_偏移, Nopeng, iswudi, isLeft, isRight;
	public static Animation weiqi, zhuanghuohua;
	static GameData gamedata;
	/**
	 * Trail states: 0 idle, 1 star intro playing, 2 looping while iswudi holds, 3 closing run, 4
	 * finished; draw paints the trail only in states 1 to 3.
	 */
	private static int animState;
	private long lasttime;
	public static int car_set;
	public static final byte car_prop_五角星 = 5, car_prop_右撞车 = 8,
			car_prop_左撞车 = 7, car_prop_前撞车 = 6, car_prop_撞车 = 1,
			car_prop_右撞墙 = 2, car_prop_左撞墙 = 9, car_prop_油污 = 3,
			car_prop_石头 = 4;
	public static boolean is_左偏移 = false;
	Vector<shuye> shuyevVector;
	boolean isshuyeadd;

	/**
	 * Every code except the star and unknown values clears Nopeng, so any crash, wall, oil or
	 * stone ends a no-crash run.
	 */
	public static void set_ST(byte st) {
		car_set = st;
		switch (st) {
		case car_prop_前撞车:
			Nopeng = false;
			break;
		case car_prop_左撞车:
			// Computer calls this every frame while the cars touch, so the sparks restart only
			// after the last run has finished and are not reset each frame.
			zhuanghuohua.initBuffImage();
			zhuanghuohua.setFrameType(0);
			if (zhuanghuohua.isActionFinish()) {
				zhuanghuohua.setFrameIndex(0);

			}
			zhuanghuohua.setLoop(1);
			isRight = false;
			Nopeng = false;
			break;
		case car_prop_右撞车:
			zhuanghuohua.initBuffImage();
			zhuanghuohua.setFrameType(0);
			if (zhuanghuohua.isActionFinish()) {
				zhuanghuohua.setFrameIndex(0);

			}
			zhuanghuohua.setLoop(1);
			isLeft = false;
			Nopeng = false;

			break;
		case car_prop_撞车:
			// Unlike walls and stones, a rear crash sets an absolute scroll speed: with scalex 1.5
			// it becomes 0.45 px per ms.
			GameBG.speed = 0.3f * Tools.scalex;
			bloodVolume -= 30;
			gamedata.CarPeng();
			if (Tools.sound_open) {
				Tools.sound_play(GD.碰撞);
			} else {
				Tools.sound_pause(GD.碰撞);
				Tools.sound_stop(GD.碰撞);
			}
			if (!Game_Car_Game.isjiashu) {
				Game_Car_Game.isjiashu = true;
			}
			// Stops the looping sound that the star case starts.
			Tools.sound_stop(GameData.sounds[Game_Car_Gaizhuang.numCar][2]);
			Nopeng = false;
			zhuanghuohua.initBuffImage();
			zhuanghuohua.setFrameType(1);
			zhuanghuohua.setFrameIndex(0);
			zhuanghuohua.setLoop(1);
			break;
		case car_prop_左撞墙:
			// Halves the current scroll, for example 0.6 becomes 0.3; logic repeats this every
			// 2000 ms the car stays at the edge.
			GameBG.speed = GameBG.speed * 0.5f;
			bloodVolume -= 10; 
			if (Tools.sound_open) {
				Tools.sound_play(GD.边界摩擦);
			} else {
				Tools.sound_pause(GD.边界摩擦);
				Tools.sound_stop(GD.边界摩擦);
			}
			if (!Game_Car_Game.isjiashu) {
				Game_Car_Game.isjiashu = true;
			}
			Tools.sound_stop(GameData.sounds[Game_Car_Gaizhuang.numCar][2]);
			Nopeng = false;
			break;
		case car_prop_右撞墙:
			GameBG.speed = GameBG.speed * 0.5f;
			bloodVolume -= 10; 
			if (Tools.sound_open) {
				Tools.sound_play(GD.边界摩擦);
			} else {
				Tools.sound_pause(GD.边界摩擦);
				Tools.sound_stop(GD.边界摩擦);
			}
			if (!Game_Car_Game.isjiashu) {
				Game_Car_Game.isjiashu = true;
			}
			Tools.sound_stop(GameData.sounds[Game_Car_Gaizhuang.numCar][2]);
			Nopeng = false;
			break;
		case car_prop_油污:
			// The sign of RenderBase.x decides which way the oil pushes the car.
			if (RenderBase.x > 0) {
				is_左偏移 = true;
			} else {
				is_左偏移 = false;
			}
			car_偏移 = false;
			gamedata.CarProp(GD.道具_油污);
			if (Tools.sound_open) {
				Tools.sound_play(GD.油污);
			}
			Nopeng = false;
			break;
		case car_prop_石头:
			bloodVolume -= 30;
			GameBG.speed = GameBG.speed * 0.8f;
			gamedata.CarProp(GD.道具_石头);
			if (Tools.sound_open) {
				Tools.sound_play(GD.碰撞);
			} else {
				Tools.sound_pause(GD.碰撞);
				Tools.sound_stop(GD.碰撞);
			}
			if (!Game_Car_Game.isjiashu) {
				Game_Car_Game.isjiashu = true;
			}
			Tools.sound_stop(GameData.sounds[Game_Car_Gaizhuang.numCar][2]);
			Nopeng = false;
			break;
		case car_prop_五角星:
			// Scroll speed comes from top speed: maxSpeed 300 gives 0.45 px per ms.
			GameBG.speed = 1.5f * maxSpeed / 1000;
			animState = 1;
			weiqi.initBuffImage();
			weiqi.setFrameType(0);
			weiqi.setLoop(1);
			iswudi = true;
			if (Tools.sound_open) {
				Tools.sound_play(GameData.sounds[carType][1]);
			} else {
				Tools.sound_pause(GameData.sounds[carType][1]);
				Tools.sound_stop(GameData.sounds[carType][1]);
			}
			// A loop count of -1 keeps this sound playing until a crash or wall case stops it.
			Tools.sound_play(GameData.sounds[Game_Car_Gaizhuang.numCar][2], -1);
			break;
		default:
			break;
		}
	}

	/**
	 * Each stat is base plus upgrade level times five percent of base: base 200 at level 3 gives
	 * 200 + 3 * 200 * 0.05 = 230. The tables are read at Game_Car_Gaizhuang.numCar, while type
	 * picks the trail and is stored in the static carType.
	 */
	public Car(int type) {
		carType = type;
		id = (int) GameData.car[type][0];
		mSpeed = 0;
		// The car sits at seven eighths of screen height, for example 700 on an 800 px screen.
		mY = Tools.SCREEN_HEIGHT * 7 / 8;
		mX = Tools.scaleSzieX(194);
		car_偏移 = true;
		car_加速 = true;
		isRight = true;
		isLeft = true;
		iswudi = false;
		// A race starts without a crash; any crash clears this, and a win with it still set counts.
		Nopeng = true;
		// Overwritten below by the table value; only the final assignment counts.
		bloodVolume = 100;
		mH = Tools.getImage(id).getHeight();
		mW = Tools.getImage(id).getWidth();
		addY = 0;
		maxSpeed = (GameData.car[Game_Car_Gaizhuang.numCar][1] + GameData.cat_property[Game_Car_Gaizhuang.numCar][0]
				* GameData.car[Game_Car_Gaizhuang.numCar][1] * 0.05f);
		addSpeed = (GameData.car[Game_Car_Gaizhuang.numCar][2] + GameData.cat_property[Game_Car_Gaizhuang.numCar][2]
				* GameData.car[Game_Car_Gaizhuang.numCar][2] * 0.05f);
		cutSpeed = (GameData.car[Game_Car_Gaizhuang.numCar][3] + GameData.cat_property[Game_Car_Gaizhuang.numCar][1]
				* GameData.car[Game_Car_Gaizhuang.numCar][3] * 0.05f);
		bloodVolume = (int) (GameData.car[Game_Car_Gaizhuang.numCar][6] + GameData.cat_property[Game_Car_Gaizhuang.numCar][4]
				* GameData.car[Game_Car_Gaizhuang.numCar][6] * 0.05f);

		xSpeed = (GameData.car[Game_Car_Gaizhuang.numCar][4] + GameData.cat_property[Game_Car_Gaizhuang.numCar][5]
				* GameData.car[Game_Car_Gaizhuang.numCar][4] * 0.05f);

		// A higher stability stat gives a smaller xStable: stat 100 at level 2 gives 300 - 110 =
		// 190.
		xStable = 300 - (long) (GameData.car[Game_Car_Gaizhuang.numCar][5] + GameData.cat_property[Game_Car_Gaizhuang.numCar][3]
				* GameData.car[Game_Car_Gaizhuang.numCar][5] * 0.05f);
		tt = xStable;
		switch (type) {
		case 0:
			weiqi = new Animation(GD.ANI_车2包括效果_推进效果_1);
			break;
		case 1:
			weiqi = new Animation(GD.ANI_车3包括效果_推进效果_1);
			break;
		case 2:
			weiqi = new Animation(GD.ANI_车1包括效果_推进效果_1);
			break;
		default:
			break;
		}
		weiqi.initBuffImage();
		weiqi.setFrameType(0);
		weiqi.setLoop(1);
		animState = 0;
		gamedata = GameData.newInstance();
		// Starting at 1000 means the first edge contact raises a wall event after 1000 ms, not
		// 2000.
		lasttime = 1000;
		zhuanghuohua = new Animation(GD.ANI_效果_碰撞);
		// The front-crash code is ignored by draw and logic, so no sparks show at the start.
		car_set = car_prop_前撞车;
		shuyevVector = new Vector<shuye>();
		isshuyeadd = true;
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawBitmap(Tools.getImage(id), mX, mY - addY, null);

		// The trail anchors at the car's horizontal centre, at a different fraction of its height
		// for each carType.
		if (animState < 4 && animState > 0) {
			switch (Car.carType) {
			case 0:
				weiqi.paintFrams(canvas, mX + mW * 0.5f, mY - addY + mH
						* 0.45f);
				break;
			case 1:
				weiqi.paintFrams(canvas, mX + mW * 0.5f, mY - addY + mH);
				break;
			case 2:
				weiqi.paintFrams(canvas, mX + mW * 0.5f, mY - addY + mH
						* 0.85f);
				break;
			default:
				break;
			}
		}
		// Sparks keep being drawn until their one-shot run finishes; side crashes anchor them at
		// the car's right or left edge.
		switch (car_set) {
		// 播放撞车特效
		case car_prop_撞车:
			if (!zhuanghuohua.isActionFinish()) {
				switch (carType) {
				case 0:
					zhuanghuohua.paintFrams(
							canvas,
							mX
									+ Tools.getImage(GD.效果_4)
											.getWidth()
									/ 2,
							mY
									- mH);
					break;

				default:
					zhuanghuohua.paintFrams(
							canvas,
							mX
									+ Tools.getImage(GD.效果_4)
											.getWidth()
									/ 2,
							mY
									- mH
									- Tools.getImage(GD.车3包括效果_车3)
											.getHeight()
									/ 3);
					break;
				}

			}

			break;
		case car_prop_左撞车:
			if (!zhuanghuohua.isActionFinish()) {
				switch (carType) {
				case 0:
					zhuanghuohua.paintFrams(
							canvas,
							mX + mW,
							mY
									+ Tools.getImage(GD.效果_2)
											.getHeight()
									/ 2 - mH);
					break;
				case 1:
					zhuanghuohua.paintFrams(canvas, mX + mW, mY - mH * 0.8f);
					break;
				case 2:
					zhuanghuohua.paintFrams(canvas, mX + mW, mY - mH * 0.85f);
					break;

				default:
					break;
				}

			}

			break;
		case car_prop_右撞车:
			if (!zhuanghuohua.isActionFinish()) {
				switch (carType) {
				case 0:
					zhuanghuohua.paintFrams(
							canvas,
							mX,
							mY
									+ Tools.getImage(GD.效果_2)
											.getHeight()
									/ 2 - mH);
					break;
				case 1:
					zhuanghuohua.paintFrams(canvas, mX, mY - mH * 0.8f);
					break;
				case 2:
					zhuanghuohua.paintFrams(canvas, mX, mY - mH * 0.85f);
					break;

				default:
					break;
				}

			}

			break;

		default:
			break;
		}
		// Leaves are painted last, so they appear over the car.
		for (int j = 0; j < shuyevVector.size(); j++) {
			shuyevVector.get(j).draw(canvas);
		}
	}

	@Override
	public void logic(long elapsedTime) {
		// Clamps mX to the road. While the car stays at an edge and is not invincible, time builds
		// up and a wall event fires every 2000 ms. Back between the edges, the timer resets.
		if (mX >= Tools.scaleSzieX(280)) {
			mX = Tools.scaleSzieX(280);
			if (!iswudi) {
				lasttime += elapsedTime;
				if (lasttime >= 2000) {
					set_ST(Car.car_prop_右撞墙);
					lasttime = 0;
				}
			}
		}
		if (mX <= Tools.scaleSzieX(135)) {
			mX = Tools.scaleSzieX(135);
			if (!iswudi) {
				lasttime += elapsedTime;
				if (lasttime >= 2000) {
					set_ST(Car.car_prop_左撞墙);
					lasttime = 0;
				}
			}
		}
		if (mX > Tools.scaleSzieX(135) && mX < Tools.scaleSzieX(280)) {
			lasttime = 0;
		}
		// 速度不超过100时 车的出发效果
		if (mSpeed <= 100) {
			// At the race start without oil, the car creeps up by half the scroll distance.
			// Otherwise addY is raised to at least scaled mSpeed and never lowered here: addY 40
			// with mSpeed 60 becomes scaled 60.
			if (Game_Car_Game.isSache == true && car_偏移 == true) {
				addY -= GameBG.speed * elapsedTime / 2.0f;
			} else {
				if (!(addY > Tools.scaleSzieX(mSpeed))) {
					addY = Tools.scaleSzieX(mSpeed);
				}
			}
		} else {
			addY = Tools.scaleSzieY(100);
		}
		/**
		 * 无敌状态关闭
		 */
		if (!iswudi && animState == 2) {

			// When invincibility ends mid-loop, the trail plays once more from frame 0 as its
			// closing run.
			animState = 3;
			weiqi.setFrameType(0);
			weiqi.setFrameIndex(0);
			weiqi.setLoop(1);
		}
		if (animState > 0) {
			weiqi.nextFrame(elapsedTime);
		}
		if (weiqi.isActionFinish() && (animState == 1)) {
			weiqi.setFrameType(0);
			weiqi.setFrameIndex(0);
			animState = 2;
		}
		if ((animState == 3) && (weiqi.isActionFinish())) {
			animState = 4;
		}
		// Both checks run every frame; at 300 or above, both 200 and 300 are reported.
		if (mSpeed >= 200) {
			gamedata.CarSpeed(200);
		}
		if (mSpeed >= 300) {
			gamedata.CarSpeed(300);
		}

		// The sparks advance only for the same three codes that draw paints.
		switch (car_set) {
		case car_prop_撞车:
			zhuanghuohua.nextFrame(elapsedTime);
			break;
		case car_prop_左撞车:
			zhuanghuohua.nextFrame(elapsedTime);
			break;
		case car_prop_右撞车:
			zhuanghuohua.nextFrame(elapsedTime);
			break;

		default:
			break;
		}

		isshuyeadd = true;
		// A leaf is added when none is above mY minus half the screen. Leaves that have fallen
		// past the car are removed, and the rest are still updated and checked.
		for (int j = 0; j < shuyevVector.size(); j++) {
			shuyevVector.get(j).logic(elapsedTime);
			if (shuyevVector.get(j).y < mY - Tools.SCREEN_HEIGHT_H / 2) {
				isshuyeadd = false;
			}

			if (shuyevVector.get(j).y > mY + Tools.SCREEN_HEIGHT_H) {
				shuyevVector.remove(j);
				// Stepping back makes the next pass read the element that shifted into the removed
				// slot.
				j--;
				continue;
			}

		}
		if (isshuyeadd) {
			shuyevVector.add(new shuye());
		}

	}
}
