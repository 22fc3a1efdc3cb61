package com.norlanex.mdt.sdk.shell;

import android.app.Activity;
import android.content.Context;

import com.norlanex.mdt.sdk.ad.interactivead.IInteractiveEvent;
import com.norlanex.mdt.sdk.ad.interactivead.InteractiveAdListener;
import com.norlanex.mdt.sdk.ad.interstitialAd.IInterstitialActivityEvent;
import com.norlanex.mdt.sdk.ad.interstitialAd.IInterstitialEvent;
import com.norlanex.mdt.sdk.ad.interstitialAd.InterstitialAdListener;
import com.norlanex.mdt.sdk.ad.nativead.INativeEvent;
import com.norlanex.mdt.sdk.ad.nativead.NativeAdListener;
import com.norlanex.mdt.sdk.ad.videoad.VideoAdListener;
import com.norlanex.mdt.sdk.ad.videoad.event.IVideoActivityEvent;
import com.norlanex.mdt.sdk.ad.videoad.event.IVideoEvent;

/**
 * Creates the events behind the public ad classes and their activities.
 */
public class EventLoader {

	public static IInterstitialEvent loadInterstitialEvent(Context context, String placementId, InterstitialAdListener listener) {
		return null;
	}

	public static IInterstitialActivityEvent loadInterstitialActivityEvent(Activity activity) {
		return null;
	}

	public static IInteractiveEvent loadInteractiveEvent(Context context, String placementId, InteractiveAdListener listener) {
		return null;
	}

	public static INativeEvent loadNativeEvent(Context context, String placementId, NativeAdListener listener) {
		return null;
	}

	public static IVideoEvent loadVideoEvent(Activity activity, VideoAdListener listener) {
		return null;
	}

	public static IVideoActivityEvent loadVideoActivityEvent(Activity activity) {
		return null;
	}
}
