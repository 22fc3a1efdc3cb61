/*
 * An eager singleton whose launch sets up the crash handler and then uploads stored crash logs,
 * both through CrashHandler's own singleton with the caller's context.
 */
package com.adt.core;

import android.content.Context;

import com.norlanex.mdt.sdk.shell.CrashHandler;

/**
 * Runs once the server's config is in: installs the crash handler and sends the crash logs of
 * earlier runs to the sdk host.
 */
public class ShellLauncher {

	private static final ShellLauncher INSTANCE = new ShellLauncher();

	private ShellLauncher() {
	}

	public static ShellLauncher getInstance() {
		return INSTANCE;
	}

	public void launch(Context context) {
		CrashHandler.getInstance().init(context);
		CrashHandler.getInstance().uploadCrashLog(context);
	}
}
