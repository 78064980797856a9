/*
 * Feeds EffectUtil four effects that log each call, then checks that run calls every unfinished
 * effect and destroys the finished one, and that draw visits them in reverse sort order.
 */
package com.valritia.tool;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EffectUtilTest {
	final List<String> log = new ArrayList<String>();

	class Fx implements Effect {
		final int order;
		boolean over;

		Fx(int order, boolean over) {
			this.order = order;
			this.over = over;
		}

		public int compareTo(Effect o) {
			// Ascending by order; only Fx objects are ever added here, so the cast holds.
			return order - ((Fx) o).order;
		}

		public void destory() {
			log.add("destroy" + order);
		}

		public void run() {
			log.add("run" + order);
		}

		public void draw(Canvas canvas) {
			log.add("draw" + order);
		}

		public boolean isOver() {
			return over;
		}
	}

	@Test
	public void runsSortsAndDrawsDroppingFinished() {
		EffectUtil fx = new EffectUtil();
		fx.add(new Fx(2, false));
		fx.add(new Fx(9, true));
		fx.add(new Fx(1, false));
		fx.add(new Fx(3, false));
		fx.run();
		// Sorted because the test does not rely on the order in which run visits the effects.
		Collections.sort(log);
		assertEquals("[destroy9, run1, run2, run3]", log.toString());
		log.clear();
		fx.sort();
		fx.draw(new Canvas());
		// the first in sort order is drawn last, so it ends up on top
		assertEquals("[draw3, draw2, draw1]", log.toString());
	}
}
