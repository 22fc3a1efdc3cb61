/*
 * Becomes the process-wide default uncaught-exception handler, saves each crash's stack trace into
 * the private preferences file "crash_log_sp" keyed by the time in ms, then passes the crash on to
 * the handler it replaced. uploadCrashLog later reads every saved trace, clears the store and
 * hands the traces to CHExecutor.reportError. init must run before uploadCrashLog, which
 * dereferences prefs.
 */
package com.norlanex.mdt.sdk.shell;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.adt.core.DeveloperLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final CrashHandler INSTANCE = new CrashHandler();

	/**
	 * A second init finds this instance already installed and keeps the handler saved the first
	 * time, so crashes chain to the original handler rather than to this one.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;

	private SharedPreferences prefs;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		DeveloperLog.debug("carsh hanlder init");
		this.prefs = context.getSharedPreferences("crash_log_sp", Context.MODE_PRIVATE);
		if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)) {
			this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		}
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable error) {
		try {
			saveCrash(error);
			if (defaultHandler != null && defaultHandler != this && !(defaultHandler instanceof CrashHandler)) {
				defaultHandler.uncaughtException(thread, error);
			}
		} catch (Throwable e) {
			DeveloperLog.error("uncaughtException error", e);
		}
	}

	private void saveCrash(Throwable error) {
		DeveloperLog.debug("handleException");
		if (error == null || this.prefs == null) {
			DeveloperLog.debug("empty params");
			return;
		}
		// At most 10 traces are stored; later crashes are dropped until uploadCrashLog clears the
		// store.
		if (this.prefs.getAll() != null && this.prefs.getAll().size() >= 10) {//最多保存10条
			DeveloperLog.debug("handleException more than 10 lines return");
			return;
		}
		DeveloperLog.error("save error to sp", error);
		ByteArrayOutputStream errLog = new ByteArrayOutputStream(1024);
		error.printStackTrace(new PrintStream(errLog, true));
		try {
			String errString = errLog.toString("UTF-8");
			if (!TextUtils.isEmpty(errString)) {
				SharedPreferences.Editor editor = this.prefs.edit();
				// Two crashes in the same millisecond share a key, so the second overwrites the
				// first.
				editor.putString(Long.toString(System.currentTimeMillis()), errString.trim());
				// commit, not apply: the previous handler may end the process as soon as this returns.
				editor.commit();
				DeveloperLog.debug("save error success");
			}
		} catch (UnsupportedEncodingException e) {
			DeveloperLog.error("save error fail", e);
		}
	}

	public void uploadCrashLog(final Context context) {
		DeveloperLog.debug("upload crash logs");
		Map<String, ?> errors = this.prefs.getAll();
		// Cleared before sending is attempted, so these traces are gone even if the upload never
		// happens.
		this.prefs.edit().clear().apply();
		if (errors.size() == 0) {
			DeveloperLog.debug("no crash logs return");
			return;
		}
		CHExecutor.getInstance().reportError(context, errors);
	}
}
