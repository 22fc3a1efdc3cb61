/*
 * Turns the Base64 text of the config into raw bytes; null stands for both missing and malformed
 * input.
 */
package com.adt.core;

import android.util.Base64;

/**
 * The config payload comes Base64-encoded; decode gives the gzipped bytes beneath.
 */
public class ConfigDecoder {

	/**
	 * Returns null for null input and for bytes that are not Base64.
	 */
	public static byte[] decode(byte[] data) {
		if (data == null) {
			return null;
		}
		try {
			return Base64.decode(data, Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
