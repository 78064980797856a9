/*
 * One touch's action code and position, handed to YKObject.onTouchEvent.
 */
package hll.kxyfyh.yk;

/**
 * A touch as MotionEvent gives it: action 0 down, 1 up, 2 move.
 */
public class YKTouchEvent {
	public int action;
	public float x, y;

	public YKTouchEvent(int action, float x, float y) {
		this.action = action;
		this.x = x;
		this.y = y;
	}
}
