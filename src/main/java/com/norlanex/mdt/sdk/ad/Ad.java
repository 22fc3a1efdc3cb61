/*
 * The load and destroy pair that a placement ad exposes, each taking the caller's Context.
 */
package com.norlanex.mdt.sdk.ad;

import android.content.Context;

/**
 * An ad of one placement that the app loads and destroys.
 */
public interface Ad {

	void loadAd(Context context);

	void destroy(Context context);
}
