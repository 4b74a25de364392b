/*
 * Stand-in for the maker's "more games" helper: the highlight is a default-preferences flag, true
 * until reset; more games open as a market search.
 */
package com.melverio.api.promptclient.more;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

public class MoreHelper {

	private static final String KEY_HIGHLIGHT = "more_highlighted";

	public static boolean isMoreHighlighted(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_HIGHLIGHT, true);
	}

	public static void resetMoreHighlight(Context context) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY_HIGHLIGHT, false).commit();
	}

	public static void showMoreGames(Context context, String fg) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + Uri.encode(fg))));
	}
}
