/*
 * Stand-in for the LINE SDK (outside this project; a sign-in service): how a login ended.
 */
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;

/**
 * Unlike the SDK's result, this one carries no error data, so a failed login keeps only its code.
 */
public class LineLoginResult {
	private final LineApiResponseCode mResponseCode;
	private final LineProfile mLineProfile;
	private final LineCredential mLineCredential;

	public LineLoginResult(LineApiResponseCode responseCode, LineProfile lineProfile, LineCredential lineCredential) {
		mResponseCode = responseCode;
		mLineProfile = lineProfile;
		mLineCredential = lineCredential;
	}

	public LineApiResponseCode getResponseCode() {
		return mResponseCode;
	}

	public LineProfile getLineProfile() {
		return mLineProfile;
	}

	public LineCredential getLineCredential() {
		return mLineCredential;
	}
}
