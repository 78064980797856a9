/*
 * init does nothing.
 */
package zp;

import android.app.Activity;

/**
 * Stand-in for the ad SDK, which can't be had here: init does nothing.
 */
public final class Ad2 {
	public static void init(Activity activity) {
	}
}
