/*
 * Opens an HttpURLConnection for the NetworkInfo's URL and applies its method, headers, timeouts
 * and any body. It then reads the whole response into memory. Nested finally blocks close the
 * output stream, the input stream and the connection on every path. IOExceptions from connecting,
 * writing or reading reach the caller.
 */
package com.norlanex.mdt.sdk.common.network;

import android.content.Context;

import com.norlanex.mdt.sdk.util.IOUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Sends one NetworkInfo over HttpURLConnection.
 */
public class NetworkRequest {

	private final NetworkInfo info;

	public NetworkRequest(NetworkInfo info) {
		this.info = info;
	}

	/**
	 * Returns the response body for a 200 answer and null for any other status.
	 */
	public byte[] makeRequest(Context context) throws IOException {
		// A malformed URL throws here, before the try block, so there is no connection to close.
		HttpURLConnection conn = (HttpURLConnection) new URL(info.getUrl()).openConnection();
		try {
			// The connection may take up to 30 seconds to open, and each read may wait up to 60
			// seconds for data.
			conn.setConnectTimeout(30 * 1000);
			conn.setReadTimeout(60 * 1000);
			conn.setRequestMethod(info.getMethod());
			for (Map.Entry<String, String> header : info.getHeaders().entrySet()) {
				conn.setRequestProperty(header.getKey(), header.getValue());
			}
			if (info.getReqContent() != null) {
				// setDoOutput must be called before getOutputStream. A non-null but empty array
				// still switches the connection to output.
				conn.setDoOutput(true);
				OutputStream out = conn.getOutputStream();
				try {
					out.write(info.getReqContent());
				} finally {
					IOUtil.close(out);
				}
			}
			// This call sends the request if that hasn't happened yet. Any status other than
			// exactly 200 gives null, including 204.
			if (conn.getResponseCode() != 200) {
				return null;
			}
			InputStream in = conn.getInputStream();
			try {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				IOUtil.copy(in, body);
				// The entire body is buffered, so a large response is held fully in memory.
				return body.toByteArray();
			} finally {
				IOUtil.close(in);
			}
		} finally {
			// Runs after the inner finally blocks have closed the streams, even when an exception
			// was thrown.
			IOUtil.close(conn);
		}
	}
}
