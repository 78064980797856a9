/*
 * Plays through level select and the upgrade shop with the PlayBase GameHost, tapping design
 * coordinates and advancing game time, then reads the game's statics and saved preferences. Each
 * upgrade costs its new level in thousands, so the default 3000 gold buys levels 1 and 2 exactly
 * and the 3000 for level 3 is refused; a property at level 5 opens no panel.
 */
package com.renralia.luoyi.saiche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.renralia.luoyi.saiche.er.Car;
import com.renralia.luoyi.saiche.er.GameData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Level select, the upgrade shop and its gold offer. */
@RunWith(RobolectricTestRunner.class)
public class LevelShopTest extends PlayBase {
	/** Taps a property's upgrade button (rows 0 to 5). */
	private void upgrade(int row) {
		// Rows are 42 apart from y 600, so row 5 is at 810.
		h.tap(310, 600 + 42 * row);
		h.run(100);
	}

	private void buy() {
		// The panel's buy button; tiaochudialog tells whether the panel is open.
		h.tap(70, 40);
		h.run(100);
	}

	@Test
	public void levelSelectOpensOnlyUnlockedLevels() {
		// With renk 1 saved, level 2 opens and level 3 stays locked.
		levels("renk", 1);
		assertTrue(h.screen() instanceof Game_Car_Choose);
		h.tap(LEVEL[2][0], LEVEL[2][1]);
		h.run(1000);
		assertTrue("level 3 is locked", h.screen() instanceof Game_Car_Choose);
		h.tap(LEVEL[1][0], LEVEL[1][1]);
		h.run(1000);
		assertTrue(h.screen() instanceof Game_Car_Gaizhuang);
		assertEquals(2, Game_Car_Choose.youRank);
		// Key 4 is Android's back key; it steps from shop to level select, then to the menu.
		h.key(4);
		h.run(1000);
		assertTrue(h.screen() instanceof Game_Car_Choose);
		h.key(4);
		h.run(1000);
		assertTrue(h.screen() instanceof GameMenu);
	}

	@Test
	public void shopSwitchesCarsSellsUpgradesSavesAndStartsTheRace() {
		shop(1);
		// Three taps on the right arrow then one on the left: the right arrow stops at car 2.
		int[] cars = {1, 2, 2, 1};
		for (int i = 0; i < cars.length; i++) {
			h.tap(i < 3 ? 400 : 80, 475);
			h.run(100);
			assertEquals(cars[i], Game_Car_Gaizhuang.nuc);
			assertEquals(cars[i], Game_Car_Gaizhuang.numCar);
		}
		for (int level = 1; level <= 2; level++) {
			// Levels 1 and 2 cost 1000 and 2000, spending all 3000.
			upgrade(0);
			assertTrue(Game_Car_Gaizhuang.me.tiaochudialog);
			buy();
			assertFalse(Game_Car_Gaizhuang.me.tiaochudialog);
			assertEquals(level, GameData.cat_property[1][0]);
		}
		assertEquals(0, GameData.goldNum);
		upgrade(0);
		buy();
		assertTrue("3000 is too dear", Game_Car_Gaizhuang.me.tiaochudialog);
		assertEquals(2, GameData.cat_property[1][0]);
		assertEquals(0, GameData.goldNum);
		// Closes the panel without buying.
		h.tap(410, 40);
		h.run(100);
		assertFalse(Game_Car_Gaizhuang.me.tiaochudialog);
		h.tap(230, 380);
		h.run(1000);
		assertTrue(h.screen() instanceof Game_Car_Game);
		// Car 1's base 660, raised 10% by its two levels.
		assertEquals("the chosen car, upgraded", 660 * 1.1, Car.maxSpeed, 0.01);
		assertEquals(0, prefs().getInt("gold", -1));
		// Saved as ach_x1y0_c, the key that holds cat_property[1][0].
		assertEquals(2, prefs().getInt("ach_x1y0_c", -1));
	}

	@Test
	public void goldOfferAddsAThousandOrCloses() {
		// With 500 gold the shop opens with the gold offer; its positive button adds 1000 and logs
		// under AppUnionSDK.
		shop(1, "gold", 500);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(offer.isShowing());
		assertEquals("金额不足", shadowOf(offer).getTitle());
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		h.run(100);
		assertEquals(1500, GameData.goldNum);
		assertFalse(ShadowLog.getLogsForTag("AppUnionSDK").isEmpty());
		// This button offers gold only when short: at 1500 nothing shows, and after level 1 costs
		// 1000 the 500 left brings the offer back.
		h.tap(400, 28);
		h.run(100);
		assertFalse("enough gold: no offer", offer.isShowing());
		upgrade(0);
		buy();
		assertEquals(500, GameData.goldNum);
		h.tap(400, 28);
		h.run(100);
		assertTrue(offer.isShowing());
		// Declining closes it with no gold added.
		offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		h.run(100);
		assertFalse(offer.isShowing());
		assertEquals(500, GameData.goldNum);
	}

	@Test
	public void upgradeCostsItsLevelPlusOneThousandsUpToFive() {
		// Car 0's property 0 starts at level 4 and property 1 at 5; level 5 costs 5000, taking
		// 9000 to 4000.
		shop(1, "gold", 9000, "ach_x0y0_c", 4, "ach_x0y1_c", 5);
		upgrade(1);
		assertFalse("no panel at level 5", Game_Car_Gaizhuang.me.tiaochudialog);
		upgrade(0);
		buy();
		assertEquals(4000, GameData.goldNum);
		assertEquals(5, GameData.cat_property[0][0]);
		// At level 5 row 0 opens no panel, so the buy tap changes nothing.
		upgrade(0);
		assertFalse(Game_Car_Gaizhuang.me.tiaochudialog);
		buy();
		assertEquals(4000, GameData.goldNum);
		assertEquals(5, GameData.cat_property[0][1]);
	}
}
