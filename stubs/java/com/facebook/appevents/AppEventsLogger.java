/*
 * Stand-in for the Facebook SDK's AppEventsLogger (outside this project; it reports to Facebook's
 * ad analytics). It keeps the events it was handed, in order, so that they can be read.
 */
package com.facebook.appevents;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppEventsLogger {
	public static final List<String> loggedEvents = new CopyOnWriteArrayList<String>();

	private AppEventsLogger() {
	}

	public static AppEventsLogger newLogger(Context context) {
		return new AppEventsLogger();
	}

	public void logEvent(String eventName) {
		loggedEvents.add(eventName);
	}
}
