/*
 * A key's action and key code, handed to YKObject.onKeyEvent.
 */
package hll.kxyfyh.yk;

public class YKKeyEvent {
	public int action;
	public int keyCode;

	public YKKeyEvent(int action, int keyCode) {
		this.action = action;
		this.keyCode = keyCode;
	}
}
