package org.cocos2dx.cpp;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import org.cocos2dx.libIAPBluePay.R;

/**
 * This {@code IntentService} does the actual handling of the GCM message.
 * {@code GcmBroadcastReceiver} (a {@code WakefulBroadcastReceiver}) holds a partial wake lock for
 * this service while the service does its work. When the service is finished, it calls
 * {@code completeWakefulIntent()} to release the wake lock.
 */
public class GcmIntentService extends IntentService {
    public static final String TAG = "GcmIntentService";
    /**
     * One fixed ID for every notification, so each new message replaces the one already shown
     * instead of stacking.
     */
    public static int NOTIFICATION_ID = 10087;
    private NotificationManager mNotificationManager;
    NotificationCompat.Builder builder;

    public GcmIntentService() {
        // The name passed to IntentService only labels its worker thread. Intents are handled one
        // at a time on that thread.
        super("YOUR_GCM_SENDER_ID");
        Log.d(TAG,"Created");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            Log.d(TAG,"onHandleIntent recieve msg");
            Bundle extras = intent.getExtras();
            GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
            // The getMessageType() intent parameter must be the intent you received
            // in your BroadcastReceiver.
            String messageType = gcm.getMessageType(intent);

            // Empty extras skip all handling but still reach the wake-lock release below.
            if (!extras.isEmpty()) { // has effect of unparcelling Bundle
            /*
             * Filter messages based on message type. Since it is likely that
             * GCM will be extended in the future with new message types, just
             * ignore any message types you're not interested in, or that you
             * don't recognize.
             */
                if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
                        .equals(messageType)) {
                    sendNotification("Send error: ", extras.toString());
                } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
                        .equals(messageType)) {
                    sendNotification("Deleted messages on server", extras.toString());
                    // If it's a regular GCM message, do some work.
                } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
                        .equals(messageType)) {
					/*
					 * Send the notification.
					 */
                        if(extras.getString("title") != null && extras.getString("message") != null)
                            sendNotification(extras.getString("title"), extras.getString("message"));
                    // Every plain message is logged, whether or not it carried both "title" and
                    // "message" and so produced a notification.
                    Log.i(TAG, "Received: " + extras.toString());
                }
            }
            // Release the wake lock provided by the WakefulBroadcastReceiver.
            GcmBroadcastReceiver.completeWakefulIntent(intent);
        }
        catch(Exception e){
            Log.e(TAG, e.toString());
        }
    }
    // Put the message into a notification and post it.
    @SuppressLint("NewApi")
    private void sendNotification(String title, String msg) {
        // NewApi is suppressed because NotificationChannel and the channel builder are used only
        // behind the API 26 check below. Any failure here is logged and the message is dropped.
        Log.i(TAG, "sendNotification: " + title + " " + msg);
        try {
            // Request code 0 and no flags, so every call yields the same PendingIntent that opens
            // PokerThaiTPAppActivity.
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                    new Intent(this, PokerThaiTPAppActivity.class), 0);

            mNotificationManager = (NotificationManager)
                    this.getSystemService(Context.NOTIFICATION_SERVICE);
            // From API 26 a notification must name a channel. Older versions use the compat
            // builder with default sound, vibration and lights and an expandable big-text style.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(this)
                                .setSmallIcon(com.pokerthai_sangong.poker.R.drawable.ic_stat_gcm)
                                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.icon))
                                .setContentTitle(title)
                                .setStyle(new NotificationCompat.BigTextStyle()
                                        .bigText(msg))
                                .setContentText(msg).setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL);
                mBuilder.setContentIntent(contentIntent);
                // Cancelling first clears whatever is shown under NOTIFICATION_ID before the new
                // one is posted.
                mNotificationManager.cancel(NOTIFICATION_ID);
                mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
            } else {
                // Creating a channel whose ID already exists does not reset its settings, so
                // repeating this for every message only re-registers "channel_1". IMPORTANCE_LOW
                // posts without sound.
                NotificationChannel channelOne = new NotificationChannel("channel_1", "gcm", NotificationManager.IMPORTANCE_LOW);
                mNotificationManager.createNotificationChannel(channelOne);
                Notification note = new Notification.Builder(this, "channel_1")
                        .setSmallIcon(com.pokerthai_sangong.poker.R.drawable.ic_stat_gcm)
                        .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.icon))
                        .setContentTitle(title)
                        .setContentText(msg)
                        .setAutoCancel(true)
                        .setContentIntent(contentIntent)
                        .build();
                mNotificationManager.cancel(NOTIFICATION_ID);
                mNotificationManager.notify(NOTIFICATION_ID, note);
            }
        }
        catch(Exception e)
        {
            Log.e(TAG, e.toString());
        }
    }
}
