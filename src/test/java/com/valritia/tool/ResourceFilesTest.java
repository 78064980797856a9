/*
 * Loads an animation and the track maps through the game's own readers, and checks counts, ids,
 * delays and item placement against values in the asset files.
 */
package com.valritia.tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import game.data.GD;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game's own files: animations (data/a*) and track maps (data/e*), as the asset files hold them. */
@RunWith(RobolectricTestRunner.class)
public class ResourceFilesTest {
	GameHost host;

	@Before
	public void setUp() {
		host = new GameHost();
	}

	@After
	public void tearDown() {
		host.close();
	}

	@Test
	public void animationActionsRead() {
		// a2, the countdown: actions of 1, 3, 1 and 1 pages, read after its modules and frames
		Animation a = new Animation(GD.ANI_开始);
		assertEquals(4, a.getActionLength());
		assertEquals(3, a.getFramesInAcion(1));
		assertEquals(1, a.getFramesInAcion(3));
		// Page 2 of action 1 shows frame 3 and holds for 3 ticks.
		assertEquals(3, a.getFrameID(1, 2));
		assertEquals(3, a.getDelay(1, 2));
		assertEquals(4, a.getFrameID(3, 0));
		assertEquals(2, a.getDelay(3, 0));
	}

	@Test
	public void trackMapsRead() {
		OResources r = OResources.creat(0);
		assertEquals(4, r.modules.length);
		assertEquals(163, r.modules[3].id);
		assertEquals("乡村道路_0", r.maps[0].name);
		assertEquals(480f, r.maps[0].w, 0);
		assertEquals(856, r.maps[0].h);
		float[] m = new float[9];
		r.maps[0].items[5].matrix.getValues(m);
		assertEquals(2, r.maps[0].items[5].id);
		// Identity scale with translation 395, 520: the item sits at that point, unscaled.
		assertArrayEquals(new float[] {1, 0, 395, 0, 1, 520, 0, 0, 1}, m, 0);
		// the last item of each file: id, x, y
		int[][] last = {{0, 0, 390, 642}, {2, 2, 20, 300}, {3, 0, 150, 600}};
		for (int[] l : last) {
			OResources.Map[] maps = OResources.creat(l[0]).maps;
			assertEquals(2, maps.length);
			OResources.Map.Item item = maps[1].items[maps[1].items.length - 1];
			item.matrix.getValues(m);
			assertArrayEquals(new float[] {l[1], l[2], l[3]}, new float[] {item.id, m[2], m[5]}, 0);
		}
	}
}
