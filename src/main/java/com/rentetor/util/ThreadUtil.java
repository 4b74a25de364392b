/*
 * Sleeps the current thread and swallows InterruptedException, so callers need no try block.
 */
package com.rentetor.util;

public class ThreadUtil {

	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}
}
