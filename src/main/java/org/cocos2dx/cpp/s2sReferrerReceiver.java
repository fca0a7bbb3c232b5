package org.cocos2dx.cpp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Reports the install referrer server to server: a GET to the tracking server named by the
 * manifest's "s2s_server_url" meta-data, carrying the app's package name and the referrer.
 */
public class s2sReferrerReceiver {
	private static final String TAG = "s2sReferrerReceiver";
	private static s2sReferrerReceiver mInstance = null;
	private Context mContext = null;
	private String mReferrer = null;

	public static s2sReferrerReceiver getInstance() {
		if (mInstance == null) {
			mInstance = new s2sReferrerReceiver();
		}
		return mInstance;
	}

	public void init(Context context, Intent intent) {
		mContext = context;
		mReferrer = intent.getStringExtra("referrer");
	}

	/** Sends on a thread of its own; without a referrer nothing is sent. */
	public void execute() {
		if (TextUtils.isEmpty(mReferrer)) {
			Log.d(TAG, "no referrer");
			return;
		}
		final Context context = mContext;
		final String referrer = mReferrer;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String server = context.getPackageManager().getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA).metaData.getString("s2s_server_url");
					URL url = new URL(server + "?package=" + URLEncoder.encode(context.getPackageName(), "UTF-8")
							+ "&referrer=" + URLEncoder.encode(referrer, "UTF-8"));
					HttpURLConnection connection = (HttpURLConnection) url.openConnection();
					Log.d(TAG, "report referrer: " + connection.getResponseCode());
					connection.disconnect();
				} catch (Exception e) {
					Log.e(TAG, e.toString());
				}
			}
		}).start();
	}
}
