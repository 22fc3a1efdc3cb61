/*
 * Decorates an app VideoAdListener so each of its four callbacks is posted through
 * AdtAds.runOnUiThread. Any Throwable from the app's handler is caught and logged. The constructor
 * is package-private, so only classes in this package can create one; VideoAd's setListener does
 * so.
 */
package com.norlanex.mdt.sdk.ad.videoad;

import android.util.Log;

import com.norlanex.mdt.sdk.AdtAds;

public class VideoAdListenerUIWrapper implements VideoAdListener {
    private VideoAdListener listener;

    /**
     * The wrapped listener is not null-checked here; VideoAd passes only non-null listeners.
     */
    VideoAdListenerUIWrapper(VideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onADReady(final String placementId) {
        AdtAds.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onADReady(placementId);
                } catch (Throwable e) {
                    Log.d("0", "error:" + e.getMessage());
                }
            }
        });
    }

    @Override
    public void onADClick(final String placementId) {
        AdtAds.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onADClick(placementId);
                } catch (Throwable e) {
                    Log.d("0", "error:" + e.getMessage());
                }
            }
        });
    }

    @Override
    public void onADFail(final String error) {
        AdtAds.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onADFail(error);
                } catch (Throwable e) {
                    Log.d("0", "error:" + e.getMessage());
                }
            }
        });
    }

    @Override
    public void onAdFinish(final String placementId, final boolean completed) {
        // placementId and completed are captured as final values, so the posted Runnable reports
        // them as they were at call time.
        AdtAds.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onAdFinish(placementId, completed);
                } catch (Throwable e) {
                    Log.d("0", "error:" + e.getMessage());
                }
            }
        });
    }
}
