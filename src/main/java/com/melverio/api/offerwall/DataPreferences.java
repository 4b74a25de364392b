/*
 * Persists the random number used in device ids in the default shared preferences; init must run
 * first, since get and set use prefsdata unguarded.
 */
package com.melverio.api.offerwall;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class DataPreferences {

	public static SharedPreferences prefsdata;

	public static void init(Context context) {
		if (prefsdata == null)
			prefsdata = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static void setRanNum(String str) {
		SharedPreferences.Editor editor = prefsdata.edit();
		editor.putString("RanNum", str);
		// commit writes synchronously before returning.
		editor.commit();
	}

	public static String getRanNum() {
		return prefsdata.getString("RanNum", null);
	}

}
