/*
 * Binds a loaded native ad to a NativeAdView and releases that binding.
 */
package com.norlanex.mdt.sdk.ad.nativead;

public interface INativeViewEvent {

    void registerView(NativeAdView nativeAdView);

    void destroy();
}
