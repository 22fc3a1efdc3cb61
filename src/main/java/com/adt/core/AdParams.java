/*
 * Collects request parameters in insertion order, and build joins them into a query string with
 * every key and value form-encoded as UTF-8.
 */
package com.adt.core;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Query parameters kept in insertion order; build() gives them URL-encoded as "a=1&b=2".
 */
public class AdParams {

	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public AdParams put(String key, String value) {
		// A null value is stored as an empty string, so build gives "key=" for it. Putting the
		// same key again replaces its value but keeps its first position.
		params.put(key, value == null ? "" : value);
		return this;
	}

	public AdParams put(String key, int value) {
		return put(key, Integer.toString(value));
	}

	public String build() {
		StringBuilder query = new StringBuilder();
		try {
			for (Map.Entry<String, String> param : params.entrySet()) {
				if (query.length() > 0) {
					query.append('&');
				}
				// URLEncoder uses form encoding, so "a b&c" becomes "a+b%26c".
				query.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			// Every Java runtime must support UTF-8, so this branch is not expected to run.
			throw new IllegalStateException(e);
		}
		return query.toString();
	}
}
