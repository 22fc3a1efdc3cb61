package com.norlanex.mdt.sdk.ad.videoad;

public interface VideoAdListener {
    void onADReady(String placementId);

    void onADClick(String placementId);

    void onADFail(String error);

    /**
     * Called when a video of the placement ends; completed is true when it was watched to the end.
     */
    void onAdFinish(String placementId, boolean completed);
}
