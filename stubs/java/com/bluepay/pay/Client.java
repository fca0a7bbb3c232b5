/*
 * Stand-in for the BluePay SDK (outside this project; a billing service): SDK set-up and shut-down.
 */
package com.bluepay.pay;

import android.app.Activity;

import com.bluepay.interfaceClass.BlueInitCallback;

public class Client {
	public static void init(Activity activity, BlueInitCallback callback) {
		callback.initComplete("200", "init success");
	}

	public static void exit() {
	}
}
