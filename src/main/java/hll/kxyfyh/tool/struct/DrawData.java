/*
 * A screen button that draws and hit-tests through the Tools image cache; its owner sets istouch
 * to pick the touch image while held.
 */
package hll.kxyfyh.tool.struct;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.valritia.tool.Tools;

/**
 * A screen button: its image at (x, y), and its touch image while held when it has one. Images are
 * looked up by id each time, as the image cache may be emptied.
 */
public class DrawData {
	public int type;
	public boolean istouch;
	private int imageId, touchImageId;
	private float x, y;
	private boolean hasTouchImage;

	public DrawData(int type, int imageId, int touchImageId, float x, float y, boolean hasTouchImage) {
		this.type = type;
		this.imageId = imageId;
		this.touchImageId = touchImageId;
		this.x = x;
		this.y = y;
		this.hasTouchImage = hasTouchImage;
	}

	public boolean isHit(float px, float py) {
		Bitmap image = Tools.getImage(imageId);
		// The box is the plain image's screen size, left and top inclusive: at x 10 with a 40-wide
		// image, 49.9 hits and 50 misses.
		return px >= x && px < x + image.getWidth() && py >= y && py < y + image.getHeight();
	}

	public void draw(Canvas canvas) {
		canvas.drawBitmap(Tools.getImage(istouch && hasTouchImage ? touchImageId : imageId), x, y, null);
	}
}
