/*
 * Both methods block on network I/O, so they belong on a worker thread. load builds the ad query
 * from the stored sdk host, the app key and the placement id, sends it as a GET and turns a 200
 * body into an AdInfo. loadImage fetches any URL and decodes the bytes as a Bitmap.
 */
package com.norlanex.mdt.sdk.shell;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.adt.core.AdParams;
import com.adt.core.HostType;
import com.norlanex.mdt.sdk.AdtAds;
import com.norlanex.mdt.sdk.bean.AdInfo;
import com.norlanex.mdt.sdk.common.network.NetworkInfo;
import com.norlanex.mdt.sdk.common.network.NetworkRequest;
import com.norlanex.mdt.sdk.util.Constants;

import org.json.JSONObject;

/**
 * Fetches a placement's creative, and its images, from the sdk host. The ad events call it on
 * LoadExecutor.
 */
public class AdRequest {

	/**
	 * Null when there is no sdk host yet or the answer is not 200; throws for an unreadable one.
	 */
	public static AdInfo load(Context context, String placementId, String extId) throws Exception {
		// The host comes from AdConfigHelper, which InitUtil.start fills through refreshConfig.
		String host = AdConfigHelper.getHost(context, HostType.sdk);
		if (TextUtils.isEmpty(host)) {
			return null;
		}
		AdParams params = new AdParams().put("k", AdtAds.getAppKey(context)).put("pid", placementId);
		// TextUtils.isEmpty treats null and "" the same way, so in both cases the query carries
		// only k and pid.
		if (!TextUtils.isEmpty(extId)) {
			params.put("ext", extId);
		}
		// An IOException from the request propagates to the caller.
		byte[] body = new NetworkRequest(NetworkInfo.buildGetInfo(host + "/ad?" + params.build())).makeRequest(context);
		// The body is decoded as UTF-8. A body that isn't JSON makes the JSONObject constructor
		// throw JSONException.
		return body == null ? null : new AdInfo(new JSONObject(new String(body, Constants.UTF_8)));
	}

	/**
	 * Null when the image can't be fetched or decoded.
	 */
	public static Bitmap loadImage(Context context, String url) throws Exception {
		byte[] data = new NetworkRequest(NetworkInfo.buildGetInfo(url)).makeRequest(context);
		// decodeByteArray also returns null when a 200 body holds bytes it cannot decode as an
		// image.
		return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
	}
}
