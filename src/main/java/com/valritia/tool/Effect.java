/*
 * Contract for a visual effect: stepped by run, drawn, destroyed once over, and ordered by
 * compareTo.
 */
package com.valritia.tool;

import android.graphics.Canvas;

public interface Effect extends Comparable<Effect>{
	public abstract void destory();

	public abstract void run();

	public abstract void draw(Canvas canvas);

	public abstract boolean isOver();

}
