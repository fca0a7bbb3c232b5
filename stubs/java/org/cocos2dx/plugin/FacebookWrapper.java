/*
 * Stand-in for the cocos2d-x plug-in framework's FacebookWrapper (outside this project). The real
 * one sets up the Facebook SDK and hands it activity results; this one keeps the activity it was set
 * up on and the calls it received, so that they can be read.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FacebookWrapper {
	public static Activity activity = null;
	public static final List<String> calls = new CopyOnWriteArrayList<String>();
	private static final Proxy sProxy = new Proxy();

	public static void onCreate(Activity act) {
		activity = act;
		calls.add("onCreate");
	}

	public static void onResume(Activity act) {
		calls.add("onResume");
	}

	public static Proxy getProxy() {
		return sProxy;
	}

	/** The part of the plug-in that Facebook's activity results go to. */
	public static class Proxy {
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			calls.add("onActivityResult " + requestCode + " " + resultCode);
		}
	}
}
