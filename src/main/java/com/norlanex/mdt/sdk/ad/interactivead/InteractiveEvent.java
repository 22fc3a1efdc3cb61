/*
 * load looks up the placement's page URL synchronously and reports ready, or "2001", on the
 * caller's thread. show registers the listener under the placement id and starts
 * InteractiveActivity with the id and URL as extras. isReady holds only while a URL is stored, and
 * destroy clears it.
 */
package com.norlanex.mdt.sdk.ad.interactivead;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.adt.core.Placement;
import com.adt.internal.InteractiveListenerRegistry;
import com.adt.internal.WebViewFactory;
import com.norlanex.mdt.sdk.shell.AdConfigHelper;

/**
 * An interactive ad of one placement: the page is the placement's ic_url from the config, shown in
 * InteractiveActivity.
 */
public class InteractiveEvent implements IInteractiveEvent {

	private final String placementId;
	private final InteractiveAdListener listener;
	private String adUrl;

	public InteractiveEvent(String placementId, InteractiveAdListener listener) {
		this.placementId = placementId;
		this.listener = listener;
	}

	/**
	 * Ready when the placement has a page, else the listener gets "2001".
	 */
	@Override
	public void load(Context context) {
		// Sets the WebViewFactory context here, so the activity can create its web view later.
		WebViewFactory.getInstance().init(context);
		Placement placement = AdConfigHelper.getPById(placementId);
		String url = placement == null ? null : placement.getIcUrl();
		// TextUtils.isEmpty covers a missing placement, a null URL and an empty one alike.
		if (TextUtils.isEmpty(url)) {
			if (listener != null) {
				listener.onADFail("2001");
			}
		} else {
			adUrl = url;
			if (listener != null) {
				listener.onADReady();
			}
		}
	}

	@Override
	public void destroy() {
		adUrl = null;
	}

	@Override
	public boolean isReady() {
		return adUrl != null;
	}

	@Override
	public void show(Context context) {
		// Registered just before the activity starts, replacing any listener of the same
		// placement.
		InteractiveListenerRegistry.getInstance().register(placementId, listener);
		Intent intent = new Intent(context, InteractiveActivity.class)
				.putExtra("placementId", placementId)
				.putExtra("adurl", adUrl);
		// An Activity context starts the ad in its own task; any other context needs NEW_TASK for
		// startActivity to succeed.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
