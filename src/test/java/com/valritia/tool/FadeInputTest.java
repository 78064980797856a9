/*
 * Walks from the start screen to the menu, starts a switch to another screen, and checks that a
 * back key and a corner tap sent mid-fade are ignored.
 */
package com.valritia.tool;

import static org.junit.Assert.assertTrue;

import com.renralia.luoyi.saiche.GameMenu;
import com.renralia.luoyi.saiche.Game_Car_Chengjiu;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MyRenderBase: a screen switch fades out and in, and input during either half is dropped. */
@RunWith(RobolectricTestRunner.class)
public class FadeInputTest {
	GameHost h;

	@After
	public void close() {
		h.close();
	}

	@Test
	public void backAndTapDuringSwitchDoNothing() {
		h = new GameHost();
		h.run(4000);
		h.tap(240, 683);
		h.run(2200);
		assertTrue(h.screen() instanceof GameMenu);
		// This tap starts the switch to Game_Car_Chengjiu that the last line expects.
		h.tap(420, 130);
		// Fading out: back would return to the menu.
		h.key(4);
		h.run(300);
		// Fading in: the corner would return to the menu.
		h.tap(470, 10);
		h.run(700);
		assertTrue(h.screen() instanceof Game_Car_Chengjiu);
	}
}
