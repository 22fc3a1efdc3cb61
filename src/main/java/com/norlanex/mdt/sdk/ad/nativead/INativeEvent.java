/*
 * Contract for a loadable native ad that supplies its view-binding event.
 */
package com.norlanex.mdt.sdk.ad.nativead;

import android.content.Context;

public interface INativeEvent {

    void load();

    INativeViewEvent getNativeViewEvent(Context context);

    void destroy();
}
