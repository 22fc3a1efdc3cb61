/*
 * Decorates an app NativeAdListener so each callback is posted through AdtAds.runOnUiThread. Any
 * exception the app's handler throws is caught and logged instead of reaching the ad code.
 * NativeAd wraps only non-null listeners.
 */
package com.norlanex.mdt.sdk.ad.nativead;

import android.util.Log;

import com.norlanex.mdt.sdk.AdtAds;
import com.norlanex.mdt.sdk.bean.AdInfo;

public class NativeAdListenerUIWrapper implements NativeAdListener {
    private NativeAdListener listener;

    public NativeAdListenerUIWrapper(NativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onADReady(final AdInfo adInfo) {
        // The parameter is final so the posted Runnable can capture it; the other two callbacks
        // follow the same pattern.
        AdtAds.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onADReady(adInfo);
                } catch (Throwable e) {
                    Log.d("0", "error:" + e.getMessage());
                }
            }
        });
    }

    @Override
    public void onADClick(final AdInfo adInfo) {
        AdtAds.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onADClick(adInfo);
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
}
