/*
 * Wraps one native ad placement. loadAd gets an INativeEvent from EventLoader the first time,
 * keeps it, and starts loading. NativeAdView later pulls the view event from it through
 * getNativeViewEvent. Failures are reported to the listener as string codes: 2008 for a null
 * context, 2002 when no event could be created.
 */
package com.norlanex.mdt.sdk.ad.nativead;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.adt.internal.AdLog;
import com.norlanex.mdt.sdk.ad.Ad;
import com.norlanex.mdt.sdk.shell.EventLoader;

public class NativeAd implements Ad {
    private INativeEvent nativeEvent;
    private String placementId;
    private NativeAdListener listener;

    /**
     * An empty id is logged and not stored, so placementId stays null and is passed as null to
     * EventLoader.
     */
    public NativeAd(final Context context, final String placementId) {
        if (TextUtils.isEmpty(placementId)) {
            Log.d("native ad", "empty placementId");
            return;
        }
        this.placementId = placementId;

    }

    /**
     * A null argument keeps the current listener. Set it before the first loadAd, because the
     * listener is handed to the event only when the event is created.
     */
    public void setListener(NativeAdListener listener) {
        if (listener != null) {
            this.listener = new NativeAdListenerUIWrapper(listener);
        }
    }

    @Override
    public void loadAd(Context context) {
        if (context == null) {
            if (null != this.listener) {
                this.listener.onADFail("2008");
            }
            return;
        }
        try {
            // The event is created once; later loadAd calls reload the same event with its
            // original context and listener.
            if (null == nativeEvent) {
                nativeEvent = EventLoader.loadNativeEvent(context, placementId, listener);
            }
            AdLog.debug(String.format("native ad start load placementId:%s", placementId));
            if (nativeEvent == null) {
                AdLog.debug("nativeEvent is null");
                if (listener != null) {
                    listener.onADFail("2002");
                }
                return;
            }
            nativeEvent.load();
        } catch (Throwable th) {
            AdLog.error("native error", th);
            if (listener != null) {
                listener.onADFail("2001");
            }
        }
    }

    public INativeViewEvent getNativeViewEvent(Context context) {
        if (nativeEvent != null) {
            return nativeEvent.getNativeViewEvent(context);
        }
        AdLog.debug("empty nativeEvent");
        return null;
    }

    public INativeEvent getNativeEvent() {
        return nativeEvent;
    }

    @Override
    public void destroy(Context context) {
        if (null != nativeEvent) {
            nativeEvent.destroy();
        }
        AdLog.debug("native ad destroy");
    }

}
