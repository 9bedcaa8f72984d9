/*
 * Stand-in for the Google Analytics library's GoogleAnalyticsTracker: accepts the calls and
 * does nothing; no event is stored or sent.
 */
package com.google.android.apps.analytics;

import android.content.Context;

public class GoogleAnalyticsTracker {
	private static GoogleAnalyticsTracker instance = new GoogleAnalyticsTracker();

	public static GoogleAnalyticsTracker getInstance() {
		return instance;
	}

	public void start(String accountId, int dispatchPeriod, Context context) {
	}

	public void trackEvent(String category, String action, String label, int value) {
	}

	public void stop() {
	}
}
