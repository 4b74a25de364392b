/*
 * Checks whether external storage is mounted and writable, which excludes read-only states.
 */
package com.rentetor.util;

import android.os.Environment;

public class AndroidUtil {

	public static boolean hasSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
