/*
 * Static helpers for writing a file, copying streams, closing quietly and checking connectivity.
 * NetworkRequest depends on copy and both close overloads inside its finally blocks, where a
 * second exception must not hide the first.
 */
package com.norlanex.mdt.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class IOUtil {

	public static void writeToFile(byte[] data, File file) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(data);
		} finally {
			close(out);
		}
	}

	/**
	 * The loop stops only when read returns -1; a zero-length read just loops again. Neither
	 * stream is flushed or closed here, so the caller owns both.
	 */
	public static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) >= 0) {
			out.write(buffer, 0, n);
		}
	}

	/**
	 * Closes quietly; null is ignored.
	 */
	public static void close(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException ignored) {
			}
		}
	}

	/**
	 * HttpURLConnection is not Closeable, so it gets its own overload, which calls disconnect.
	 */
	public static void close(HttpURLConnection conn) {
		if (conn != null) {
			conn.disconnect();
		}
	}

	@SuppressWarnings("deprecation")
	public static boolean isNetworkUnavailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info == null || !info.isConnected();
	}
}
