/*
 * Forwards debug and error messages to AdLog, so both reach logcat under AdLog's single tag.
 */
package com.adt.core;

import com.adt.internal.AdLog;

/**
 * The shell's log, written the same way as AdLog.
 */
public class DeveloperLog {

	public static void debug(String msg) {
		AdLog.debug(msg);
	}

	public static void error(String msg, Throwable tr) {
		AdLog.error(msg, tr);
	}
}
