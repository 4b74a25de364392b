/*
 * Stand-in for the Google Analytics for Mobile tracker: it queues the events of an open session
 * and, on dispatch, logs the queue (tag analytics) and empties it. Nothing is sent.
 */
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalyticsTracker {

	private static final String TAG = "analytics";
	private static GoogleAnalyticsTracker sInstance;

	private final List<String> mEvents = new ArrayList<String>();
	private boolean mSessionOpen;

	public static synchronized GoogleAnalyticsTracker getInstance() {
		if (sInstance == null) {
			sInstance = new GoogleAnalyticsTracker();
		}
		return sInstance;
	}

	public synchronized void startNewSession(String accountId, Context context) {
		mSessionOpen = true;
		Log.i(TAG, "session started " + accountId);
	}

	public synchronized void stopSession() {
		mSessionOpen = false;
		Log.i(TAG, "session stopped");
	}

	public synchronized void trackEvent(String category, String action, String label, int value) {
		if (mSessionOpen) {
			mEvents.add(category + "/" + action + "/" + label + "/" + value);
		}
	}

	public synchronized void dispatch() {
		Log.i(TAG, "dispatch " + mEvents);
		mEvents.clear();
	}
}
