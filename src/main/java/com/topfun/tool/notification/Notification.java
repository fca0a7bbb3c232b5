package com.topfun.tool.notification;

/**
 * A notification scheduled by LocalNotification, known by its id.
 */
public class Notification {
	private final int mId;

	public Notification(int id) {
		mId = id;
	}

	public int getId() {
		return mId;
	}
}
