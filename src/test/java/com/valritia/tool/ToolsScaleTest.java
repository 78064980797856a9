/*
 * Checks Tools' scale factor and placement on a 320 x 600 display, where the factor is 320 / 480 =
 * 2/3 on both axes.
 */
package com.valritia.tool;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Tools on a 320 x 600 screen: the size comes from the display, the design is scaled by width on both axes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h600dp-port-mdpi")
public class ToolsScaleTest {
	GameHost h = new GameHost();

	@After
	public void close() {
		h.close();
	}

	@Test
	public void scalesAndPlaces() {
		assertEquals(320, Tools.SCREEN_WIDTH);
		assertEquals(600, Tools.SCREEN_HEIGHT);
		assertEquals(320, Tools.scaleSzieX(480), 1e-3);
		// 854 x 2/3 = 569.333, less than the screen's 600, since height is scaled by width too.
		assertEquals(569.333, Tools.scaleSzieY(854), 1e-3);
		// Measured from the right and bottom edges.
		assertEquals(340, Tools.getXInScreen(510), 1e-3);
		assertEquals(0, Tools.getXInScreen(0), 1e-3);
		assertEquals(600, Tools.getYInScreen(854), 1e-3);
		// 600 - (854 - 0) x 2/3 = 30.667.
		assertEquals(30.667, Tools.getYInScreen(0), 1e-3);
	}

	@Test
	public void touchBoxIsScaledAndShiftedUpByAddy() {
		// Design box 100..150 is 66.7..100 on screen.
		assertTrue(Tools.isTouch(99, 99, 100, 100, 50, 50, 0));
		assertFalse(Tools.isTouch(101, 80, 100, 100, 50, 50, 0));
		assertFalse(Tools.isTouch(65, 80, 100, 100, 50, 50, 0));
		assertFalse(Tools.isTouch(80, 65, 100, 100, 50, 50, 0));
		assertFalse(Tools.isTouch(80, 101, 100, 100, 50, 50, 0));
		// With 10, the box's y range moves up: 60 is inside, 95 outside.
		assertTrue(Tools.isTouch(80, 60, 100, 100, 50, 50, 10));
		assertFalse(Tools.isTouch(80, 95, 100, 100, 50, 50, 10));
	}
}
