/*
 * Runs each task on a shared cached thread pool, which reuses an idle thread or else starts a new
 * one, so tasks do not wait behind one another.
 */
package com.norlanex.mdt.sdk.shell;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Worker threads for the SDK's network calls, kept off the UI thread.
 */
public class LoadExecutor {

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	public static void execute(Runnable runnable) {
		EXECUTOR.execute(runnable);
	}
}
