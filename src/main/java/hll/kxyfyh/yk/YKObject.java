/*
 * Base scene node with a layer and a link to its holder; only YKObjectS sets the link, as
 * setParent is package-private, so remove acts only on an added object.
 */
package hll.kxyfyh.yk;

import android.graphics.Canvas;

/**
 * Base of every scene object. It draws, runs its logic and takes events only where a subclass
 * overrides these; its parent holder orders it by layer.
 */
public class YKObject {
	/**
	 * Read directly by YKObjectS.addObject; changing it after adding does not move the object.
	 */
	protected int layer;
	private YKObjectS parent;

	public YKObject() {
	}

	/**
	 * Set before the object is added to its parent, which places it by layer.
	 */
	public void setLayer(int layer) {
		this.layer = layer;
	}

	public YKObjectS getParent() {
		return parent;
	}

	void setParent(YKObjectS parent) {
		this.parent = parent;
	}

	/**
	 * Takes this object out of its parent; a second call does nothing.
	 */
	public void remove() {
		if (parent != null) {
			parent.removeObject(this);
		}
	}

	public void draw(Canvas canvas) {
	}

	public void logic(long elapsedTime) {
	}

	public void onTouchEvent(YKTouchEvent event) {
	}

	public void onKeyEvent(YKKeyEvent event) {
	}
}
