/*
 * A scene node that owns an ordered child list: addObject inserts by layer and sets the child's
 * parent, removeObject and removeAll clear it, and draw and logic pass each frame to the children
 * in list order.
 */
package hll.kxyfyh.yk;

import android.graphics.Canvas;

import java.util.ArrayList;

/**
 * Holds child objects, kept in ascending layer order (equal layers in the order added), so draw
 * paints lower layers first.
 */
public class YKObjectS extends YKObject {
	private final ArrayList<YKObject> children;

	public YKObjectS() {
		children = new ArrayList<YKObject>();
	}

	/**
	 * @param mMaxChildNum 最大容量
	 */
	public YKObjectS(int mMaxChildNum) {
		children = new ArrayList<YKObject>(mMaxChildNum);
	}

	public void addObject(YKObject obj) {
		int i = children.size();
		// Walks back past children of strictly higher layer: with layers 1, 3, 3, 5, a new 3 goes
		// in at index 3, after the other 3s.
		while (i > 0 && children.get(i - 1).layer > obj.layer) {
			i--;
		}
		children.add(i, obj);
		obj.setParent(this);
	}

	void removeObject(YKObject obj) {
		// Removes the first matching reference; the parent link is cleared even if obj was not
		// listed.
		children.remove(obj);
		obj.setParent(null);
	}

	public void removeAll() {
		// Clearing the links makes a later remove() on these children do nothing.
		for (YKObject obj : children) {
			obj.setParent(null);
		}
		children.clear();
	}

	@Override
	public void draw(Canvas canvas) {
		// Iterates a copy, so a draw that changes the list cannot break the loop.
		for (YKObject obj : children.toArray(new YKObject[0])) {
			obj.draw(canvas);
		}
	}

	/**
	 * Runs over a copy, so children may remove themselves or add others; one removed during the
	 * pass is skipped.
	 */
	@Override
	public void logic(long elapsedTime) {
		for (YKObject obj : children.toArray(new YKObject[0])) {
			if (obj.getParent() == this) {
				obj.logic(elapsedTime);
			}
		}
	}
}
