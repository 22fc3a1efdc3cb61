/*
 * Declares a versioned component that initializes itself from a Context.
 */
package com.norlanex.mdt.sdk.shell;

import android.content.Context;

public interface BaseEvent {

	int getVersion();

	boolean init(Context context);
}
