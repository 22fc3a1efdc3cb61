/*
 * A process-wide singleton over the "adt_device" preferences file. The first getInstance creates
 * it and stores a random UUID under "gaid" if none is there, so that value stays fixed for the
 * install. get reads any stored string. getHeaders builds a User-Agent of the form "Android
 * <release>; <model>; <package>".
 */
package com.adt.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;

/**
 * Device values kept in SharedPreferences. "gaid" is an id made once per install, since the real
 * advertising id needs Google Play services.
 */
public class DeviceStore {

	private static DeviceStore instance;

	private final SharedPreferences prefs;

	private DeviceStore(Context context) {
		prefs = context.getSharedPreferences("adt_device", Context.MODE_PRIVATE);
		if (!prefs.contains("gaid")) {
			prefs.edit().putString("gaid", UUID.randomUUID().toString()).apply();
		}
	}

	public static synchronized DeviceStore getInstance(Context context) {
		if (instance == null) {
			// Keeps the application context, so the singleton holds no activity. Calls after the
			// first ignore their context.
			instance = new DeviceStore(context.getApplicationContext());
		}
		return instance;
	}

	public String get(String key) {
		// A missing key gives an empty string, never null.
		return prefs.getString(key, "");
	}

	public Map<String, String> getHeaders(Context context) {
		return Collections.singletonMap("User-Agent", "Android " + Build.VERSION.RELEASE + "; " + Build.MODEL
				+ "; " + context.getPackageName());
	}
}
