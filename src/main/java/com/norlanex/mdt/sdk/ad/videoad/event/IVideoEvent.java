/*
 * Every load, readiness check and show is keyed by a placement id, so one instance serves many
 * placements. Load and show need an activity and destroy needs only a context. EventLoader builds
 * the instance with its listener and also returns that same object as IVideoActivityEvent.
 */
package com.norlanex.mdt.sdk.ad.videoad.event;

import android.app.Activity;
import android.content.Context;

import com.norlanex.mdt.sdk.ad.videoad.VideoAdListener;

/**
 * The rewarded video backend that VideoAd drives; one serves every placement.
 */
public interface IVideoEvent {

	void setListener(VideoAdListener listener);

	void load(Activity activity, String placementId, String extId);

	boolean isReady(String placementId);

	void show(Activity activity, String placementId);

	void destroy(Context context);
}
