/*
 * Builds the event object behind each ad type. Interstitial and video events are stored in static
 * state, so the activity started later can fetch the same object that the public ad created.
 * Interactive and native events are built fresh and never stored. The storing and lookup methods
 * are synchronized on the class, so a lookup sees what a factory call on another thread stored.
 * Order matters: the ad's factory call must come before its activity's lookup, otherwise the
 * activity gets null.
 */
package com.norlanex.mdt.sdk.shell;

import android.app.Activity;
import android.content.Context;

import com.norlanex.mdt.sdk.ad.interactivead.IInteractiveEvent;
import com.norlanex.mdt.sdk.ad.interactivead.InteractiveAdListener;
import com.norlanex.mdt.sdk.ad.interactivead.InteractiveEvent;
import com.norlanex.mdt.sdk.ad.interstitialAd.IInterstitialActivityEvent;
import com.norlanex.mdt.sdk.ad.interstitialAd.IInterstitialEvent;
import com.norlanex.mdt.sdk.ad.interstitialAd.InterstitialAdListener;
import com.norlanex.mdt.sdk.ad.interstitialAd.InterstitialEvent;
import com.norlanex.mdt.sdk.ad.nativead.INativeEvent;
import com.norlanex.mdt.sdk.ad.nativead.NativeAdListener;
import com.norlanex.mdt.sdk.ad.nativead.NativeEvent;
import com.norlanex.mdt.sdk.ad.videoad.VideoAdListener;
import com.norlanex.mdt.sdk.ad.videoad.VideoEvent;
import com.norlanex.mdt.sdk.ad.videoad.event.IVideoActivityEvent;
import com.norlanex.mdt.sdk.ad.videoad.event.IVideoEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates the events behind the public ad classes and their activities.
 */
public class EventLoader {

	/** The interstitial events by placement id, for the activity that shows one. */
	private static final Map<String, InterstitialEvent> INTERSTITIALS = new HashMap<String, InterstitialEvent>();

	/** The one video event, which VideoAd creates and VideoActivity shows. */
	private static VideoEvent video;

	/**
	 * A second call with the same placement id replaces the earlier event. Nothing in this class
	 * removes an entry, so stored events stay in the map.
	 */
	public static synchronized IInterstitialEvent loadInterstitialEvent(Context context, String placementId, InterstitialAdListener listener) {
		InterstitialEvent event = new InterstitialEvent(context, placementId, listener);
		INTERSTITIALS.put(placementId, event);
		return event;
	}

	/**
	 * The event of the placement id in the activity's intent, or null.
	 */
	public static synchronized IInterstitialActivityEvent loadInterstitialActivityEvent(Activity activity) {
		// With no placementId extra the key is null; HashMap accepts that and returns null unless
		// a null id was stored earlier.
		return INTERSTITIALS.get(activity.getIntent().getStringExtra("placementId"));
	}

	public static IInteractiveEvent loadInteractiveEvent(Context context, String placementId, InteractiveAdListener listener) {
		return new InteractiveEvent(placementId, listener);
	}

	public static INativeEvent loadNativeEvent(Context context, String placementId, NativeAdListener listener) {
		return new NativeEvent(context, placementId, listener);
	}

	public static synchronized IVideoEvent loadVideoEvent(Activity activity, VideoAdListener listener) {
		// Each call replaces the shared event, so a video activity started afterwards is given the
		// newest one.
		video = new VideoEvent(listener);
		return video;
	}

	public static synchronized IVideoActivityEvent loadVideoActivityEvent(Activity activity) {
		// Null until loadVideoEvent has run at least once.
		return video;
	}
}
