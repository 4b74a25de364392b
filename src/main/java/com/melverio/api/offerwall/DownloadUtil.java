/*
 * Opens the market details page for a package, tagging the visit with the current game as
 * referrer.
 */
package com.melverio.api.offerwall;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class DownloadUtil {
	public static void Download(Activity activity,String _package,String curGame){
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(getMarketUri(_package, curGame)));
		activity.startActivity(intent);
	}

	// market link carrying the current game as referrer
	private static String getMarketUri(String _package, String curGame) {
		// The referrer is percent-encoded so it stays one query value; package "p.q" and game "g"
		// give
		// "...id=p.q&referrer=utm_source%3Doffer%26utm_medium%3Dg%26utm_term%3Dg%26utm_campaign%3Doffer".
		StringBuilder sb = new StringBuilder("market://details?id=");
		sb.append(_package).append("&referrer=utm_source%3Doffer%26utm_medium%3D").append(curGame)
				.append("%26utm_term%3D").append(curGame).append("%26utm_campaign%3Doffer");
		return sb.toString();
	}
}
