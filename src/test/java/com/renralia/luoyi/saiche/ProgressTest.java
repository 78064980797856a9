/*
 * Checks achievements and saved progress through play: popups are told apart by one pixel's
 * colour, unlock state comes from GameData's achievement list, and saved fields are read back by
 * closing the host and starting a new one, which loads from the same preferences. One test sets
 * GameData's statics directly and round-trips them through save and load.
 */
package com.renralia.luoyi.saiche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.renralia.luoyi.saiche.er.Car;
import com.renralia.luoyi.saiche.er.GameData;
import com.renralia.luoyi.saiche.er.GameData.SuccessData;
import com.valritia.tool.GameHost;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Achievements and saved progress. Native graphics, to see achievement popups. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgressTest extends PlayBase {
	/** Colours of the popups of 时速 200 (icon 99) and the first crash (icon 97). */
	private static final int SPEED = 0x118ab2, CRASH = 0xffd166;

	private int popup() {
		// A pixel at 30, 720 in the popup's spot, alpha dropped.
		return pixel(frame(), 30, 720);
	}

	private static boolean[] unlocked() {
		SuccessData[] all = GameData.newInstance().getData();
		// Indexed by id, so the ids must run from 0 to length - 1.
		boolean[] on = new boolean[all.length];
		for (SuccessData a : all) {
			on[a.getId()] = a.isUnLock();
		}
		return on;
	}

	@Test
	public void achievementsPopUpOnceDuringPlayAndStayUnlocked() {
		race(1);
		assertTrue(drive(272, 8000, () -> Car.mSpeed >= 200));
		// Reaching 200 shows the speed popup; 3.2 s later it is gone and has not come back.
		assertEquals(SPEED, popup());
		drive(272, 3200, () -> false);
		assertNotEquals("shown once", SPEED, popup());
		// Holds the last health; in blood[0] - (blood[0] = ...) Java reads the old value first, so
		// 150 then 120 gives a drop of 30.
		int[] blood = {Car.bloodVolume};
		assertTrue(drive(170, 8000, () -> blood[0] - (blood[0] = Car.bloodVolume) == 30 && Car.mSpeed <= 101));
		assertEquals(CRASH, popup());
		boolean[] on = unlocked();
		assertTrue(on[0] && on[2]);
	}

	@Test
	public void progressIsReadBackOnTheNextStart() {
		// Three row-0 upgrades cost 1000, 2000 and 3000, leaving 3000; the win then pays 1500.
		shop(1, "gold", 9000);
		for (int i = 0; i < 3; i++) {
			h.tap(310, 600);
			h.run(100);
			h.tap(70, 40);
			h.run(100);
		}
		start();
		// st above 2 means the race ended; 3 is a win.
		drive(272, 60000, () -> Game_Car_Game.st > 2);
		assertEquals("won", 3, Game_Car_Game.st);
		h.tap(230, 740);
		h.run(1000);
		int gold = GameData.goldNum;
		int best = GameData.goodJob[0];
		boolean[] on = unlocked();
		assertEquals(3000 + 1500, gold);
		assertTrue(on[0] && on[16]);
		// A new host is a new start, which loads the saved progress into the statics.
		h.close();
		h = new GameHost();
		assertEquals(gold, GameData.goldNum);
		assertEquals(3, GameData.cat_property[0][0]);
		assertEquals(best, GameData.goodJob[0]);
		assertTrue(best > 0);
		// Winning level 1 raised maxM to 2.
		assertEquals(2, Game_Car_Choose.maxM);
		assertTrue(Arrays.equals(on, unlocked()));
	}

	@Test
	public void gameDataSavesEveryFieldAndReadsItBack() {
		// Achievement 13 is seeded past its need; on save the count is capped at 1.
		prefs().edit().putInt("ach_13_c", 5).commit();
		h = new GameHost();
		assertTrue("a count past its need still unlocks", unlocked()[13]);
		GameData.goldNum = 1234;
		for (int x = 0; x < 3; x++) {
			for (int y = 0; y < 6; y++) {
				// Values 0 to 5 that vary with x and y, so a swapped index would show.
				GameData.cat_property[x][y] = (x + y) % 6;
			}
		}
		for (int i = 0; i < 10; i++) {
			GameData.goodJob[i] = 40 + i;
		}
		Game_Car_Choose.maxM = 7;
		GameData.newInstance().save();
		// The last entry of each is zeroed, so load must restore it from storage.
		GameData.goldNum = 0;
		GameData.cat_property[2][5] = 0;
		GameData.goodJob[9] = 0;
		Game_Car_Choose.maxM = 1;
		GameData.newInstance().load();
		assertEquals(1234, GameData.goldNum);
		for (int x = 0; x < 3; x++) {
			for (int y = 0; y < 6; y++) {
				assertEquals((x + y) % 6, GameData.cat_property[x][y]);
			}
		}
		for (int i = 0; i < 10; i++) {
			assertEquals(40 + i, GameData.goodJob[i]);
		}
		assertEquals(7, Game_Car_Choose.maxM);
		// renk is saved as maxM minus one: 7 gives 6.
		assertEquals(6, prefs().getInt("renk", 0));
		assertEquals("count capped", 1, prefs().getInt("ach_13_c", 0));
		assertTrue(unlocked()[13]);
	}

	@Test
	public void achievementPopsUpOnceAtItsCountWhichItKeeps() {
		shop(1);
		// Id 40, a crash count needing 3, icon 97: a first add of 2 stays locked, the second
		// reaches 4 and unlocks with its popup.
		SuccessData a = new SuccessData(40, SuccessData.STYE_撞车, 3, 97);
		h.onGameThread(() -> a.add(2));
		// A frame is run so the popup is drawn.
		h.run(40);
		assertFalse(a.isUnLock());
		assertNotEquals(CRASH, popup());
		h.onGameThread(() -> a.add(2));
		h.run(40);
		assertTrue(a.isUnLock());
		assertEquals(CRASH, popup());
		// After 3.2 s the popup is gone and a further add shows none.
		h.run(3200);
		h.onGameThread(() -> a.add(1));
		h.run(40);
		assertNotEquals("shown once", CRASH, popup());
		SharedPreferences.Editor e = prefs().edit();
		// The saved count is capped at the need: 5 is stored as 3.
		a.save(e);
		e.commit();
		assertEquals("count capped", 3, prefs().getInt("ach_40_c", 0));
	}
}
