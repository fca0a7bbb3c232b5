/*
 * Robolectric tests of the static helpers the game calls through AppJNIHelper: device identifiers,
 * network and signal codes, installed apps, URLs and settings, the clipboard, analytics events and
 * local notifications. Each test starts the game first, then sets shadow state on system services
 * before calling the helpers. Local notifications are checked end to end: scheduleNotify sets an
 * alarm through LocalNotification, firing that alarm runs TriggerReceiver, and cancelNofity
 * removes both the alarm and the shown notification.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.telephony.CellSignalStrength;
import android.telephony.TelephonyManager;

import com.facebook.appevents.AppEventsLogger;
import com.pokerthai_sangong.poker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.SignalStrengthBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class AppJNIHelperTest {
	@Test
	public void deviceIdsAreRecordedAndChecked() {
		PokerThaiTPAppActivity activity = Game.start().get();

		// Reading the device id needs READ_PHONE_STATE granted first.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setDeviceId("356938035643809");
		WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		shadowOf(wifi.getConnectionInfo()).setMacAddress("aa:bb:cc:dd:ee:ff");
		// The record joins, in order, the model, the release, the MAC without colons and the
		// unique UUID without dashes, with imei appended last.
		String record = "model:" + Build.MODEL + "&version_release:" + Build.VERSION.RELEASE
				+ "&wifi_mac:aabbccddeeff&uuid:" + AppJNIHelper.getUniqueUUID().replace("-", "");
		assertEquals(record + "&imei:356938035643809", AppJNIHelper.getIMEI());
		// An all-zero device id is not used; the imei field falls back to the MAC digits.
		shadowOf(telephony).setDeviceId("000000000000000");
		assertEquals(record + "&imei:aabbccddeeff", AppJNIHelper.getIMEI());

		// The short id is "35" followed by the last digit of the length of each of seven build
		// fields; for example, a BOARD of length 12 adds 2. Its hash and the serial's hash form
		// the UUID's two halves.
		String shortId = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.CPU_ABI.length() % 10
				+ Build.DEVICE.length() % 10 + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10;
		assertEquals(new UUID(shortId.hashCode(), Build.SERIAL.hashCode()).toString(), AppJNIHelper.getUniqueUUID());
		// Random UUIDs come as 32 lowercase hex digits with no dashes, and two calls differ.
		assertTrue(AppJNIHelper.getRandomUUID().matches("[0-9a-f]{32}"));
		assertFalse(AppJNIHelper.getRandomUUID().equals(AppJNIHelper.getRandomUUID()));
		// check rejects an empty id and a run of zeros, and accepts a real-looking id.
		assertFalse(AppJNIHelper.check(""));
		assertFalse(AppJNIHelper.check("00000000000000"));
		assertTrue(AppJNIHelper.check("356938035643809"));
	}

	@Test
	public void networkCodesFollowTheDevicesState() {
		PokerThaiTPAppActivity activity = Game.start().get();
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

		// With no active network, every code reports -1.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertFalse(AppJNIHelper.isNetworkReachable());
		assertEquals(-1, AppJNIHelper.getNetworkType());
		assertEquals(-1, AppJNIHelper.getConnectedType(activity));
		assertEquals(-1, AppJNIHelper.getSignalLevel());

		NetworkInfo wifiInfo = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(connectivity).setActiveNetworkInfo(wifiInfo);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifiInfo);
		WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// Wifi gives a signal level of 1000 before a BSSID and RSSI are set on the connection, and
		// 1005 with an RSSI of -50.
		assertEquals(1000, AppJNIHelper.getSignalLevel());
		shadowOf(wifi.getConnectionInfo()).setBSSID("00:11:22:33:44:55");
		shadowOf(wifi.getConnectionInfo()).setRssi(-50);
		assertTrue(AppJNIHelper.isNetworkReachable());
		// The network type is 100 for wifi and 0 for mobile.
		assertEquals(100, AppJNIHelper.getNetworkType());
		assertEquals(ConnectivityManager.TYPE_WIFI, AppJNIHelper.getConnectedType(activity));
		assertTrue(AppJNIHelper.isWifiConnected(activity));
		assertEquals(1005, AppJNIHelper.getSignalLevel());

		NetworkInfo mobileInfo = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(connectivity).setActiveNetworkInfo(mobileInfo);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobileInfo);
		assertEquals(0, AppJNIHelper.getNetworkType());
		assertTrue(new AppJNIHelper().isMobileConnected(activity));
		// Without a signal strength the mobile dBm is -1. An LTE cell with RSRP -105 reports -105
		// and a signal level of 1999.
		assertEquals(-1, AppJNIHelper.getMobileDbm());
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		CellSignalStrength lte = CellSignalStrengthLteBuilder.newBuilder().setRsrp(-105).build();
		shadowOf(telephony).setSignalStrength(SignalStrengthBuilder.newBuilder()
				.setCellSignalStrengths(Collections.singletonList(lte)).build());
		assertEquals(-105, AppJNIHelper.getMobileDbm());
		assertEquals(1999, AppJNIHelper.getSignalLevel());
	}

	@Test
	public void installedAppsUrlsSettingsClipboardAndEvents() throws Exception {
		PokerThaiTPAppActivity activity = Game.start().get();
		assertFalse(AppJNIHelper.isAPPInstalled("jp.naver.line.android"));
		// With neither package installed, isInstallPackage is false; with both installed it turns
		// true.
		assertFalse(AppJNIHelper.isInstallPackage());
		Game.install("jp.naver.line.android");
		Game.install("com.facebook.katana");
		assertTrue(AppJNIHelper.isAPPInstalled("jp.naver.line.android"));
		assertTrue(AppJNIHelper.isInstallPackage());

		AppJNIHelper.openURL("https://example.com/event");
		Intent any = shadowOf(activity).getNextStartedActivity();
		// With no browser registered, openURL leaves the intent unbound, so any handler may take
		// it.
		assertNull(any.getComponent());
		assertEquals("https://example.com/event", any.getDataString());
		// the device's stock browser, which views web URLs
		ComponentName stock = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addDataScheme("https");
		// Once a stock browser that handles https is present, openURL binds the intent to that
		// component.
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(stock);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(stock, web);
		AppJNIHelper.openURL("https://example.com/event");
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.android.browser.BrowserActivity", browser.getComponent().getClassName());
		assertEquals("https://example.com/event", browser.getDataString());
		// the game calls it through JNI, which reaches private methods
		ReflectionHelpers.callStaticMethod(AppJNIHelper.class, "openSetting");
		Intent settings = shadowOf(activity).getNextStartedActivity();
		assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
		// The data is the game's own package, so the settings screen shows this app.
		assertEquals(Uri.parse("package:com.pokerthai_sangong.poker"), settings.getData());

		// An empty clipboard reads back as an empty string, not null.
		assertEquals("", AppJNIHelper.getStrFromClip());
		AppJNIHelper.copyStrToClip("room 1234");
		// The copy is posted to the main thread, so the looper is idled before reading back.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("room 1234", AppJNIHelper.getStrFromClip());

		AppJNIHelper.logEvent("level_up");
		// The event name should be the last entry in AppEventsLogger's record.
		assertEquals("level_up", AppEventsLogger.loggedEvents.get(AppEventsLogger.loggedEvents.size() - 1));
	}

	@Test
	public void localNotificationsShowWhenDueUnlessCancelledOrInGame() throws Exception {
		ActivityController<PokerThaiTPAppActivity> game = Game.start();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) game.get().getSystemService(Context.ALARM_SERVICE));
		NotificationManager notifications = (NotificationManager) game.get().getSystemService(Context.NOTIFICATION_SERVICE);

		long now = ShadowSystem.currentTimeMillis();
		int id = AppJNIHelper.scheduleNotify("Your chips are ready", 3600);
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// LocalNotification.schedule takes "at" in seconds and multiplies it by 1000. The trigger
		// can therefore miss now + 3,600,000 ms by up to a second, which the 2 s margin covers.
		assertTrue(Math.abs(alarm.getTriggerAtMs() - (now + 3600 * 1000)) < 2000);

		// The game is still resumed, so TriggerReceiver finds the foreground flag set and posts
		// nothing.
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(notifications).getNotification(id));

		// Pausing clears the flag, so the same alarm now posts the notification under id.
		game.pause();
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Notification shown = shadowOf(notifications).getNotification(id);
		// The title is the app's label, which TriggerReceiver loads.
		assertEquals("Poker", shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Your chips are ready", shown.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(R.drawable.ic_stat_gcm, shown.getSmallIcon().getResId());
		// Depending on the API level, the large icon sits in extras or on the notification, so
		// either is accepted.
		assertTrue(shown.extras.containsKey(Notification.EXTRA_LARGE_ICON) || shown.getLargeIcon() != null);

		int later = AppJNIHelper.scheduleNotify("Tournament starts", 60);
		// Ids come from the lastId counter in preferences, which each schedule raises by one.
		assertTrue(later != id);
		AppJNIHelper.cancelNofity(later);
		AppJNIHelper.cancelNofity(id);
		// cancel matches each alarm with a TriggerReceiver intent that has no extras.
		// PendingIntent matching ignores extras, so the request code id alone picks the alarm, and
		// the shown notification with that id is removed as well.
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		assertNull(shadowOf(notifications).getNotification(id));
	}
}
