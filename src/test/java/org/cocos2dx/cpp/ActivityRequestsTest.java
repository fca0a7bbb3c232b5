/*
 * Robolectric tests for requests the game makes of its activity: sending an SMS and reporting the
 * outcome, opening a Facebook page, opening a web page or a store listing, and registering for
 * push messages. Each test starts the game through Game.start, then checks which activity it
 * started or what it handed back to the game, read through GameLayer. Broadcasts and posted work
 * only run once the main looper is idled. Background registration is waited for with sleeps or
 * with Game.await.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.SmsManager;

import com.android.internal.telephony.ISms;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ActivityRequestsTest {
	/** The device's SMS service, as far as SmsManager asks it before sending. */
	public static class SmsService {
		public IBinder asBinder() { return new Binder(); }
		public int getPreferredSmsSubscription() { return 1; }
	}

	@Test
	public void sendSmsSendsEachPartAndReportsTheSentResult() throws Exception {
		// Registers the proxy as the isms service, so SmsManager.getDefault can send here without
		// a telephony stack behind it.
		ShadowServiceManager.addBinderService("isms", ISms.class, ReflectionHelpers.createDelegatingProxy(ISms.class, new SmsService()));
		PokerThaiTPAppActivity activity = Game.start().get();

		activity.sendSMS("5556", "top up 35");
		ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("5556", sent.getDestinationAddress());
		assertEquals("top up 35", sent.getText());

		// The saved intent inside the sent PendingIntent is what the device broadcasts after
		// sending. Broadcasting it as an ordered broadcast lets the test choose the result code:
		// RESULT_OK should give 1 and a generic failure 0.
		Intent sentAction = shadowOf(sent.getSentIntent()).getSavedIntent();
		activity.sendOrderedBroadcast(sentAction, null, null, null, Activity.RESULT_OK, null, null);
		// Delivery is queued on the main looper, so the looper is idled before the callback value
		// is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, GameLayer.last("sendSMSResultCallback")[1]);
		activity.sendOrderedBroadcast(sentAction, null, null, null, SmsManager.RESULT_ERROR_GENERIC_FAILURE, null, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, GameLayer.last("sendSMSResultCallback")[1]);
	}

	@Test
	public void facebookPageOpensInTheAppElseOnTheWeb() {
		PokerThaiTPAppActivity activity = Game.start().get();
		Intent app = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/1234"));
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/1234"));
		// At first only the web intent resolves. checkActivities(true) makes starting an intent
		// that nothing resolves throw, so this first call has to fall back to the web address.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

		activity.openFaceBookApp("https://www.facebook.com/1234", "1234");
		assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());

		// Once the app's page intent resolves too, the same call opens the page in the app
		// instead.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(app, new ResolveInfo());
		activity.openFaceBookApp("https://www.facebook.com/1234", "1234");
		assertEquals(app.getData(), shadowOf(activity).getNextStartedActivity().getData());
	}

	@Test
	public void webViewGoesToPlayStoreOnlyWithPlayServicesAndAStoreUrl() {
		PokerThaiTPAppActivity activity = Game.start().get();

		// Without Play services installed, even a store URL opens the web address.
		activity.showWebView("https://example.com/news", "market://details?id=some.game");
		assertEquals("https://example.com/news", shadowOf(activity).getNextStartedActivity().getDataString());

		Game.install("com.google.android.gms");
		// The string "null" counts as no store URL, so the web address opens.
		activity.showWebView("https://example.com/news", "null");
		assertEquals("https://example.com/news", shadowOf(activity).getNextStartedActivity().getDataString());
		activity.showWebView("https://example.com/news", "market://details?id=some.game");
		// The store intent is read from the application's record of started activities, and it has
		// to be bound to the store package.
		Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("market://details?id=some.game", store.getDataString());
		assertEquals("com.android.vending", store.getPackage());
	}

	@Test
	public void pushRegistrationSendsIdToGameAndStoresItWithAppVersion() throws Exception {
		PokerThaiTPAppActivity activity = Game.start().get();
		// Cleared so that only calls made in this test are counted.
		GoogleCloudMessaging.calls.clear();

		activity.startGoogleMsgReg();
		// Registration runs off the main thread. The pause gives it time to report before the test
		// checks that, without Play services, nothing was sent and no call was made.
		Thread.sleep(200);
		assertNull(GameLayer.last("nativeSendGoogleMsgRegid2Server"));
		assertTrue(GoogleCloudMessaging.calls.isEmpty());

		Game.install("com.google.android.gms");
		activity.startGoogleMsgReg();
		String regid = (String) Game.await("nativeSendGoogleMsgRegid2Server")[1];
		SharedPreferences prefs = activity.getSharedPreferences("PokerThaiTPAppActivity", Context.MODE_PRIVATE);
		// The preferences may be written after the id reaches the game, so they are polled for up
		// to a second: 100 steps of 10 ms.
		for (int i = 0; i < 100 && !prefs.contains("appVersion"); i++) {
			Thread.sleep(10);
		}
		assertEquals(regid, prefs.getString(PokerThaiTPAppActivity.PROPERTY_REG_ID, ""));
		assertEquals(1, prefs.getInt("appVersion", 0));
		assertFalse(GoogleCloudMessaging.calls.contains("unregister"));

		// Cleared so that the report awaited next comes from the second registration, which, with
		// an id already stored, calls unregister.
		GameLayer.received.clear();
		activity.startGoogleMsgReg();
		Game.await("nativeSendGoogleMsgRegid2Server");
		assertTrue(GoogleCloudMessaging.calls.contains("unregister"));
	}
}
