/*
 * Container that the app fills with its own title, description, icon, media and call-to-action
 * views through the setters. setNativeAd then asks the NativeAd for its view event and registers
 * this container, so the event can reach those views through the getters. destroy releases only
 * that view event.
 */
package com.norlanex.mdt.sdk.ad.nativead;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

public class NativeAdView extends RelativeLayout {

    private INativeViewEvent nativeViewEvent;


    private MediaView mediaView;
    private View iconView;
    private View titleView;
    private View descView;
    private View callToActionView;


    public NativeAdView(Context context) {
        super(context);
    }

    public void setNativeAd(NativeAd nativeAd) {
        // If the NativeAd has no event yet, or its event yields no view event, nothing is
        // registered and destroy does nothing.
        nativeViewEvent = nativeAd.getNativeViewEvent(getContext());
        if (nativeViewEvent != null) {
            nativeViewEvent.registerView(this);
        }
    }


    public void setTitleView(View view) {
        titleView = view;
    }

    public void setDescView(View view) {
        descView = view;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }


    public MediaView getMediaView() {
        return mediaView;
    }

    public View getTitleView() {
        return titleView;
    }

    public View getDescView() {
        return descView;
    }

    public View getIconView() {
        return iconView;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void destroy() {
        if (nativeViewEvent != null) {
            nativeViewEvent.destroy();
        }
    }
}
