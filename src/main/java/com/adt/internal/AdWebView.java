/*
 * A WebView that turns JavaScript on in its constructor, so every instance WebViewFactory creates
 * runs page scripts.
 */
package com.adt.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

/**
 * The interactive ad's web view; JavaScript is on, since the page reaches the JsBridge through it.
 */
public class AdWebView extends WebView {

	@SuppressLint("SetJavaScriptEnabled")
	public AdWebView(Context context) {
		super(context);
		getSettings().setJavaScriptEnabled(true);
	}
}
