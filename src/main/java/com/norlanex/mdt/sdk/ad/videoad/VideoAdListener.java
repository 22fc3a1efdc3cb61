package com.norlanex.mdt.sdk.ad.videoad;

public interface VideoAdListener {
    void onADReady(String placementId);

    void onADClick(String placementId);

    void onADFail(String error);

    /**
     * Called when a video ends for placement pid, with the comply flag supplied by the event.
     */
    void onAdFinish(String pid, boolean comply);
}
