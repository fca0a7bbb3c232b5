/*
 * Stand-in for Google Cloud Messaging (outside this project; not served here). Registration needs
 * Play services on the device; the id it gives is made here, where the real one comes from Google's
 * servers. It keeps the calls it received, so that they can be read.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.IOException;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class GoogleCloudMessaging {
	public static final String MESSAGE_TYPE_MESSAGE = "gcm";
	public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
	public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";

	public static final List<String> calls = new CopyOnWriteArrayList<String>();
	private final Context mContext;

	private GoogleCloudMessaging(Context context) {
		mContext = context;
	}

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging(context);
	}

	private void checkAvailable() throws IOException {
		if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mContext) != ConnectionResult.SUCCESS) {
			throw new IOException("SERVICE_NOT_AVAILABLE");
		}
	}

	public String register(String... senderIds) throws IOException {
		checkAvailable();
		calls.add("register " + senderIds[0]);
		return mContext.getPackageName() + ":" + UUID.randomUUID().toString();
	}

	public void unregister() throws IOException {
		checkAvailable();
		calls.add("unregister");
	}

	public void send(String to, String msgId, Bundle data) throws IOException {
		checkAvailable();
		calls.add("send " + to + " " + msgId);
	}

	/** A message that names no type is a plain message. */
	public String getMessageType(Intent intent) {
		String type = intent.getStringExtra("message_type");
		return type == null ? MESSAGE_TYPE_MESSAGE : type;
	}
}
