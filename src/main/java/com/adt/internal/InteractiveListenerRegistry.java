/*
 * A process-wide map from placement id to listener. InteractiveEvent.show fills it just before
 * starting InteractiveActivity, so the activity can fetch the listener by the id in its Intent. A
 * listener object cannot travel inside an Intent, hence the lookup.
 */
package com.adt.internal;

import com.norlanex.mdt.sdk.ad.interactivead.InteractiveAdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands an interactive ad's listener to the activity that shows it, by placement id.
 */
public class InteractiveListenerRegistry {

	private static final InteractiveListenerRegistry INSTANCE = new InteractiveListenerRegistry();

	private final Map<String, InteractiveAdListener> listeners = new HashMap<String, InteractiveAdListener>();

	private InteractiveListenerRegistry() {
	}

	public static InteractiveListenerRegistry getInstance() {
		return INSTANCE;
	}

	/**
	 * One listener per placement: registering the same id again replaces the earlier listener, and
	 * entries stay until replaced.
	 */
	public synchronized void register(String placementId, InteractiveAdListener listener) {
		listeners.put(placementId, listener);
	}

	public synchronized InteractiveAdListener getListener(String placementId) {
		return listeners.get(placementId);
	}
}
