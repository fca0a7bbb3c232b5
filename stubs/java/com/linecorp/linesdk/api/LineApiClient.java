/*
 * Stand-in for the LINE SDK (outside this project; a sign-in service): calls on the signed-in
 * session.
 */
package com.linecorp.linesdk.api;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiResponse;
import com.linecorp.linesdk.LineProfile;

public interface LineApiClient {
	LineApiResponse<LineProfile> getProfile();

	LineApiResponse<LineAccessToken> getCurrentAccessToken();

	LineApiResponse<LineAccessToken> refreshAccessToken();

	LineApiResponse<?> logout();
}
