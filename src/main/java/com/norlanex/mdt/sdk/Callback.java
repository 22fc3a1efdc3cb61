/*
 * A single-method interface, so an app can pass a lambda or an anonymous class to init.
 */
package com.norlanex.mdt.sdk;

/**
 * What an app hands to AdtAds.init; errors arrive as string codes such as "1004".
 */
public interface Callback {

	void onError(String error);
}
