/*
 * Stand-in for the LINE SDK (outside this project; a sign-in service): the signed-in user's profile.
 */
package com.linecorp.linesdk;

import android.net.Uri;

/**
 * Unlike the LINE SDK's LineProfile, this one is not Parcelable, so it cannot be put in an intent
 * or bundle.
 */
public class LineProfile {
	private final String mUserId;
	private final String mDisplayName;
	private final Uri mPictureUrl;
	private final String mStatusMessage;

	public LineProfile(String userId, String displayName, Uri pictureUrl, String statusMessage) {
		mUserId = userId;
		mDisplayName = displayName;
		mPictureUrl = pictureUrl;
		mStatusMessage = statusMessage;
	}

	public String getUserId() {
		return mUserId;
	}

	public String getDisplayName() {
		return mDisplayName;
	}

	public Uri getPictureUrl() {
		return mPictureUrl;
	}

	public String getStatusMessage() {
		return mStatusMessage;
	}

	@Override
	public String toString() {
		return "LineProfile{userId='" + mUserId + "', displayName='" + mDisplayName + "'}";
	}
}
