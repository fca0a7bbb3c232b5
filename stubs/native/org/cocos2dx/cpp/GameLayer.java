/*
 * Stand-in for the game's C++ layer (outside this project). Under Robolectric these shadows receive
 * the `native` callbacks of org.cocos2dx.cpp (robolectric.properties lists them) and keep each call,
 * in order, so that it can be read. Static state lives on between tests: clear it in @Before.
 */
package org.cocos2dx.cpp;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameLayer {
	/** Each call as { callback name, arguments... }. */
	public static final List<Object[]> received = new CopyOnWriteArrayList<Object[]>();

	static void receive(Object... call) {
		received.add(call);
	}

	/** The last call of that callback, or null. */
	public static Object[] last(String callback) {
		Object[] found = null;
		for (Object[] call : received) {
			if (call[0].equals(callback)) {
				found = call;
			}
		}
		return found;
	}

	@Implements(PokerThaiTPAppActivity.class)
	public static class AppActivityNatives extends ShadowActivity {
		@Implementation
		protected static void albumSelectionCallback(String url, int msgType) {
			receive("albumSelectionCallback", url, msgType);
		}

		@Implementation
		protected static void nativeOnBatteryChanged(int batteryValue) {
			receive("nativeOnBatteryChanged", batteryValue);
		}

		@Implementation
		protected static void nativeSendGoogleMsgRegid2Server(String strRegid) {
			receive("nativeSendGoogleMsgRegid2Server", strRegid);
		}

		@Implementation
		protected static void sendSMSResultCallback(int ok) {
			receive("sendSMSResultCallback", ok);
		}
	}

	@Implements(AlbumActivity.class)
	public static class AlbumActivityNatives extends ShadowActivity {
		@Implementation
		protected static void getImgByte(int width, int height, byte[] pixelBuffer) {
			receive("getImgByte", width, height, pixelBuffer);
		}
	}

	@Implements(LineHelper.class)
	public static class LineHelperNatives {
		@Implementation
		protected static void nativeLineLoginResult(LineHelper.TLineLoginResult result) {
			receive("nativeLineLoginResult", result);
		}
	}

	@Implements(PermissionsHelper.class)
	public static class PermissionsHelperNatives {
		@Implementation
		protected static void nativeOnPermissionsResult(boolean permissions) {
			receive("nativeOnPermissionsResult", permissions);
		}
	}

	@Implements(AppJNIHelper.class)
	public static class AppJNIHelperNatives {
		@Implementation
		protected static void nativeReportPingVal(String url, String pingVal) {
			receive("nativeReportPingVal", url, pingVal);
		}
	}
}
