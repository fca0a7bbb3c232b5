/*
 * Stand-in for the LINE SDK (outside this project; a sign-in service). The login intent addresses
 * LINE with the channel id; LINE answers with the extras read below. A successful login becomes the
 * session that LineApiClient reports.
 */
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;

public class LineLoginApi {
	private static final String ACTION_LOGIN = "com.linecorp.linesdk.auth.LOGIN";
	/** The last successful login, until logout. */
	public static LineLoginResult session = null;

	public static Intent getLoginIntent(Context context, String channelId) {
		return new Intent(ACTION_LOGIN).setPackage("jp.naver.line.android").putExtra("channel_id", channelId);
	}

	/** No answer at all is an internal error. */
	public static LineLoginResult getLoginResultFromIntent(Intent answer) {
		if (answer == null || answer.getStringExtra("response_code") == null) {
			return new LineLoginResult(LineApiResponseCode.INTERNAL_ERROR, null, null);
		}
		LineApiResponseCode code = LineApiResponseCode.valueOf(answer.getStringExtra("response_code"));
		if (code != LineApiResponseCode.SUCCESS) {
			return new LineLoginResult(code, null, null);
		}
		String pictureUrl = answer.getStringExtra("picture_url");
		LineProfile profile = new LineProfile(answer.getStringExtra("user_id"), answer.getStringExtra("display_name"),
				pictureUrl == null ? null : Uri.parse(pictureUrl), answer.getStringExtra("status_message"));
		LineAccessToken token = new LineAccessToken(answer.getStringExtra("access_token"), answer.getLongExtra("expires_in", 0));
		session = new LineLoginResult(code, profile, new LineCredential(token));
		return session;
	}
}
