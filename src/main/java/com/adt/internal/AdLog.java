/*
 * Writes debug and error messages to logcat under the single tag "AdtAds", the tag to filter on.
 */
package com.adt.internal;

import android.util.Log;

/**
 * The SDK's one logger.
 */
public class AdLog {

	private static final String TAG = "AdtAds";

	public static void debug(String msg) {
		Log.d(TAG, msg);
	}

	public static void error(String msg, Throwable tr) {
		Log.e(TAG, msg, tr);
	}
}
