package com.renralia.luoyi.saiche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;

import com.renralia.luoyi.saiche.er.Car;
import com.renralia.luoyi.saiche.er.GameBG;
import com.renralia.luoyi.saiche.er.GameData;
import com.valritia.tool.Tools;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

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
	private int hit;

	/** Drives toward x until health falls by amount in one step, leaving at most speed. */
	private boolean hurt(float x, int amount, int speed, long ms) {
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
		h.run(1000);
		assertEquals("counting down", 1, Game_Car_Game.st);
		assertEquals(0, GameBG.y, 0);
		assertTrue(drive(272, 2000, () -> Game_Car_Game.st == 2));
		// Unupgraded, 0 to 250 takes about 4.2 s; five 加速 levels make it about 3.3 s.
		assertTrue("upgraded acceleration", drive(272, 3700, () -> Car.mSpeed >= 250));
		assertTrue("tilt steers", Car.mX > 262);
		h.touch(0, 387, 793);
		h.run(400);
		assertTrue("brake slows", Car.mSpeed < 220);
		h.touch(1, 387, 793);
		drive(272, 2000, () -> false);
		assertTrue("wall", hurt(400, 10, 150, 3000));
		drive(272, 2500, () -> false);
		assertTrue("opponent", hurt(170, 30, 101, 8000));
		assertEquals("upgraded top speed", 250, top);
	}

	/** The props as they look: 修理, 油污, 石头 and the star. */
	private static final int[] PROP = {0x38b000, 0x1b1b1b, 0x8d99ae, 0xffd60a};

	/** The kind and left edge of the prop whose top is at y on the screen, if it shows. */
	private int[] look(int y) {
		Bitmap f = frame();
		for (int x = 133; x < 330; x++) {
			for (int r = y + 15; r < y + 40; r += 5) {
				for (int t = 0; t < 4; t++) {
					if (pixel(f, x, r) == PROP[t] && pixel(f, x + 15, r) == PROP[t]) {
						return new int[] {t, x};
					}
				}
			}
		}
		return null;
	}

	@Test
	public void propsActAsTheyLook() {
		race(5, "renk", 4, "ach_x0y0_c", 5, "ach_x0y4_c", 5);
		// Scraping the wall takes health down so that a repair's 40 shows.
		assertTrue(drive(400, 12000, () -> Car.bloodVolume <= 147));
		drive(272, 5000, () -> Car.mSpeed == 250);
		boolean[] met = new boolean[4];
		// Passing a prop: touched it, health rose by 40, a skid, a stone's hit, the star's speed.
		int[] got = new int[5];
		// Props lie four screens apart; every ninth from the fourteenth is a star. Opponent cars
		// may hide a prop for a while or push the car off it.
		for (int k = (int) GameBG.y / 3416 + 1; k < 41 && !met[3]; k++) {
			int y = -4 * 854 * k;
			int[][] seen = new int[1][];
			drive(272, 20000, () -> y + GameBG.y > 100 && (seen[0] = look(y + (int) GameBG.y)) != null);
			assertTrue("seen in time", y + GameBG.y < 400);
			int t = seen[0][0];
			int x = seen[0][1];
			boolean meet = t == 3 || t == 0 && Car.bloodVolume <= 147 || t != 0 && !met[t];
			Arrays.fill(got, 0);
			hit = Car.bloodVolume;
			drive(meet ? Math.max(136, x - 5) : t == 2 && x < 229 ? 279 : 272, 3000, () -> {
				int was = hit;
				hit = Car.bloodVolume;
				float top = Car.mY - Car.addY;
				got[0] |= Car.mX < x + 40 && Car.mX + 50 > x && top < y + 40 && top + 100 > y ? 1 : 0;
				got[1] |= hit - was == 40 ? 1 : 0;
				got[2] |= Car.car_偏移 ? 0 : 1;
				got[3] |= was - hit == 30 && (Car.mSpeed < 100 || Car.mSpeed > 101) ? 1 : 0;
				got[4] = got[4] > 0 || !Car.iswudi ? got[4] : Car.mSpeed;
				return y + GameBG.y > 780;
			});
			if (meet && got[0] == 1) {
				met[t] = true;
				assertTrue("prop " + t, t == 3 ? got[4] > 350 : got[t + 1] == 1);
			}
			drive(272, 3000, () -> Car.mX > 266);
		}
		assertTrue("star", met[3]);
		int blood = Car.bloodVolume;
		drive(170, 3000, () -> false);
		assertEquals("unhurt among cars", blood, Car.bloodVolume);
		assertTrue(Car.iswudi && Car.mSpeed > 350);
	}

	@Test
	public void winningPaysUnlocksTheNextLevelAndKeepsAFasterBest() {
		race(1, "ach_x0y0_c", 5, "ach_good0Job_c", 30);
		drive(272, 60000, () -> Game_Car_Game.st > 2);
		assertEquals("won", 3, Game_Car_Game.st);
		assertEquals(3000 + 1500, GameData.goldNum);
		assertEquals(2, Game_Car_Choose.maxM);
		assertEquals(30, GameData.goodJob[0]);
		h.tap(230, 740);
		h.run(1000);
		assertTrue(h.screen() instanceof Game_Car_Choose);
		assertEquals(1, prefs().getInt("renk", 0));
	}

	@Test
	public void slowWinPaysByTheSecondAndRecordsAFasterBest() {
		race(1, "ach_good0Job_c", 99);
		drive(272, 60000, () -> Game_Car_Game.st > 2);
		assertEquals("won", 3, Game_Car_Game.st);
		int time = GameData.goodJob[0];
		assertTrue(time + " s", time >= 50 && time <= 55);
		assertEquals(3000 + 1000 + 500 / 5 * (time - 50), GameData.goldNum);
	}

	@Test
	public void noHealthLosesAndReturnsToLevelSelect() {
		race(1);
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
		h.touch(0, 387, 793);
		for (int s = 0; s < 53 && Game_Car_Game.st == 2; s++) {
			h.run(1000);
		}
		assertEquals("still racing", 2, Game_Car_Game.st);
		h.run(3000);
		assertEquals("lost", 4, Game_Car_Game.st);
		assertEquals(150, Car.bloodVolume);
	}

	@Test
	public void pauseMenuResumesTogglesHelpsAndLeaves() throws Exception {
		race(1);
		h.run(2500);
		h.key(4);
		float y = GameBG.y;
		h.run(500);
		assertEquals("paused", y, GameBG.y, 0);
		h.key(4);
		h.run(200);
		assertTrue(GameBG.y > y);
		h.tap(425, 30);
		y = GameBG.y;
		h.tap(270, 35);
		assertFalse(Tools.sound_open);
		assertFalse("kept", RuntimeEnvironment.getApplication().getSharedPreferences("setting", 0).getBoolean("sound_open", true));
		h.tap(270, 35);
		assertTrue(Tools.sound_open);
		h.tap(350, 35);
		assertFalse(Tools.music_open);
		h.tap(350, 35);
		assertTrue(Tools.music_open);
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
		h.tap(240, 259);
		h.run(200);
		assertTrue("continued", GameBG.y > y);
		h.tap(425, 30);
		h.tap(240, 459);
		h.run(100);
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出本次游戏", shadowOf(exit).getTitle());
		exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		h.run(1000);
		assertTrue(h.screen() instanceof Game_Car_Choose);
	}
}
