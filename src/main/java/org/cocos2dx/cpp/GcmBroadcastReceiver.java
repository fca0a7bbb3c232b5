package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

/**
 * This {@code WakefulBroadcastReceiver} takes care of creating and managing a
 * partial wake lock for your app. It passes off the work of processing the GCM
 * message to an {@code IntentService}, while ensuring that the device does not
 * go back to sleep in the transition. The {@code IntentService} calls
 * {@code GcmBroadcastReceiver.completeWakefulIntent()} when it is ready to
 * release the wake lock.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

    /**
     * Logs creation so each receiver instance shows up in the log.
     */
    public GcmBroadcastReceiver(){
        Log.d("GcmBroadcastReceiver","Created");
    }
    /**
     * Sets the component explicitly so the broadcast is delivered to GcmIntentService in this
     * package. startWakefulService holds a partial wake lock until the service calls
     * completeWakefulIntent.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            Log.d("GcmBroadcastReceiver", "received");
            // Explicitly specify that GcmIntentService will handle the intent.

            ComponentName comp = new ComponentName(context.getPackageName(),
                    GcmIntentService.class.getName());
            // Start the service, keeping the device awake while it is launching.
            startWakefulService(context, (intent.setComponent(comp)));
            // Reports success back to the ordered GCM broadcast. Any exception above is only
            // logged.
            setResultCode(Activity.RESULT_OK);
        }
        catch(Exception e)
        {
            Log.d("AppWebView", e.toString());
        }
    }


}
