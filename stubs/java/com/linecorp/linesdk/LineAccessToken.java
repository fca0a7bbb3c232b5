/*
 * Stand-in for the LINE SDK (outside this project; a sign-in service): an access token and how long
 * it lasts.
 */
package com.linecorp.linesdk;

public class LineAccessToken {
	private final String mAccessToken;
	private final long mExpiresInMillis;

	public LineAccessToken(String accessToken, long expiresInMillis) {
		mAccessToken = accessToken;
		mExpiresInMillis = expiresInMillis;
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	public long getExpiresInMillis() {
		return mExpiresInMillis;
	}
}
