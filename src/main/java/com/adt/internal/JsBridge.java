/*
 * Holds the activity that shows an ad page and finishes it when the page calls close, the one
 * method exposed to JavaScript. onDestroy clears the reference, so a later close does nothing.
 */
package com.adt.internal;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * The object that an ad page reaches as "sdk". close() ends the ad's activity; onDestroy lets the
 * activity go.
 */
public class JsBridge {

	private Activity activity;

	public JsBridge(Activity activity, String placementId, String oriData) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void close() {
		// JavaScript interface calls arrive on a WebView thread and may come after onDestroy; the
		// null check makes close a no-op then.
		if (activity != null) {
			activity.finish();
		}
	}

	public void onDestroy() {
		activity = null;
	}
}
