/*
 * Callback that switches the current game state and gives access to the Android handler, context
 * and activity.
 */
package com.valritia.tool;

import android.content.Context;
import android.os.Handler;

public interface ChangeSTListener {
	void change(GameST s);
	Handler getHandler();
	Context getContext();
	KxyActivity getActivity();
}
