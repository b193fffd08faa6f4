/*
 * Stand-in for EasyTracker of the Google Analytics v3 SDK, which no registry serves.
 * It holds only what the screens call and sends nothing.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class EasyTracker {

	private static final EasyTracker INSTANCE = new EasyTracker();

	public static EasyTracker getInstance(Context context) {
		return INSTANCE;
	}

	/**
	 * These bodies are empty here. The real EasyTracker starts a tracking session and can send a
	 * screen view for the activity.
	 */
	public void activityStart(Activity activity) {
	}

	public void activityStop(Activity activity) {
	}
}
