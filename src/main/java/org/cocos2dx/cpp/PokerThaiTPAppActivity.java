/*
 * Hosts the cocos2d-x game in an Android activity and is the Java side of its native bridge.
 * Native code calls the public methods here to pick album images, open Facebook, store or web
 * pages, send SMS, drive a Facebook Like button and register for Google Cloud Messaging, and
 * results go back through the static native callbacks. onCreate builds the splash logo, the
 * battery and SMS-sent receivers and the fade handler, while onResume and onPause pair the battery
 * receiver with the plugin lifecycle calls. After onCloseLogoActivity, a worker thread steps
 * logo_alpha down and mHandler applies each step on the UI thread until it removes the logo. Many
 * bridge methods log and swallow exceptions instead of passing them to the caller.
 */
package org.cocos2dx.cpp;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.facebook.share.widget.LikeView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.pokerthai_sangong.poker.R;
import com.topfun.tool.LocalNotification;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.plugin.FacebookWrapper;
import org.cocos2dx.plugin.PluginWrapper;

public class PokerThaiTPAppActivity extends Cocos2dxActivity {
	private WebView m_webView;
	/**
	 * Registered in onResume and unregistered in onPause, so battery levels reach native code only
	 * between those two calls.
	 */
	private BroadcastReceiver mBatteryInfoReceiver = null;
	private int currentBattery = 0;
	private AudioManager mAudioManager;
	private BroadcastReceiver mGcntest = null;
	private ImageView mLogoView = null;
	private LikeView likeView = null;
	/**
	 * Starts fully opaque; the fade thread writes it through updatelogoAlpha and mHandler reads it
	 * on the UI thread.
	 */
	int logo_alpha = 255;
	/**
	 * Cleared by updatelogoAlpha when alpha reaches 0, which both ends the loop in
	 * onCloseLogoActivity and tells mHandler to remove the logo.
	 */
	boolean isLogoFading = true;

	@Override
	protected void onLoadNativeLibraries() {
		super.onLoadNativeLibraries();
	}

	Handler mHandler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		AppJNIHelper.hideNavigationBar();
		mLogoView = new ImageView(this);
		mLogoView.setImageResource(R.drawable.topfun);
		mLogoView.setScaleType(ImageView.ScaleType.CENTER_CROP);

		// Added after super.onCreate has built mFrameLayout, so as the later child it draws above
		// the earlier ones until the fade removes it.
		mFrameLayout.addView(mLogoView);
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// The GCM code and showWebView use this application context later, so they must run after
		// onCreate.
		context = getApplicationContext();

		LocalNotification.getInstance();

		PermissionsHelper.getInstance();

		LineHelper.getInstance();

		mBatteryInfoReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Scales the raw level to a percentage with integer division: level 45 of scale 50
				// gives 45*100/50 = 90. A missing scale extra defaults to 100, so the level passes
				// through unchanged.
				currentBattery = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
						/ intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
				nativeOnBatteryChanged(currentBattery);
			}
		};
		// sendSMS hands this action to SmsManager; each sent part reports here.
		registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Native code gets 1 when the part's result code is RESULT_OK and 0 for any other
				// code.
				sendSMSResultCallback(getResultCode() == RESULT_OK ? 1 : 0);
			}
		}, new IntentFilter("SENT_SMS_ACTION"));

		// Applies the logo fade step and removes the logo once fully faded
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				try {
					// Builds up to JELLY_BEAN use ImageView.setAlpha(int), later ones
					// setImageAlpha. Both take 0 for invisible through 255 for opaque.
					if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
						if (mLogoView != null) {
							Log.d("updatelogoAlpha", "" + logo_alpha);
							mLogoView.setAlpha(logo_alpha);
							mLogoView.invalidate();
						}
					} else {
						if (mLogoView != null) {
							Log.d("updatelogoAlpha", "" + logo_alpha);
							mLogoView.setImageAlpha(logo_alpha);
							mLogoView.invalidate();
						}
					}

					// The logo is removed only after updatelogoAlpha has reached 0 and cleared
					// isLogoFading.
					if (!isLogoFading){
						Log.d(TAG,"remove logo come here");
						mFrameLayout.removeView(mLogoView);
						// Nulling the field stops the fade loop through its null check and makes
						// any later message skip the alpha update.
						mLogoView = null;
					}
				}catch (Exception e){
					e.printStackTrace();
				}

			}
		};
		// FB LikeButton
		if(likeView == null) {
			likeView = new LikeView(this);
			Log.d("appActivity", "mLikeView = " + likeView.toString());
			likeView.setObjectIdAndType("https://www.facebook.com/examplegamepage", LikeView.ObjectType.PAGE);
			likeView.setAuxiliaryViewPosition(LikeView.AuxiliaryViewPosition.INLINE);
		}
	}

	@Override
	public void onResume(){
		super.onResume();
		try{
			PluginWrapper.onResume();
			FacebookWrapper.onResume(this);
			// ACTION_BATTERY_CHANGED is sticky, so registering delivers the current level at once
			// and native code gets a value on every resume.
			registerReceiver(mBatteryInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

			LocalNotification.getInstance().onResume(false);
		} catch (Exception e){
			Log.e("PokerThaiDummyAppActivity",e.toString());
		}
	}

	@Override
	public void onPause(){
		super.onPause();
		try{
			PluginWrapper.onPause();
			// Unregistering a receiver that is not registered throws IllegalArgumentException,
			// which the catch logs.
			unregisterReceiver(mBatteryInfoReceiver);

			LocalNotification.getInstance().onPause(false);
		} catch (Exception e){
			Log.e("PokerThaiDummyAppActivity",e.toString());
		}
	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus){
			// Focus comes back after dialogs and other overlays, so the navigation bar is hidden
			// again each time.
			AppJNIHelper.hideNavigationBar();
		}
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		// Create an OpenGL view inside the window
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		try {
			// Requests 5-6-5 RGB with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
			glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

			// Plugins are initialised and given the surface view before it is returned; if this
			// throws, the exception is logged and the view is still returned.
			PluginWrapper.init(this);
			PluginWrapper.setGLSurfaceView(glSurfaceView);
			FacebookWrapper.onCreate(this);
		} catch (Exception e){
			Log.e("PokerThaiDummyAppActivity",e.toString());
		}
		return glSurfaceView;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {

		try {
			// Each result goes to the Facebook proxy first. super handles it only when
			// PluginWrapper reports it did not, and LineHelper sees every result either way.
			FacebookWrapper.getProxy().onActivityResult(requestCode,resultCode, data);
			if (!PluginWrapper.onActivityResult(requestCode, resultCode, data))
				super.onActivityResult(requestCode, resultCode, data);
			LineHelper.getInstance().onActivityResult(requestCode,resultCode,data);
			// A result with request code 1001 carries the image URL and a 'type' extra, and both
			// are forwarded to albumSelectionCallback.
			if (requestCode == 1001) {
				if (resultCode != RESULT_OK)
				{
					String urlStr = "-1"; // reported to native code as a cancelled selection
					albumSelectionCallback(urlStr, data.getExtras().getInt("type"));
					Log.e("appActivity", "onActivityResult resultCode err");
					return;
				}
				String urlStr = data.getExtras().getString("imageUrl");
				Log.d("appActivity imgurl", urlStr.toString());
				albumSelectionCallback(urlStr, data.getExtras().getInt("type"));
				Log.d("appActivity", "onActivityResult");
			}
		} catch (Exception e){
			Log.e("PokerThaiDummyAppActivity",e.toString());
		}

	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

	/**
	 * Implemented in native code; it receives the chosen image URL, or "-1", plus the type read
	 * from the result extras.
	 */
	public static native void albumSelectionCallback(String url, int msgType);

	@SuppressWarnings("unused")
	public void startAlbumSelection(int msgType) {
		try {
			Log.d("appActivity", "startAlbumSelection");
			// msgType travels as the 'type' extra, the same key onActivityResult reads from the
			// returned data.
			Intent intent = new Intent(this, AlbumActivity.class);
			intent.putExtra("type", msgType);
			startActivity(intent);
		} catch (Exception e){
			Log.e("startAlbumSelection",e.toString());
		}
	}
	//share function
	@SuppressWarnings("unused")
	public void openFaceBookApp(String webUrl, String fbID){
		Log.d("appActivity","openFaceBookApp");
		try {
			Uri uri = Uri.parse("fb://page/" + fbID);
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} catch (Exception e){
			Log.e("openFaceBookApp",e.toString());
			try {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
				startActivity(i);
			} catch (Exception e2) {
				Log.e("openFaceBookApp", e2.toString());
			}
		}
	}

	@SuppressWarnings("unused")
	public void sendSMS(String phoneNumber, String message){
		try {
			Log.d("sendSMS", "sendSMS");

			SmsManager sm = SmsManager.getDefault();
			// Both PendingIntents use request code 0 and flag 0; within this class only
			// SENT_SMS_ACTION has a receiver.
			PendingIntent sentPI = PendingIntent.getBroadcast(this, 0, new Intent("SENT_SMS_ACTION"), 0);
			PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0, new Intent("DELIVERED_SMS_ACTION"), 0);
			// divideMessage splits text longer than one SMS into parts. For example, 200 GSM
			// characters become two parts, each sent separately and each reporting its own sent
			// result.
			ArrayList<String> parts = sm.divideMessage(message);

			for (String part : parts) {
				sm.sendTextMessage(phoneNumber, null, part, sentPI, deliveredPI);
			}

		} catch (Exception e){
			Log.e("PokerThaiDummyAppActivity",e.toString());
		}
	}

	//show webview
	@SuppressWarnings("unused")
	public void showWebView(String webUrl, String appStoreUrl){
		Log.d("appActivity", "showWebView");
		Log.d("appActivity appStoreUrl", "" + appStoreUrl);
		try {
			int retVal = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getApplicationContext());
			Log.d("appActivity appStoreUrl ", "" + retVal);

			// The literal text "null" counts as no store URL.
			if (retVal == ConnectionResult.SUCCESS && appStoreUrl!= null && !appStoreUrl.equalsIgnoreCase("null")){
				Log.d("show ", "appStoreUrl");
				Uri uri = Uri.parse(appStoreUrl);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				// Restricting the package makes the Play Store app handle the link. Starting an
				// activity from the application context needs FLAG_ACTIVITY_NEW_TASK.
				intent.setPackage("com.android.vending");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
			else if (!webUrl.isEmpty()) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
				startActivity(intent);
			}
		} catch (Exception e){
			Log.e("showWebView ",e.toString());
		}
	}

	//FaceBook Like Button
	@SuppressWarnings("unused")
	public void createFBLikeButton(final String url) {
		Log.d("appActivity", "createFBLikeButton");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Runs on the UI thread because it changes views. The parent check keeps repeated
				// calls from adding the same view twice, which would throw.
				likeView.setObjectIdAndType(url, LikeView.ObjectType.PAGE);
				if (likeView.getParent() == null) {
					mFrameLayout.addView(likeView);
				}
			}
		});
	}

	@SuppressWarnings("unused")
	public void removeFBLikeButton() {
		Log.d("appActivity","removeFBLikeButton");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The LikeView object itself stays, so a later createFBLikeButton can add it back.
				mFrameLayout.removeView(likeView);
			}
		});
	}

	@SuppressWarnings("unused")
	public void showFBLikeButton(int iShow) {
		Log.d("appActivity","showFBLikeButton");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if( likeView != null ) {
						// Any non-zero iShow shows the button; 0 hides it with INVISIBLE, which
						// keeps its layout space.
						if(iShow != 0) {
							likeView.setVisibility(View.VISIBLE);
							Log.d("showFBLikeButton", "show");
						}
						else {
							likeView.setVisibility(View.INVISIBLE);
							Log.d("showFBLikeButton", "hide");
						}
					}
				} catch (Exception e) {
					Log.e("showFBLikeButton", " Exception : " + e.toString());
					e.printStackTrace();
				}
			}
		});
	}

	public void setFBLikeButtonPosition(int iPositionX, int iPositionY) {
		Log.d("appActivity","setFBLikeButtonPosition");
		runOnUiThread(new Runnable(){
			@Override
			public void run(){
				try {
					if(likeView != null) {
						// Only the Y position is used, as top padding minus 35, with the button
						// centred horizontally: iPositionY 135 gives 100 pixels of top padding,
						// and iPositionX is ignored.
						likeView.setPadding(0, iPositionY-35, 0, 0);
						likeView.setHorizontalAlignment(LikeView.HorizontalAlignment.CENTER);
					}
				} catch (Exception e) {
					Log.e("setFBLikeButtonPosition", " Exception : " + e.toString());
					e.printStackTrace();
				}
			}
		});
	}


	//Key Control
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		try {
			// Volume keys move the music stream one step from its current level and are consumed;
			// every other key goes to the superclass.
			int nActualVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			switch (keyCode) {
				case KeyEvent.KEYCODE_VOLUME_UP:
					mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
							nActualVolume + 1, AudioManager.FLAG_SHOW_UI);
					return true;
				case KeyEvent.KEYCODE_VOLUME_DOWN:
					mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
							nActualVolume - 1, AudioManager.FLAG_SHOW_UI);
					return true;
			}
		} catch (Exception e){
			Log.e("PokerThaiDummyAppActivity",e.toString());
		}
		return super.onKeyDown(keyCode,event);
	}





	// ------------------- GCM , MESSAGE ------------------------

	public static final String EXTRA_MESSAGE = "message";
	GoogleCloudMessaging gcm;
	String regid;
	final static String GOOGLETAG = "Google Message";
	static final String TAG = "PokerThaiTPAppActivity";
	private final static int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	public static final String PROPERTY_REG_ID = "YOUR_GCM_SENDER_ID";

	private static final String PROPERTY_APP_VERSION = "appVersion";
	String SENDER_ID = "YOUR_GCM_SENDER_ID";
	AtomicInteger msgId = new AtomicInteger();
	Context context;

	@SuppressWarnings("unused")
	public void startGoogleMsgReg() {
		Log.d("startGoogleMsgReg", " startGoogleMsgReg ");
		//register google play services and check if device supported Google play
		if (checkPlayServices()) {
			registerInBackground();
		} else {
			Log.i(GOOGLETAG, "No valid Google Play Services APK found.");
		}
		Log.d("startGoogleMsgReg", " start to send intent ");
	}
	private boolean checkPlayServices() {
		int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getApplicationContext());
		Log.d("checkPlayServices", " result " + result);
		// Any status other than SUCCESS counts as unavailable, including ones the user could
		// resolve.
		return result == ConnectionResult.SUCCESS;
	}

	/**
	 * Saves the ID together with the current versionCode, so getRegistrationId can discard it
	 * after an app update.
	 */
	private void storeRegistrationId(Context context, String regId) {
		try {
			final SharedPreferences prefs = getGcmPreferences(context);
			int appVersion = getAppVersion(context);
			Log.i("Google Message", "Saving regId on app version " + appVersion);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(PROPERTY_REG_ID, regId);
			editor.putInt(PROPERTY_APP_VERSION, appVersion);
			editor.commit();
		} catch (Exception e){
			Log.e("PokerThaiDummyAppActivity",e.toString());
		}
	}
	private String getRegistrationId(Context context) {
		try {
			Log.d("getRegistrationId", "getRegistrationId");
			final SharedPreferences prefs = getGcmPreferences(context);
			String registrationId = prefs.getString(PROPERTY_REG_ID, "");
			if (registrationId.isEmpty()) {
				Log.i(GOOGLETAG, "Registration not found.");
				return "";
			}
			Log.d("getRegistrationId", "id stored " + registrationId);
			// With Integer.MIN_VALUE as the default, an ID saved without a version is treated as
			// stale.
			int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
			int currentVersion = getAppVersion(context);
			if (registeredVersion != currentVersion) {
				Log.i(GOOGLETAG, "App version changed.");
				return "";
			}
			return registrationId;
		} catch (Exception e){
			Log.e("PokerThaiDummyAppActivity",e.toString());
		}
		return "";
	}

	private void registerInBackground() {
		Log.d("registerInBackground ", "regester in back");
		// Runs the blocking GCM calls off the UI thread; onPostExecute only logs the outcome.
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				String msg = "";
				try {
					if (gcm == null) {
						gcm = GoogleCloudMessaging.getInstance(context);
					}
					regid = getRegistrationId(context);

					// A still-valid stored ID is unregistered before registering again, so a
					// successful call ends with a fresh ID.
					if (!regid.isEmpty()) {
						try {
							gcm.unregister();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

					regid = gcm.register(SENDER_ID);
					msg = "Device registered, registration ID=" + regid;
					Log.d("registerInBackground ", msg);

					// The new ID goes to native code before it is stored. An IOException from
					// register skips both, and the returned message becomes the error text.
					sendRegistrationIdToBackend(regid);
					//save running data
					storeRegistrationId(context, regid);
					Log.d("registerInBackground ", "start to send msg");
					try {
						Bundle data = new Bundle();
						data.putString("my_message", "Hello World");
						data.putString("my_action",
								"com.google.android.gcm.demo.app.ECHO_NOW");
						// msgId gives each upstream message an increasing ID across calls: 1 on
						// the first send, 2 on the next. A failed send is only logged.
						String id = Integer.toString(msgId.incrementAndGet());
						gcm.send(SENDER_ID + "@gcm.googleapis.com", id, data);

					} catch (IOException ex) {
						String sendError = "Error :" + ex.getMessage();
						Log.d("registerInBackground ", " send exception " + sendError);
					}
				} catch (IOException ex) {
					msg = "Error :" + ex.getMessage();
				}
				return msg;
			}


			@Override
			protected void onPostExecute(String msg) {
				Log.d("onPostExecute ", msg);
			}
		}.execute(null, null, null);
	}


	private static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// Turns the checked exception into an unchecked one; getRegistrationId and
			// storeRegistrationId catch it in their own handlers.
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	private SharedPreferences getGcmPreferences(Context context) {
		// The class's simple name names one private preferences file, shared by the store and read
		// paths.
		return getSharedPreferences(
				PokerThaiTPAppActivity.class.getSimpleName(),
				Context.MODE_PRIVATE);
	}


	private void sendRegistrationIdToBackend(String regid) {
		try {
			// Errors from the native call are logged, so a failure here does not stop the ID from
			// being stored afterwards.
			nativeSendGoogleMsgRegid2Server(regid);
		} catch (Exception e){
			Log.e("PokerThaiDummyAppActivity",e.toString());
		}
	}

	/**
	 * Implemented in native code; these receive the percentage from the battery receiver, the new
	 * GCM ID and the SMS sent result as 1 or 0.
	 */
	public static native void nativeOnBatteryChanged(int batteryValue);
	public static native void nativeSendGoogleMsgRegid2Server(String strRegid);
	public static native void sendSMSResultCallback(int ok);
	// -------------------------- Logo Show Activity --------------------------------

	@SuppressWarnings("unused")
	public void onCloseLogoActivity() {
		Log.d("appActivity", "onGameLoadComplete");

		try {
			// The loop sleeps 10 ms between steps and stops once isLogoFading is cleared or the
			// handler has nulled mLogoView. An interrupt is printed and the loop continues.
			Thread timedThread = new Thread (new Runnable() {
				public void run() {
					Log.d(TAG,"remove logo");
					while (isLogoFading == true && mLogoView != null) {
						try {
							Thread.sleep(10);
							Log.d("thread", " updatelogoAlpha ");
							updatelogoAlpha();
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
					}
				}
			});

			timedThread.start();

		}catch (Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Each call lowers the logo alpha by 8 and posts one repaint to mHandler. Starting from 255 it
	 * takes 31 steps to reach 7; the 32nd call clamps it to 0 and clears isLogoFading. At 10 ms per
	 * step that is about a third of a second.
	 */
	private void updatelogoAlpha() {
		if( logo_alpha - 8 >= 0) {
			logo_alpha = logo_alpha - 8;
		}
		else {
			logo_alpha = 0;		
			isLogoFading = false;			
		}
		// Posts an empty message; mHandler reads logo_alpha itself rather than taking it from the
		// message.
		mHandler.sendMessage(mHandler.obtainMessage());
	}

	// -------------------------------- Handle Permission callback
	/**
	 *
	 * @param requestCode
	 *            The request code passed in {@link #requestPermissions(String[], int)}.
	 * @param permissions
	 *            The requested permissions. Never null.
	 * @param grantResults
	 *            The grant results for the corresponding permissions
	 *            which is either {@link PackageManager#PERMISSION_GRANTED}
	 *            or {@link PackageManager#PERMISSION_DENIED}. Never null.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   @NonNull String[] permissions, @NonNull int[] grantResults) {
		Log.d("requestPermissions", "onRequestPermissionsResult code:" + Integer.toString(requestCode));
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The superclass sees the result first, then the PermissionsHelper singleton gets the same
		// arrays.
		PermissionsHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}


	private void AppFlyerSendLoginTrack(String userID) {
	}

}
