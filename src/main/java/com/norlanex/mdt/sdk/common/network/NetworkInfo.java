/*
 * Describes one request. Two factories fix the method: GET has no headers and no body, while POST
 * takes both. NetworkRequest reads the getters when it opens the connection.
 */
package com.norlanex.mdt.sdk.common.network;

import java.util.Collections;
import java.util.Map;

/**
 * What one HTTP request sends: method, URL, headers and, for a POST, the body.
 */
public class NetworkInfo {

	private final String method;
	private final String url;
	private final Map<String, String> headers;
	/**
	 * This is the only non-final field, so setReqContent can replace the body after the object is
	 * built. A null body means NetworkRequest writes nothing.
	 */
	private byte[] reqContent;

	private NetworkInfo(String method, String url, Map<String, String> headers, byte[] reqContent) {
		this.method = method;
		this.url = url;
		// A null map is swapped for an empty one, so NetworkRequest can loop over the headers
		// without a null check.
		this.headers = headers == null ? Collections.<String, String>emptyMap() : headers;
		this.reqContent = reqContent;
	}

	public static NetworkInfo buildPostInfo(String url, Map<String, String> headers, byte[] reqContent) {
		return new NetworkInfo("POST", url, headers, reqContent);
	}

	public static NetworkInfo buildGetInfo(String url) {
		return new NetworkInfo("GET", url, null, null);
	}

	public String getMethod() {
		return method;
	}

	public String getUrl() {
		return url;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	/**
	 * Returns the array that is held, not a copy.
	 */
	public byte[] getReqContent() {
		return reqContent;
	}

	public void setReqContent(byte[] reqContent) {
		this.reqContent = reqContent;
	}
}
