/*
 * Passes each received broadcast intent to two handlers in turn: a new Adjust referrer receiver,
 * then the shared s2sReferrerReceiver instance, which gets the context and intent through init
 * before execute runs.
 */
package org.cocos2dx.cpp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.adjust.sdk.AdjustReferrerReceiver;

public class InstallRefererReceiver extends BroadcastReceiver {
    public InstallRefererReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("InstallRefererReceiver", "receive intent");
        // One try block covers both handlers, so if the Adjust receiver throws, the
        // s2sReferrerReceiver step is skipped for that broadcast.
        try {
            AdjustReferrerReceiver adjustRec = new AdjustReferrerReceiver();
            adjustRec.onReceive(context, intent);

            s2sReferrerReceiver s2sRec = s2sReferrerReceiver.getInstance();
            s2sRec.init(context, intent);
            s2sRec.execute();
        }
        catch(Exception e)
        {
            e.printStackTrace();
            Log.d("InstallRefererReceiver", e.toString());
        }
    }
}
