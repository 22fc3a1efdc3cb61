/*
 * Classifies links by scheme and opens them with an ACTION_VIEW Intent in a new task.
 */
package com.adt.internal;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens ad links outside the SDK.
 */
public class UrlHandler {

	/**
	 * True for a URL whose scheme is not http or https, such as market: or intent:.
	 */
	public static boolean isExternalUrl(String url) {
		String scheme = url == null ? null : Uri.parse(url).getScheme();
		return scheme != null && !"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme);
	}

	public static void openUrl(Context context, String url) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			// NEW_TASK lets any context start the Intent. A failure such as no app to handle the
			// link is logged, not thrown.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			AdLog.error("open url error", e);
		}
	}
}
