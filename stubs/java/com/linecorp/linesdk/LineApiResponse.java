/*
 * Stand-in for the LINE SDK (outside this project; a sign-in service): the answer to a LINE call.
 */
package com.linecorp.linesdk;

public class LineApiResponse<R> {
	private final LineApiResponseCode mResponseCode;
	private final R mResponseData;

	public LineApiResponse(LineApiResponseCode responseCode, R responseData) {
		mResponseCode = responseCode;
		mResponseData = responseData;
	}

	public boolean isSuccess() {
		return mResponseCode == LineApiResponseCode.SUCCESS;
	}

	public R getResponseData() {
		return mResponseData;
	}
}
