/*
 * Process-wide singleton for video ads. loadAd creates one IVideoEvent through EventLoader on
 * first use and reuses it for every placement. show checks readiness before playing, and isReady
 * and destroy delegate to the event. The listener is static and wrapped for the UI thread;
 * failures detected here reach it as string codes.
 */
package com.norlanex.mdt.sdk.ad.videoad;

import android.app.Activity;
import android.content.Context;

import com.adt.internal.AdLog;
import com.norlanex.mdt.sdk.ad.videoad.event.IVideoEvent;
import com.norlanex.mdt.sdk.shell.EventLoader;

import java.util.Locale;

public class VideoAd {
    private IVideoEvent videoEvent;
    /**
     * Stays null until setListener receives a non-null listener; until then, failures detected
     * here are dropped.
     */
    private static VideoAdListener listener;
    private static final VideoAd instance = new VideoAd();

    public static VideoAd getInstance() {
        return instance;
    }

    private VideoAd() {

    }

    /**
     * A null listener keeps the stored one. An existing event gets the stored wrapper because it
     * kept the one passed at creation.
     */
    public void setListener(VideoAdListener listener) {
        if (listener != null) {
            VideoAd.listener = new VideoAdListenerUIWrapper(listener);
        }
        if (null != videoEvent) {
            videoEvent.setListener(VideoAd.listener);
        }
    }

    /**
     * load ad
     *
     * @param activity    activity
     * @param placementId placementId
     */
    public void loadAd(Activity activity, String placementId) {
        // An empty extId is forwarded to the event, not null.
        loadAd(activity, placementId, "");
    }

    /**
     * load ad
     *
     * @param activity    activity
     * @param placementId placementId
     * @param extId       extension of placementId
     */
    public void loadAd(Activity activity, String placementId, String extId) {
        if (activity == null) {
            if (null != listener) {
                listener.onADFail("2008");
            }
            return;
        }
        try {
            // Created once with the first activity and the listener current at that moment; later
            // loads reuse it for any placementId.
            if (null == videoEvent) {
                videoEvent = EventLoader.loadVideoEvent(activity, listener);
            }
            AdLog.debug(String.format("video ad start to load placementId : %s", placementId));
            if (videoEvent == null) {
                AdLog.debug("videoEvent is null");
                if (listener != null) {
                    listener.onADFail("2002");
                }
                return;
            }
            AdLog.debug(String.format(Locale.getDefault(), "extId is : %s", extId));
            videoEvent.load(activity, placementId, extId);
        } catch (Throwable e) {
            AdLog.debug(e.toString());
            if (listener != null) {
                listener.onADFail("2001");
            }
        }

    }

    /**
     * show ad
     *
     * @param activity    activity
     * @param placementId placementId
     */
    public void show(Activity activity, String placementId) {
        AdLog.debug(String.format("video ad start to show placementId : %s", placementId));
        // The checks run in order: a null activity gives 2008, no event gives 2002, and a
        // placement that is not ready gives 2007. Only after all three pass does the event show
        // the ad.
        if (activity == null) {
            if (listener != null) {
                listener.onADFail("2008");
            }
            return;
        }
        if (videoEvent == null) {
            AdLog.debug("videoEvent is null");
            if (listener != null) {
                listener.onADFail("2002");
            }
            return;
        }
        if (!isReady(placementId)) {
            AdLog.debug("video ad not ready");
            if (listener != null) {
                listener.onADFail("2007");
            }
            return;
        }
        videoEvent.show(activity, placementId);
    }

    /**
     * False before any loadAd, since no event exists yet.
     */
    public boolean isReady(String placementId) {
        return videoEvent != null && videoEvent.isReady(placementId);
    }

    /**
     * The event is kept after destroy, so a later loadAd reuses it instead of creating a new one.
     */
    public void destroy(Context context) {
        if (null != videoEvent) {
            videoEvent.destroy(context);
        }
    }


}
