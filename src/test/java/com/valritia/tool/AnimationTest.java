/*
 * Steps one animation with nextFrame and checks its page and finish flag for a loop count, for
 * endless play and for time carried between calls.
 */
package com.valritia.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import game.data.GD;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Animation 5 (the menu button): one action, pages 0..3 held 1, 1, 1 and 2 ticks of 100 ms. */
@RunWith(RobolectricTestRunner.class)
public class AnimationTest {
	GameHost host;
	Animation ani;

	@Before
	public void setUp() {
		host = new GameHost();
		ani = new Animation(GD.ANI_按钮效果动画_1);
	}

	@After
	public void tearDown() {
		host.close();
	}

	@Test
	public void loopCountPlaysActionThatOftenThenHoldsLastPage() {
		ani.setLoop(2);
		// One action is 1+1+1+2 = 5 ticks, 500 ms, so the first of the two plays ends back on page
		// 0.
		ani.nextFrame(500);
		assertEquals(0, ani.getFrameIndex());
		ani.nextFrame(400);
		// 400 ms more: 300 for pages 0 to 2, then 100 of page 3's 200.
		assertEquals(3, ani.getFrameIndex());
		assertFalse(ani.isActionFinish());
		ani.nextFrame(100);
		assertTrue(ani.isActionFinish());
		ani.nextFrame(300);
		assertTrue(ani.isActionFinish());
		assertEquals(3, ani.getFrameIndex());
	}

	@Test
	public void endlessByDefault() {
		// 2600 ms is five whole actions plus 100, which lands on page 1.
		ani.nextFrame(2600);
		assertFalse(ani.isActionFinish());
		assertEquals(1, ani.getFrameIndex());
	}

	@Test
	public void timeSpentInTicksWithRemainderCarried() {
		ani.nextFrame(250);
		assertEquals(2, ani.getFrameIndex());
		ani.nextFrame(40);
		assertEquals(2, ani.getFrameIndex());
		ani.nextFrame(10);
		assertEquals(3, ani.getFrameIndex());
	}
}
