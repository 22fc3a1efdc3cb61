/*
 * Runs the config request of SDK start. It builds the conf URL from CKService's sdk URL and the
 * app key, then fetches it. The payload goes to AdConfigHelper, which stores the host that
 * AdRequest later reads; on failure an error code goes to the callback through CKService.
 */
package com.norlanex.mdt.sdk.util;

import android.content.Context;

import com.adt.core.AdParams;
import com.norlanex.mdt.sdk.Callback;
import com.norlanex.mdt.sdk.common.network.NetworkInfo;
import com.norlanex.mdt.sdk.common.network.NetworkRequest;
import com.norlanex.mdt.sdk.shell.AdConfigHelper;
import com.norlanex.mdt.sdk.shell.CKService;

import java.io.IOException;

public class InitUtil {

	/**
	 * Fetches the config from the sdk url and hands it to AdConfigHelper. A non-200 answer
	 * reports "1009", a payload that gives no config "1001". Returns true when the config is in.
	 */
	public static boolean start(Context context, String appKey, Callback callback) throws IOException {
		String url = CKService.sdkUrl() + "/conf?" + new AdParams().put("k", appKey).build();
		// An IOException from this call, such as a refused connection, leaves start before any
		// callback is sent from this method.
		byte[] payload = new NetworkRequest(NetworkInfo.buildGetInfo(url)).makeRequest(context);
		// refreshConfig is called only for a non-null payload. For example, a 404 answer gives a
		// null payload and "1009", while a 200 that refreshConfig rejects gives "1001".
		String error = payload == null ? "1009" : AdConfigHelper.refreshConfig(context, payload) ? null : "1001";
		if (error != null) {
			CKService.getInstance().notifyError(callback, error);
		}
		return error == null;
	}
}
