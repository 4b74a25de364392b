/*
 * Stand-in for the maker's prompt client (cross-promotion ads): a plain placeholder dialog with an
 * OK button, shown on the UI thread. No ad is fetched.
 */
package com.melverio.api.promptclient.prompt;

import android.app.Activity;
import android.app.AlertDialog;

public class PromptUtil {

	public static void show(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(activity).setMessage("More games are coming soon.")
						.setPositiveButton(android.R.string.ok, null).show();
			}
		});
	}
}
