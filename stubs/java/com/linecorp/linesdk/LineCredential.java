/*
 * Stand-in for the LINE SDK (outside this project; a sign-in service): what a login grants.
 */
package com.linecorp.linesdk;

public class LineCredential {
	private final LineAccessToken mAccessToken;

	public LineCredential(LineAccessToken accessToken) {
		mAccessToken = accessToken;
	}

	public LineAccessToken getAccessToken() {
		return mAccessToken;
	}
}
