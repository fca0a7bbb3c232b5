package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;

import com.topfun.tool.LocalNotification;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Starts the game as the host does, and reads what reached the C++ layer. */
class Game {
	/** A new game activity, with the helpers' singletons made anew on it. */
	static ActivityController<PokerThaiTPAppActivity> start() {
		for (Class<?> singleton : new Class<?>[] { LineHelper.class, PermissionsHelper.class, LocalNotification.class }) {
			ReflectionHelpers.setStaticField(singleton, "mInstance", null);
		}
		GameLayer.received.clear();
		return Robolectric.buildActivity(PokerThaiTPAppActivity.class).setup();
	}

	static ViewGroup frame(Activity activity) {
		return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	static void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** Waits up to 5 s for work on other threads to bring that callback to the C++ layer. */
	static Object[] await(String callback) throws InterruptedException {
		for (int i = 0; i < 500 && GameLayer.last(callback) == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		return GameLayer.last(callback);
	}
}
