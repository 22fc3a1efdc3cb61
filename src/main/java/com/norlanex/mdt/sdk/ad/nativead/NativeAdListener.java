/*
 * Callbacks a native ad reports to the app: ready, click, failure.
 */
package com.norlanex.mdt.sdk.ad.nativead;

import com.norlanex.mdt.sdk.bean.AdInfo;

public interface NativeAdListener {

    void onADReady(AdInfo info);

    void onADClick(AdInfo info);

    void onADFail(String error);

}
