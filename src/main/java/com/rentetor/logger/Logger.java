/*
 * error logs either a text or a Throwable with its stack trace. info joins its parts with single
 * spaces, so (cls, "a", 2) logs "a 2".
 */
package com.rentetor.logger;

import android.util.Log;

/**
 * Writes through android.util.Log, tagged with the calling class's simple name.
 */
public class Logger {

	public void error(Class<?> cls, String msg) {
		Log.e(cls.getSimpleName(), msg);
	}

	public void error(Class<?> cls, Throwable t) {
		// String.valueOf turns a null message into "null", so Log.e always gets text.
		Log.e(cls.getSimpleName(), String.valueOf(t.getMessage()), t);
	}

	public void info(Class<?> cls, Object... parts) {
		StringBuilder sb = new StringBuilder();
		for (Object part : parts) {
			if (sb.length() > 0) {
				sb.append(' ');
			}
			sb.append(part);
		}
		Log.i(cls.getSimpleName(), sb.toString());
	}
}
