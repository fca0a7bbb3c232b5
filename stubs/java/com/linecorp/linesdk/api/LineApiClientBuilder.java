/*
 * Stand-in for the LINE SDK (outside this project; a sign-in service). The client it builds reports
 * the session of the last successful login (LineLoginApi.session) until logout.
 */
package com.linecorp.linesdk.api;

import android.content.Context;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiResponse;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;

import java.util.UUID;

public class LineApiClientBuilder {
	/**
	 * Both arguments are ignored here, while the SDK's builder rejects an empty channel id.
	 */
	public LineApiClientBuilder(Context context, String channelId) {
	}

	public LineApiClient build() {
		return new LineApiClient() {
			private <R> LineApiResponse<R> answer(R data) {
				return new LineApiResponse<R>(data == null ? LineApiResponseCode.INTERNAL_ERROR : LineApiResponseCode.SUCCESS, data);
			}

			@Override
			public LineApiResponse<LineProfile> getProfile() {
				LineLoginResult session = LineLoginApi.session;
				return answer(session == null ? null : session.getLineProfile());
			}

			@Override
			public LineApiResponse<LineAccessToken> getCurrentAccessToken() {
				LineLoginResult session = LineLoginApi.session;
				return answer(session == null ? null : session.getLineCredential().getAccessToken());
			}

			@Override
			public LineApiResponse<LineAccessToken> refreshAccessToken() {
				LineLoginResult session = LineLoginApi.session;
				if (session == null) {
					return answer(null);
				}
				// A refresh here makes a random token locally and keeps the old expiry, calling no
				// server as the SDK would.
				LineAccessToken token = new LineAccessToken(UUID.randomUUID().toString(),
						session.getLineCredential().getAccessToken().getExpiresInMillis());
				LineLoginApi.session = new LineLoginResult(LineApiResponseCode.SUCCESS, session.getLineProfile(), new LineCredential(token));
				return answer(token);
			}

			@Override
			public LineApiResponse<?> logout() {
				LineLoginResult session = LineLoginApi.session;
				LineLoginApi.session = null;
				return answer(session);
			}
		};
	}
}
