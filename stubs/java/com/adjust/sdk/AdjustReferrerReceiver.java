/*
 * Stand-in for Adjust's AdjustReferrerReceiver (outside this project; ad attribution). It keeps the
 * install referrer it was handed, where the real one reports it to Adjust.
 */
package com.adjust.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AdjustReferrerReceiver extends BroadcastReceiver {
	public static String lastReferrer = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		lastReferrer = intent.getStringExtra("referrer");
	}
}
