/*
 * Keeps an application context that init sets and builds AdWebViews from it. InteractiveEvent.load
 * calls init, so createWebView needs such a load first.
 */
package com.adt.internal;

import android.content.Context;

/**
 * Creates the ad web views from the application context it was given when an ad loaded.
 */
public class WebViewFactory {

	private static final WebViewFactory INSTANCE = new WebViewFactory();

	private Context context;

	private WebViewFactory() {
	}

	public static WebViewFactory getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		// Keeps the application context so the singleton never holds an activity; each init
		// replaces the stored context.
		this.context = context.getApplicationContext();
	}

	public AdWebView createWebView() {
		return new AdWebView(context);
	}
}
