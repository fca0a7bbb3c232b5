/*
 * Robolectric tests for push notifications and for PermissionsHelper. push() plays GCM delivery
 * step by step: an ordered broadcast, a check that GcmIntentService was started, a direct run of
 * its onHandleIntent, then a read of the notification under id 10087. The permission test walks
 * requestPermissions through three states: nothing granted gives 1 and a system request, all
 * granted gives 2, and an app-op set to ignored gives 0. Answers with request code 1001 are passed
 * to the game as a boolean in the second argument of "nativeOnPermissionsResult".
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushAndPermissionsTest {
	/** GCM delivers the message; the receiver starts GcmIntentService, which the system then runs. */
	private static Notification push(Bundle extras) {
		Application app = RuntimeEnvironment.getApplication();
		app.sendOrderedBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtras(extras), null);
		// Idling delivers the broadcast, so the receiver has started the service before it is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
		// Robolectric does not run started services by itself, so the service is built here and
		// its onHandleIntent runs on the test thread with the same intent.
		Robolectric.buildIntentService(GcmIntentService.class, started).create().get().onHandleIntent(started);
		// Gives null when nothing was posted under that id.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(10087);
	}

	@Test
	public void pushMessagesPostTheirNotification() {
		// An empty message posts nothing.
		assertNull(push(new Bundle()));

		Bundle message = new Bundle();
		message.putString("title", "Chips");
		message.putString("message", "Your daily chips are here");
		Notification note = push(message);
		assertEquals("Chips", note.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Your daily chips are here", note.extras.getString(Notification.EXTRA_TEXT));

		// The same bundle is reused, so title and message are still set; the message type alone
		// changes the title.
		message.putString("message_type", "send_error");
		assertEquals("Send error: ", push(message).extras.getString(Notification.EXTRA_TITLE));
		message.putString("message_type", "deleted_messages");
		assertEquals("Deleted messages on server", push(message).extras.getString(Notification.EXTRA_TITLE));
	}

	@Test
	public void permissionsAreGrantedAskedOrRefusedAndTheAnswerReachesTheGame() {
		PokerThaiTPAppActivity activity = Game.start().get();
		PermissionsHelper helper = PermissionsHelper.getInstance();
		// 8 READ_PHONE_STATE, 22 WRITE_EXTERNAL_STORAGE
		assertEquals(1, helper.requestPermissions(8));
		// Only one permission is asked for code 8, read from the last request the activity made.
		assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		assertEquals(1, helper.requestPermissions("8|22"));

		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Once both permissions are granted, no request is made and 2 is returned for one code or
		// a list.
		assertEquals(2, helper.requestPermissions(8));
		assertEquals(2, helper.requestPermissions("8|22"));

		// Ignoring the write-storage app-op makes any request that includes 22 give 0, even though
		// the permission itself is granted.
		shadowOf((AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE))
				.setMode(AppOpsManager.OPSTR_WRITE_EXTERNAL_STORAGE, android.os.Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_IGNORED);
		assertEquals(0, helper.requestPermissions(22));
		assertEquals(0, helper.requestPermissions("8|22"));
		// 99 next to the granted 8 also gives 0.
		assertEquals(0, helper.requestPermissions("8|99"));

		String[] asked = { Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE };
		// The answers are fed straight to the activity, with no system dialog.
		activity.onRequestPermissionsResult(1001, asked, new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED });
		// Both granted gives true; one denied gives false.
		assertEquals(true, GameLayer.last("nativeOnPermissionsResult")[1]);
		activity.onRequestPermissionsResult(1001, asked, new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED });
		assertEquals(false, GameLayer.last("nativeOnPermissionsResult")[1]);
	}
}
