/*
 * Checks that YKObjectS draws children in layer order, and that a child removing itself during
 * logic does not stop the others' logic and is not drawn afterwards.
 */
package hll.kxyfyh.yk;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YKObjectSTest {
	final List<String> log = new ArrayList<String>();
	final YKObjectS parent = new YKObjectS();

	class Child extends YKObject {
		final String name;
		final boolean leaves;

		Child(String name, int layer, boolean leaves) {
			this.name = name;
			this.leaves = leaves;
			setLayer(layer);
			// Each child registers itself, so the order of construction is the order of adding.
			parent.addObject(this);
		}

		public void draw(Canvas canvas) {
			log.add("draw " + name);
		}

		public void logic(long t) {
			log.add("logic " + name);
			if (leaves) {
				remove();
			}
		}
	}

	@Test
	public void drawsByAscendingLayerWhateverTheAddOrder() {
		new Child("a", 2, false);
		new Child("b", 0, false);
		new Child("c", 1, false);
		new Child("d", 0, false);
		// These children ignore the canvas, so null is enough.
		parent.draw(null);
		// Equal layers keep add order: b, added before d, draws first.
		assertEquals("[draw b, draw d, draw c, draw a]", log.toString());
	}

	@Test
	public void childRemovingItselfDuringLogic() {
		new Child("a", 0, false);
		new Child("b", 0, true);
		new Child("c", 0, false);
		parent.logic(20);
		parent.draw(null);
		assertEquals("[logic a, logic b, logic c, draw a, draw c]", log.toString());
	}
}
