/*
 * Entry point. init stores the app key in the "adt_sdk" preferences and hands the server check-in
 * to CKService on LoadExecutor, returning at once. getAppKey reads the key back, empty if init
 * never ran. runOnUiThread posts work to the main looper.
 */
package com.norlanex.mdt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norlanex.mdt.sdk.shell.CKService;
import com.norlanex.mdt.sdk.shell.LoadExecutor;

/**
 * The SDK's start: an app calls init with its app key before it loads any ad.
 */
public class AdtAds {

	/**
	 * Keeps the app key, then checks in with the server and fetches the config on a worker thread.
	 * Failures reach callback.onError on the UI thread.
	 */
	public static void init(Context context, final String appKey, final Callback callback) {
		final Context appContext = context.getApplicationContext();
		// apply updates the in-memory preferences at once, so getAppKey returns the key even
		// before the disk write finishes.
		appContext.getSharedPreferences("adt_sdk", Context.MODE_PRIVATE).edit().putString("app_key", appKey).apply();
		LoadExecutor.execute(new Runnable() {
			@Override
			public void run() {
				CKService.getInstance().init(appContext, appKey, callback);
			}
		});
	}

	public static String getAppKey(Context context) {
		return context.getSharedPreferences("adt_sdk", Context.MODE_PRIVATE).getString("app_key", "");
	}

	public static void runOnUiThread(Runnable runnable) {
		// Creates a new Handler on each call and always posts, never running inline, even when
		// called on the main thread.
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
