/*
 * Checks DrawData's hit box against its image's size and, by sampling one pixel of a drawn button,
 * which of its two images the button shows.
 */
package hll.kxyfyh.tool.struct;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import com.valritia.tool.GameHost;
import com.valritia.tool.Tools;
import game.data.GD;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A button: hit inside its image box only; its touch image shows only while held and only if it has one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawDataTest {
	// Tools loads the images once the game is up.
	GameHost h = new GameHost();

	@After
	public void close() {
		h.close();
	}

	@Test
	public void hitsItsImageBox() {
		// Image 82 is 60 x 60.
		DrawData d = new DrawData(1, GD.ui_音效开, GD.ui_音效关, 50, 50, true);
		// The box runs from 50 up to 110, excluding 110: 109.5 hits, while 110 and 49.5 miss.
		assertTrue(d.isHit(50, 50));
		assertTrue(d.isHit(109.5f, 109.5f));
		assertFalse(d.isHit(110, 80));
		assertFalse(d.isHit(80, 110));
		assertFalse(d.isHit(49.5f, 80));
		assertFalse(d.isHit(80, 49.5f));
	}

	static int drawn(DrawData d) {
		Bitmap b = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
		d.draw(new Canvas(b));
		// Point (53, 80) is image pixel (3, 30) for a button placed at (50, 50).
		return b.getPixel(53, 80);
	}

	@Test
	public void touchImageOnlyWhileHeldAndOnlyIfItHasOne() {
		// The two images differ at that pixel, so the sample tells which one was drawn.
		int image = Tools.getImage(GD.ui_音效开).getPixel(3, 30), touch = Tools.getImage(GD.ui_音效关).getPixel(3, 30);
		assertNotEquals(image, touch);
		DrawData d = new DrawData(1, GD.ui_音效开, GD.ui_音效关, 50, 50, true);
		assertEquals(image, drawn(d));
		d.istouch = true;
		assertEquals(touch, drawn(d));
		// false here turns the touch image off, so a held button still shows its normal image.
		DrawData plain = new DrawData(1, GD.ui_音效开, GD.ui_音效关, 50, 50, false);
		plain.istouch = true;
		assertEquals(image, drawn(plain));
	}
}
