/*
 * Stand-in for the cocos2d-x plug-in framework's PluginWrapper (outside this project): it hands the
 * game activity's life to the plug-ins that listen, and runs work on the main thread.
 */
package org.cocos2dx.plugin;

import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class PluginWrapper {
	private static Context sContext = null;
	private static GLSurfaceView sGLSurfaceView = null;
	private static Handler sMainThreadHandler = null;
	private static final List<PluginListener> sListeners = new ArrayList<PluginListener>();

	public static void init(Context context) {
		sContext = context;
		sMainThreadHandler = new Handler(Looper.getMainLooper());
	}

	public static Context getContext() {
		return sContext;
	}

	public static void setGLSurfaceView(GLSurfaceView view) {
		sGLSurfaceView = view;
	}

	public static GLSurfaceView getGLSurfaceView() {
		return sGLSurfaceView;
	}

	public static void addListener(PluginListener listener) {
		sListeners.add(listener);
	}

	public static void onResume() {
		for (PluginListener listener : sListeners) {
			listener.onResume();
		}
	}

	public static void onPause() {
		for (PluginListener listener : sListeners) {
			listener.onPause();
		}
	}

	/** True when one of the listeners took the result. */
	public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		boolean taken = false;
		for (PluginListener listener : sListeners) {
			taken |= listener.onActivityResult(requestCode, resultCode, data);
		}
		return taken;
	}

	public static void runOnMainThread(Runnable runnable) {
		sMainThreadHandler.post(runnable);
	}
}
