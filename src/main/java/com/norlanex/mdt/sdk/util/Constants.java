/*
 * Holds the charset that AdRequest uses to turn a response body into a string.
 */
package com.norlanex.mdt.sdk.util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class Constants {

	public static final Charset UTF_8 = StandardCharsets.UTF_8;
}
