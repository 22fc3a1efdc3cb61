/*
 * Callbacks for a video activity's lifecycle and back press, each given that activity. EventLoader
 * hands out its single shared VideoEvent as this type, so the object that loads the video also
 * receives these calls.
 */
package com.norlanex.mdt.sdk.ad.videoad.event;

import android.app.Activity;

/**
 * Lifecycle hooks that VideoActivity forwards to.
 */
public interface IVideoActivityEvent {

	void onPostCreate(Activity activity);

	void onPause(Activity activity);

	void onResume(Activity activity);

	void onDestroy(Activity activity);

	void onBackPressed(Activity activity);
}
