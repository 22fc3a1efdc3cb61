/*
 * Makes SDK startup depend on a GET to sdkUrl()/ck. init delegates to checkConfig, which does
 * nothing once initialized and otherwise reports error codes through the callback on the UI
 * thread: 1004 with no network, 1008 for calls under 30 s apart, 1009 for a non-200 status, and
 * 1001 on exceptions. On status 200 it runs InitUtil.start and then launches ShellLauncher on the
 * UI thread.
 */
package com.norlanex.mdt.sdk.shell;

import android.content.Context;
import android.os.Build;

import com.adt.core.AdParams;
import com.adt.core.DeveloperLog;
import com.adt.core.ShellLauncher;
import com.norlanex.mdt.sdk.AdtAds;
import com.norlanex.mdt.sdk.Callback;
import com.norlanex.mdt.sdk.util.IOUtil;
import com.norlanex.mdt.sdk.util.InitUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class CKService {

	/**
	 * Becomes false only when InitUtil.start returns true; init sets it back to true if
	 * checkConfig throws.
	 */
	public boolean uninitialized = true;

	private static final CKService INSTANCE = new CKService();

	private long lastRequestTime = 0L;

	private CKService() {
	}

	public static CKService getInstance() {
		return INSTANCE;
	}

	/**
	 * The server's address: the system property adt.sdk.url, else the production host.
	 */
	public static String sdkUrl() {
		return System.getProperty("adt.sdk.url", "https://sdk.adnetwork.example");
	}

	public void init(Context context, String appKey, Callback callback) {
		try {
			checkConfig(context, appKey, callback);
		} catch (Exception e) {
			DeveloperLog.debug("init error: " + e);
			uninitialized = true;
			notifyError(callback, "1001");
		}
	}

	private void checkConfig(final Context context, final String appKey, final Callback callback) {
		if (!uninitialized) {
			return;
		}
		if (IOUtil.isNetworkUnavailable(context)) {
			notifyError(callback, "1004");
			return;
		}
		// The first call passes because the stamp starts at 0; a call 12 s after a sent request
		// gets 1008 without moving the stamp.
		if (System.currentTimeMillis() - lastRequestTime < 30000) {
			notifyError(callback, "1008");
			return;
		}
		// Stamped before the request, so a failed attempt also starts a new 30 s window.
		lastRequestTime = System.currentTimeMillis();
		HttpURLConnection conn = null;
		try {
			AdParams adParams = new AdParams();
			adParams.put("v", "1")
					.put("sdkv", "4.5.9")
					.put("k", AdtAds.getAppKey(context))
					.put("make", Build.MANUFACTURER)
					.put("brand", Build.BRAND)
					.put("model", Build.MODEL)
					.put("osv", Build.VERSION.RELEASE)
					.put("device", Build.DEVICE);
			String url = sdkUrl() + "/ck?" + adParams.build();
			URL requestUrl = new URL(url);
			DeveloperLog.debug("ck url:" + requestUrl.toString());
			conn = (HttpURLConnection) requestUrl.openConnection();
			conn.setConnectTimeout(30 * 1000);
			conn.setReadTimeout(60 * 1000);
			conn.setInstanceFollowRedirects(true);
			conn.connect();
			int status = conn.getResponseCode();
			if (status != 200) {
				DeveloperLog.debug("status: " + status + " " + conn.getResponseMessage());
				notifyError(callback, "1009");
				return;
			}
			// Only the status code is checked and the body is never read; the launch below is
			// queued whether start succeeded or not.
			uninitialized = !InitUtil.start(context, appKey, callback);
			AdtAds.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ShellLauncher.getInstance().launch(context);
				}
			});
		} catch (Exception e) {
			DeveloperLog.error("conf", e);
			notifyError(callback, "1001");
		} finally {
			if (conn != null) {
				try {
					conn.getInputStream().close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			IOUtil.close(conn);
		}
	}

	public void notifyError(final Callback callback, final String errorCode) {
		if (callback != null) {
			AdtAds.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						callback.onError(errorCode);
					} catch (Exception e) {
						DeveloperLog.debug("do_err_callback error");
					}
				}
			});
		}
	}
}
