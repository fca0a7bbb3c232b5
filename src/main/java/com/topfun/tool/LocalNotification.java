package com.topfun.tool;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.topfun.tool.notification.Notification;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;

/**
 * Local notifications for the game: each is an alarm that TriggerReceiver turns into a
 * notification when it falls due, unless the game is on screen then.
 */
public class LocalNotification {
	private static final String TAG = "LocalNotification";
	private static final String CHANNEL_ID = "local_notification";
	private static LocalNotification mInstance = null;
	/** Set by onResume and cleared by onPause of the game activity. */
	private static boolean mIsInForeground = false;
	private Context mContext = null;

	public static LocalNotification getInstance() {
		if (mInstance == null) {
			mInstance = new LocalNotification(Cocos2dxHelper.getActivity());
		}
		return mInstance;
	}

	private LocalNotification(Context context) {
		mContext = context;
	}

	public void onResume(boolean multitasking) {
		mIsInForeground = true;
	}

	public void onPause(boolean multitasking) {
		mIsInForeground = false;
	}

	/**
	 * Options: "at" in epoch seconds, "text", and the drawable names "smallIcon" and "icon". The id
	 * comes from a counter kept in the preferences, as alarms outlive the process.
	 */
	public Notification schedule(JSONObject options) {
		SharedPreferences prefs = mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		int id = prefs.getInt("lastId", 0) + 1;
		prefs.edit().putInt("lastId", id).commit();

		Intent intent = new Intent(mContext, TriggerReceiver.class)
				.putExtra("id", id)
				.putExtra("text", options.optString("text"))
				.putExtra("smallIcon", options.optString("smallIcon"))
				.putExtra("icon", options.optString("icon"));
		AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC_WAKEUP, options.optLong("at") * 1000, pendingIntent(mContext, id, intent));
		return new Notification(id);
	}

	/** Removes the pending alarm, and the notification when it is shown already. */
	public void cancel(int id) {
		AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent(mContext, id, new Intent(mContext, TriggerReceiver.class)));
		((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
	}

	private static PendingIntent pendingIntent(Context context, int id, Intent intent) {
		return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/**
	 * Declared in the manifest, so that the alarm reaches it when the game is not running.
	 */
	public static class TriggerReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			int id = intent.getIntExtra("id", 0);
			if (mIsInForeground) {
				Log.d(TAG, "game on screen, notification " + id + " not posted");
				return;
			}
			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "notification", NotificationManager.IMPORTANCE_DEFAULT));
			}
			Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
					.setSmallIcon(drawable(context, intent.getStringExtra("smallIcon")))
					.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), drawable(context, intent.getStringExtra("icon"))))
					.setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
					.setContentText(intent.getStringExtra("text"))
					.setAutoCancel(true)
					.setContentIntent(PendingIntent.getActivity(context, id, launch, 0));
			manager.notify(id, builder.build());
		}

		private static int drawable(Context context, String name) {
			return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
		}
	}
}
