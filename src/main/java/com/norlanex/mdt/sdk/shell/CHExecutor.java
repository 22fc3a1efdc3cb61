/*
 * Uploads stored crash traces to the "sdk" host taken from the shell config. reportError resolves
 * the host on the calling thread, then runs a task on LoadExecutor that sends one gzip-compressed
 * POST per entry. Each body holds the device model, the value DeviceStore keeps under "gaid", a
 * short error label from extractErrorType and the full trace.
 */
package com.norlanex.mdt.sdk.shell;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.adt.core.AdParams;
import com.adt.core.DeveloperLog;
import com.adt.core.DeviceStore;
import com.adt.core.HostType;
import com.norlanex.mdt.sdk.AdtAds;
import com.norlanex.mdt.sdk.common.network.NetworkInfo;
import com.norlanex.mdt.sdk.common.network.NetworkRequest;
import com.norlanex.mdt.sdk.util.Constants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public class CHExecutor {

	private static final CHExecutor INSTANCE = new CHExecutor();

	private CHExecutor() {
	}

	public static CHExecutor getInstance() {
		return INSTANCE;
	}

	/**
	 * With no sdk host configured this returns without sending; CrashHandler has already cleared
	 * the entries by then, so they are not kept.
	 */
	void reportError(final Context context, final Map<String, ?> errors) {
		final String host = AdConfigHelper.getHost(context, HostType.sdk);
		if (TextUtils.isEmpty(host)) {
			DeveloperLog.debug("host empty");
			return;
		}

		Runnable reportError = new Runnable() {
			@Override
			public void run() {
				DeviceStore deviceStore = DeviceStore.getInstance(context);
				AdParams adParams = new AdParams();
				adParams.put("v", "2")
						.put("k", AdtAds.getAppKey(context))
						.put("sdkv", "4.5.9")
						.put("mv", 159)
						.put("mn", "shell")
						.put("t", "error")
						.put("ts", Long.toString(System.currentTimeMillis()));
				// Built once per run, so every entry in the batch carries the same ts value.
				final String url = host + "/xr?" + adParams.build();
				final String model = Build.MODEL;
				final String gaId = deviceStore.get("gaid");
				for (Map.Entry<String, ?> error : errors.entrySet()) {
					// Values come from the preferences that CrashHandler.saveCrash fills with
					// strings, which is what this cast relies on.
					String errorContent = (String) error.getValue();
					if (TextUtils.isEmpty(errorContent)) {
						continue;
					}
					String errorType = extractErrorType(errorContent);
					if (TextUtils.isEmpty(errorType)) {
						continue;
					}
					try {
						// Fields are joined with the U+0001 control character as separator, in the
						// order model, gaid, label, trace.
						String content = TextUtils.join("\1", new String[]{model, gaId, errorType, errorContent});
						NetworkInfo info = NetworkInfo.buildPostInfo(url, deviceStore.getHeaders(context), null);
						info.setReqContent(gzip(content.getBytes(Constants.UTF_8)));
						new NetworkRequest(info).makeRequest(context);
					} catch (Throwable e) {
						DeveloperLog.error("upload error fail", e);
					}
				}
			}
		};
		try {
			LoadExecutor.execute(reportError);
		} catch (Exception e) {
			DeveloperLog.debug("execute error " + e.toString());
		}

	}

	/**
	 * If compression throws, the bytes written so far are returned.
	 */
	private static byte[] gzip(byte[] primData) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			GZIPOutputStream gzip = new GZIPOutputStream(bos);
			gzip.write(primData);
			gzip.close();
		} catch (IOException e) {
			DeveloperLog.error("gzip compress error.", e);
		}
		return bos.toByteArray();
	}

	/**
	 * Tries candidate labels in turn, replacing the current one only while it is empty or longer
	 * than 60 characters. The order is: from "Caused by:" through the next "Exception", then the
	 * trace start through the first "Exception", then the same two for "Error", then for "Death".
	 * For example, "Caused by: java.io.IOException" is 30 characters, so it is kept and later
	 * becomes "java.io.IOException". If no keyword matches, the result is "", and reportError
	 * skips that entry.
	 */
	private static String extractErrorType(String error) {
		if (TextUtils.isEmpty(error)) {
			return "";
		}
		DeveloperLog.debug("get errorType");
		String errorType = "";
		//Caused by
		if (error.contains("Caused by:") && error.indexOf("Exception", error.indexOf("Caused by:")) >= 0) {
			String errorSub = error.substring(error.indexOf("Caused by:"));
			errorType = errorSub.substring(0, errorSub.indexOf("Exception") + 9);
		}
		// If no later rule matches, an over-60 candidate survives and is returned as is.
		if (errorType.length() == 0 || errorType.length() > 60) {//防错判断，超过60
			if (error.contains("Exception")) {
				errorType = error.substring(0, error.indexOf("Exception") + 9);
			}
		}
		if (errorType.length() == 0 || errorType.length() > 60) {
			if (error.contains("Caused by:") && error.indexOf("Error", error.indexOf("Caused by:")) >= 0) {
				String errorSub = error.substring(error.indexOf("Caused by:"));
				errorType = errorSub.substring(0, errorSub.indexOf("Error") + 5);
			}
		}
		if (errorType.length() == 0 || errorType.length() > 60) {//防错判断，超过60
			if (error.contains("Error")) {
				errorType = error.substring(0, error.indexOf("Error") + 5);
			}
		}
		if (errorType.length() == 0 || errorType.length() > 60) {//防错判断，超过60
			if (error.contains("Caused by:") && error.indexOf("Death", error.indexOf("Caused by:")) >= 0) {
				String errorSub = error.substring(error.indexOf("Caused by:"));
				errorType = errorSub.substring(0, errorSub.indexOf("Death") + 5);
			}
		}
		if (errorType.length() == 0 || errorType.length() > 60) {//防错判断，超过60
			if (error.contains("Death")) {
				errorType = error.substring(0, error.indexOf("Death") + 5);
			}
		}

		// Candidates cut from "Caused by:" begin with that 10-character marker; dropping it leaves
		// a leading space that trim removes.
		if (errorType.contains("Caused by:")) {
			errorType = errorType.substring(10);
		}

		if (TextUtils.isEmpty(errorType)) {
			return "";
		}

		DeveloperLog.debug(String.format("error type is : %s", errorType));
		return errorType.trim();
	}
}
