/*
 * Plays races on the seeded track from PlayBase, steering by tilt, holding the brake by touch, and
 * reading the race's statics and frames. On level 1 a win adds 1000 plus 100 for each second under
 * 55 to the gold and unlocks level 2, while losing by health or time leaves gold and levels
 * unchanged. Prop and opponent effects are checked by running their logic on the game thread with
 * them placed at the car.
 */
package com.renralia.luoyi.saiche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;

import com.renralia.luoyi.saiche.er.Car;
import com.renralia.luoyi.saiche.er.Computer;
import com.renralia.luoyi.saiche.er.GameBG;
import com.renralia.luoyi.saiche.er.GameData;
import com.renralia.luoyi.saiche.er.Props;
import com.valritia.tool.Tools;

import game.data.GD;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** The race: driving, its end, pause. Native graphics, as long races draw many frames. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RaceTest extends PlayBase {
	/**
	 * Health at the last step hurt looked at.
	 */
	private int hit;

	/** Drives toward x until health falls by amount in one step, leaving at most speed. */
	private boolean hurt(float x, int amount, int speed, long ms) {
		// A step counts when health falls by exactly amount with speed at most speed: a wall takes
		// 150 to 140.
		hit = Car.bloodVolume;
		return drive(x, ms, () -> {
			int was = hit;
			hit = Car.bloodVolume;
			return was - hit == amount && Car.mSpeed <= speed;
		});
	}

	@Test
	public void raceCountsDownThenSpeedsUpSteersBrakesAndTakesHits() {
		race(1, "ach_x0y0_c", 5, "ach_x0y2_c", 5);
		assertTrue(h.screen() instanceof Game_Car_Game);
		// One second in, the countdown (st 1) holds the track still; st 2 is racing.
		h.run(1000);
		assertEquals("counting down", 1, Game_Car_Game.st);
		assertEquals(0, GameBG.y, 0);
		assertTrue(drive(272, 2000, () -> Game_Car_Game.st == 2));
		// Unupgraded, 0 to 250 takes about 4.2 s; five 加速 levels make it about 3.3 s.
		assertTrue("upgraded acceleration", drive(272, 3700, () -> Car.mSpeed >= 250));
		assertTrue("tilt steers", Car.mX > 262);
		// Holds the brake: down at 387, 793, and up with action 1 releases it.
		h.touch(0, 387, 793);
		h.run(400);
		assertTrue("brake slows", Car.mSpeed < 220);
		h.touch(1, 387, 793);
		drive(272, 2000, () -> false);
		// Steering into the wall at x 400 costs 10 and leaves at most 150; into an opponent at
		// 170, 30 and at most 101.
		assertTrue("wall", hurt(400, 10, 150, 3000));
		drive(272, 2500, () -> false);
		assertTrue("opponent", hurt(170, 30, 101, 8000));
		// The shown speed reaches exactly 250 and never more.
		assertEquals("upgraded top speed", 250, top);
	}

	/** Runs a prop of kind id where the car is, as the race's pass does; gives the health change. */
	private int meet(int id) {
		// Props picks its kind at random, so it is built until the kind matches; 突破加速 takes
		// argument 1, others 0.
		int[] change = new int[1];
		h.onGameThread(() -> {
			Props p;
			do {
				p = new Props(id == GD.道具_突破加速 ? 1 : 0);
			} while (p.id != id);
			p.x = Car.mX;
			// The car's y less addY puts the prop at the car in the prop's coordinates.
			p.y = Car.mY - Car.addY;
			int was = Car.bloodVolume;
			p.logic(0);
			change[0] = Car.bloodVolume - was;
		});
		return change[0];
	}

	@Test
	public void propsActAsTheyLook() {
		race(1);
		drive(272, 4000, () -> Car.mSpeed >= 200);
		// A stone costs 30 each time it is met.
		assertEquals("石头", -30, meet(GD.道具_石头));
		assertEquals(-30, meet(GD.道具_石头));
		assertEquals("修理", 40, meet(GD.道具_修理));
		// Oil costs no health; its skid starts later, so drive waits for car_偏移.
		assertEquals("油污", 0, meet(GD.道具_油污));
		assertFalse("skids", Car.car_偏移);
		drive(272, 1000, () -> Car.car_偏移);
		// The boost makes the car invulnerable and raises speed, scaled by 1000, past maxSpeed.
		meet(GD.道具_突破加速);
		assertTrue("突破加速", Car.iswudi && GameBG.speed * 1000 > Car.maxSpeed);
		// An opponent at the car's spot during the boost is flung aside and does no harm; 200 ms
		// later the car still runs above 250.
		Computer c = new Computer(180);
		c.mx = Car.mX;
		c.my = Car.mY - Car.addY;
		int blood = Car.bloodVolume;
		h.onGameThread(() -> c.logic(0));
		assertTrue("flung aside", c.dismiss);
		assertEquals(blood, Car.bloodVolume);
		h.run(200);
		assertTrue(Car.mSpeed > 250);
	}

	@Test
	public void winningPaysUnlocksTheNextLevelAndKeepsAFasterBest() {
		race(1, "ach_x0y0_c", 5, "ach_good0Job_c", 30);
		// Track end in the same screen-based terms as Car.mY; driving stops 300 short of it.
		float end = Game_Car_Game.me.end + Tools.SCREEN_HEIGHT;
		drive(272, 60000, () -> Car.mY < end + 300);
		// Falling leaves may cover a spot of the line, so look at nine spots along its middle.
		Bitmap frame = frame(), line = Tools.getImage(GD.赛道1_起跑线);
		// x is design 135 scaled; y is the line's middle on screen, its track place plus the
		// scroll GameBG.y plus half its height.
		int red = 0, x = (int) Tools.scaleSzieX(135), y = (int) (end + GameBG.y) + line.getHeight() / 2;
		for (int i = 1; i < 10; i++) {
			// Spots at tenths 1 to 9 of the line's width; at least 6 of 9 must show the line's
			// red.
			red += pixel(frame, x + line.getWidth() * i / 10, y) == 0xd00000 ? 1 : 0;
		}
		assertTrue("finish line ahead: " + red + " of 9 spots", red >= 6);
		drive(272, 60000, () -> Game_Car_Game.st > 2);
		assertEquals("won", 3, Game_Car_Game.st);
		// 3000 start plus a 1500 win bonus; the saved best of 30 s beats this run, so it stays.
		assertEquals(3000 + 1500, GameData.goldNum);
		assertEquals(2, Game_Car_Choose.maxM);
		assertEquals(30, GameData.goodJob[0]);
		h.tap(230, 740);
		h.run(1000);
		assertTrue(h.screen() instanceof Game_Car_Choose);
		// Leaving the result saves renk 1, level 2 open.
		assertEquals(1, prefs().getInt("renk", 0));
	}

	@Test
	public void slowWinPaysByTheSecondAndRecordsAFasterBest() {
		race(1, "ach_good0Job_c", 99);
		drive(272, 60000, () -> Game_Car_Game.st > 2);
		assertEquals("won", 3, Game_Car_Game.st);
		int time = GameData.goodJob[0];
		// Level 1 takes 50 to 55 s here; the bonus is 1000 plus 100 per second under 55, so 52 s
		// pays 1300.
		assertTrue(time + " s", time >= 50 && time <= 55);
		assertEquals("the bonus falls by the second", 3000 + 1000 + 500 / 5 * (55 - time), GameData.goldNum);
	}

	@Test
	public void noHealthLosesAndReturnsToLevelSelect() {
		race(1);
		// Steers into opponents at 170 until health reaches 0; st 4 is a loss, with gold and
		// levels unchanged.
		drive(170, 50000, () -> Game_Car_Game.st > 2);
		assertEquals("lost", 4, Game_Car_Game.st);
		assertEquals(0, Car.bloodVolume);
		assertEquals(3000, GameData.goldNum);
		assertEquals(1, Game_Car_Choose.maxM);
		h.tap(230, 740);
		h.run(1000);
		assertTrue(h.screen() instanceof Game_Car_Choose);
	}

	@Test
	public void runningOutOfTimeLoses() {
		race(1);
		h.run(2000);
		// Braking from 2 s in keeps the car slow but still racing for 53 s more.
		h.touch(0, 387, 793);
		for (int s = 0; s < 53 && Game_Car_Game.st == 2; s++) {
			h.run(1000);
		}
		assertEquals("still racing", 2, Game_Car_Game.st);
		// Braking a step and a half of 10 ms (0.003 each) above a standstill stops the car; it
		// does not roll back.
		h.onGameThread(() -> GameBG.speed = 0.0045f);
		h.run(20);
		assertEquals(0, GameBG.speed, 0);
		// Stopped, the clock runs out within 3 s: a loss with health still at 150.
		h.run(3000);
		assertEquals("lost", 4, Game_Car_Game.st);
		assertEquals(150, Car.bloodVolume);
	}

	@Test
	public void pauseMenuResumesTogglesHelpsAndLeaves() throws Exception {
		race(1);
		h.run(2500);
		// Back pauses and the track stays still for 500 ms; back again resumes.
		h.key(4);
		float y = GameBG.y;
		h.run(500);
		assertEquals("paused", y, GameBG.y, 0);
		h.key(4);
		h.run(200);
		assertTrue(GameBG.y > y);
		// The pause button opens the pause menu; the track position is kept to check that it stays
		// paused.
		h.tap(425, 30);
		y = GameBG.y;
		// The sound and music switches flip at once, and sound is written to "setting" too.
		h.tap(270, 35);
		assertFalse(Tools.sound_open);
		assertFalse("kept", RuntimeEnvironment.getApplication().getSharedPreferences("setting", 0).getBoolean("sound_open", true));
		h.tap(270, 35);
		assertTrue(Tools.sound_open);
		h.tap(350, 35);
		assertFalse(Tools.music_open);
		h.tap(350, 35);
		assertTrue(Tools.music_open);
		// Help opens a dialog showing help.txt with line breaks collapsed; the race stays paused.
		h.tap(240, 359);
		h.run(100);
		AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("帮助", shadowOf(help).getTitle());
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("help.txt")) {
			String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			assertEquals(text.replaceAll("[\r\n]+", "\n"), shadowOf(help).getMessage().toString());
		}
		help.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		h.run(100);
		assertFalse(help.isShowing());
		assertEquals(y, GameBG.y, 0);
		h.tap(240, 359);
		h.run(100);
		// Back closes it and help opens again.
		ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
		h.run(100);
		h.tap(240, 359);
		h.run(100);
		assertTrue("help stays after back", ShadowAlertDialog.getLatestAlertDialog().isShowing());
		ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
		h.run(100);
		// Continue resumes the track.
		h.tap(240, 259);
		h.run(200);
		assertTrue("continued", GameBG.y > y);
		h.tap(425, 30);
		// Exit asks; back closes that dialog, the next tap makes a new one, and confirming returns
		// to level select.
		h.tap(240, 459);
		h.run(100);
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出本次游戏", shadowOf(exit).getTitle());
		exit.onBackPressed();
		h.run(100);
		h.tap(240, 459);
		h.run(100);
		assertTrue("exit stays after back", exit != ShadowAlertDialog.getLatestAlertDialog());
		exit = ShadowAlertDialog.getLatestAlertDialog();
		exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		h.run(1000);
		assertTrue(h.screen() instanceof Game_Car_Choose);
	}
}
