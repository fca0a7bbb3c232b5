/*
 * Robolectric tests that drive LineHelper and AppWebView from a game activity made by Game.start,
 * which clears the helper singletons and the calls GameLayer recorded for the C++ layer. Login is
 * checked by catching the for-result request that LineHelper starts and sending back a result
 * intent that carries LINE's answer. The outcome arrives as the second argument of the
 * "nativeLineLoginResult" callback. Sharing and opening LINE are checked before and after its
 * package and launcher activity are registered with the shadow package manager. The web screen is
 * checked through the URL its WebView shadow loaded last.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.linecorp.linesdk.LineApiResponseCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class LineAndWebTest {
	/**
	 * Package that Game.install registers and that the share and open intents are expected to
	 * name.
	 */
	private static final String LINE = "jp.naver.line.android";

	/** LINE answers the login that LineHelper started, through the game activity. */
	private static LineHelper.TLineLoginResult answerLogin(Activity activity, Intent answer) {
		// login must run first: the request read next is the one it started, and without it
		// request would be null and the next line would throw.
		LineHelper.getInstance().login();
		IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("1653000000", request.intent.getStringExtra("channel_id"));
		// receiveResult delivers the answer to the activity's onActivityResult, paired with the
		// original request, which is how the result gets back to LineHelper.
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, answer);
		// The TLineLoginResult is the callback's second argument; only the latest call is read.
		return (LineHelper.TLineLoginResult) GameLayer.last("nativeLineLoginResult")[1];
	}

	@Test
	public void lineLoginProfileTokenAndLogout() {
		PokerThaiTPAppActivity activity = Game.start().get();
		LineHelper line = LineHelper.getInstance();
		// logout right after init makes the test start logged out.
		line.init("1653000000");
		line.logout();
		assertFalse(line.isLogin());

		LineHelper.TLineLoginResult result = answerLogin(activity, new Intent().putExtra("response_code", "SUCCESS")
				.putExtra("user_id", "U42").putExtra("display_name", "Somchai").putExtra("picture_url", "https://example.com/p.png")
				.putExtra("access_token", "token-1").putExtra("expires_in", 86400000L));
		// The code is compared by enum ordinal, so the result carries it as an int.
		assertEquals(LineApiResponseCode.SUCCESS.ordinal(), result.code);
		assertEquals("U42", result.profile.userId);
		assertEquals("Somchai", result.profile.displayName);
		assertEquals("https://example.com/p.png", result.profile.pictureUrl);
		assertEquals("", result.profile.statusMessage);
		assertEquals("token-1", result.profile.accessToken);
		assertEquals("86400000", result.profile.expires);
		assertTrue(line.isLogin());
		assertEquals("Somchai", line.getProfile().displayName);

		// refreshToken has to replace the access token but keep the expiry.
		line.refreshToken();
		assertNotEquals("token-1", line.getProfile().accessToken);
		assertEquals("86400000", line.getProfile().expires);

		line.logout();
		assertFalse(line.isLogin());
		// After logout the profile is still there, with its fields emptied rather than null.
		assertEquals("", line.getProfile().userId);

		// A CANCEL answer with no profile extras gives an empty profile and leaves the player
		// logged out.
		result = answerLogin(activity, new Intent().putExtra("response_code", "CANCEL"));
		assertEquals(LineApiResponseCode.CANCEL.ordinal(), result.code);
		assertEquals("", result.profile.userId);
		assertFalse(line.isLogin());
	}

	@Test
	public void lineShareAndOpenNeedLineInstalled() {
		PokerThaiTPAppActivity activity = Game.start().get();
		LineHelper line = LineHelper.getInstance();
		line.share("Join my table");
		assertFalse(line.openLineApp());
		// Neither share nor openLineApp may start anything while LINE is not installed.
		assertNull(shadowOf(activity).getNextStartedActivity());

		Game.install(LINE);
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = LINE;
		launcher.activityInfo.name = LINE + ".Main";
		// Without this launcher entry, a MAIN/LAUNCHER intent limited to LINE's package would
		// resolve to nothing.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(LINE), launcher);

		line.share("Join my table");
		// The started intent wraps the real share intent in EXTRA_INTENT.
		Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("jp.naver.line.android.activity.selectchat.SelectChatActivity", share.getComponent().getClassName());
		assertEquals("Join my table", share.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(line.openLineApp());
		IntentForResult open = shadowOf(activity).getNextStartedActivityForResult();
		// openLineApp starts LINE for a result with request code 2.
		assertEquals(2, open.requestCode);
		assertEquals(LINE, open.intent.getComponent().getPackageName());
	}

	@Test
	public void webViewScreenLoadsUpdatesAndRemovesThePage() {
		// An empty url makes the screen finish itself right after setup.
		assertTrue(Robolectric.buildActivity(AppWebView.class, new Intent().putExtra("url", "")).setup().get().isFinishing());

		AppWebView screen = Robolectric.buildActivity(AppWebView.class, new Intent().putExtra("url", "https://example.com/rules")).setup().get();
		// Idling runs work posted to the main looper, so the first load has happened before it is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		LinearLayout layout = (LinearLayout) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		WebView web = (WebView) layout.getChildAt(0);
		assertEquals("https://example.com/rules", shadowOf(web).getLastLoadedUrl());

		// updateURL loads into the same WebView instead of making a new one.
		screen.updateURL("https://example.com/faq");
		assertEquals("https://example.com/faq", shadowOf(web).getLastLoadedUrl());
		// removeWebView both detaches the WebView from the layout and destroys it.
		screen.removeWebView();
		assertEquals(0, layout.getChildCount());
		assertTrue(shadowOf(web).wasDestroyCalled());
	}
}
