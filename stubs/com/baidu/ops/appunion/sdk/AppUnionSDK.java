/*
 * Keeps one shared instance; showAppList only logs.
 */
package com.baidu.ops.appunion.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the app-union ad SDK, which can't be had here: one instance, and an app list that
 * has nothing to show, so it only logs that it was asked.
 */
public final class AppUnionSDK {
	private static AppUnionSDK instance;

	private AppUnionSDK() {
	}

	public static synchronized AppUnionSDK getInstance(Context context) {
		if (instance == null) {
			instance = new AppUnionSDK();
		}
		return instance;
	}

	public void showAppList() {
		Log.i("AppUnionSDK", "showAppList: stand-in, no app list to show");
	}
}
