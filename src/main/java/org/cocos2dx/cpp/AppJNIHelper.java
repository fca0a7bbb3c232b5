/*
 * Static helpers that native game code calls, all working through the activity returned by
 * Cocos2dxHelper: immersive UI flags, settings and URL intents, clipboard access, network and
 * signal queries, local notifications and event logging. getIMEI builds one ampersand-joined
 * device description from getWifiMac, getUniqueUUID, getimei and the TelephonyManager device id.
 * getimei tries several reflective dual-slot lookups in a fixed order and keeps the first pair it
 * finds. getAveragePing runs a background ping loop that sends its results back through
 * nativeReportPingVal until stopStatPing clears the shared volatile needPing flag. Many methods
 * catch exceptions, log them and return a neutral value such as "", false, 0 or -1.
 */
package org.cocos2dx.cpp;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.facebook.appevents.AppEventsLogger;
import com.topfun.tool.LocalNotification;
import com.topfun.tool.notification.Notification;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.plugin.PluginWrapper;
import org.json.JSONException;
import org.json.JSONObject;

public class AppJNIHelper {

	private static boolean mIsGsmSignaInit = false;
	/**
	 * Read by every ping thread and cleared by stopStatPing from another thread; volatile makes
	 * that change visible to the loop. Nothing in this class sets it back to true.
	 */
	private static volatile boolean needPing = true;
	/**
	 * Created on the first logEvent call and reused afterwards.
	 */
	private static AppEventsLogger eventLogger; 
	public static void hideNavigationBar() {
		Log.d("AppJNIHelper", "hideNavigationBar j");
		// The immersive sticky flag needs KitKat, so on older versions this method does nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			try {
				// setSystemUiVisibility has to run on the UI thread, so the flag change is posted
				// there and applied later, not before this call returns.
				Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
                            Cocos2dxHelper.getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
						} catch (Exception e) {
							e.printStackTrace();
							Log.d("AppJNIHelper", e.toString());
						}
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
				Log.d("AppJNIHelper", e.toString());
			}
		}
	}
	
	private static void openSetting()
	{
		 try
		 {
			Intent localIntent = new Intent();
			localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			// The "package" scheme with this app's own package name opens the settings details
			// screen for this app.
			localIntent.setData(Uri.fromParts("package", Cocos2dxHelper.getActivity().getPackageName(), null));
			Cocos2dxHelper.getActivity().startActivity(localIntent);
		 }
		 catch(Exception e)
		 {
			 Log.e("AppJNIHelper", e.toString());
		 }
	}
	
	public static boolean isAPPInstalled(String pkgName)
	{
		final PackageManager packageManager = Cocos2dxHelper.getActivity().getPackageManager();
		// Exact, case-sensitive linear scan over all installed packages; there is no try here, so
		// a failure reaches the caller.
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		for ( int i = 0; i < pinfo.size(); i++ ) {
			final PackageInfo value = pinfo.get(i);
			final String name = value.packageName;
			if(name.equals(pkgName)) return true;
		}
		return false;
	}
	
	/**
	 * Returns a string such as "model:M&version_release:R&wifi_mac:aabbccddeeff&uuid:<32
	 * hex>&imei1:A&imei2:B&imei:A", or "" on any exception. The imei1/imei2 part appears only when
	 * both slots were found.
	 */
	public static String getIMEI() {
		String imei = "";
		try {
			String OS = "";
			String IMEI1 = "";
			String IMEI2 = "";
			String WiFi = "";
			String UUid = "";
			WiFi = getWifiMac();

			UUid = getUniqueUUID().replaceAll("-", "");

			// device model and OS version
			OS += "model:" + android.os.Build.MODEL
					+ "&version_release:" + android.os.Build.VERSION.RELEASE
					+ "&wifi_mac:" + WiFi + "&uuid:" + UUid;

			String[] array = getimei();
			// getimei can return nulls, so the pair is appended only when both slots are present.
			if (array[0] != null && array[1] != null) {
				IMEI1 = array[0];
				IMEI2 = array[1];
				OS += "&imei1:" + IMEI1 + "&imei2:" + IMEI2;
			}

			TelephonyManager systemService = (TelephonyManager) Cocos2dxHelper.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
			// Without phone-state permission this throws SecurityException, and the catch below
			// makes the whole method return "".
			String mImei = systemService.getDeviceId();

			// fall back to dual-SIM ids, then the Wi-Fi MAC, when the device id is missing or invalid
			if (TextUtils.isEmpty(mImei) || check(mImei) == false) {
				// Priority order is slot 1, then slot 2, then the Wi-Fi MAC. When all are empty,
				// imei stays "" and "&imei:" is appended with nothing after it.
				IMEI1 = array[0];
				IMEI2 = array[1];
				if (IMEI1 != null && !TextUtils.isEmpty(IMEI1)) {
					imei = IMEI1;
				} else if (IMEI2 != null && !TextUtils.isEmpty(IMEI2)) {
					imei = IMEI2;
				} else if (WiFi != null && !TextUtils.isEmpty(WiFi)) {
					imei = WiFi;
				} else {
					Log.d("getIMEI", " imei null ");
				}
			} else {
				imei = mImei;
			}
			OS += "&imei:" + imei;
			Log.d("getIMEI", " imei : " + OS);
			return OS;
		} catch (SecurityException ex) {
			Log.e("getIMEI", " SecurityException : " + ex.toString());
			ex.printStackTrace();
		} catch (Exception ex) {
			Log.e("AppJNIHelper getIMEI", " Exception : " + ex.toString());
			ex.printStackTrace();
		}
		return "";
	}
	
	private static String getWifiMac()
	{
        // Returns "" when there is no manager, no connection info or no MAC. Colons are stripped,
        // so "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff".
        String wifiMac="";
        try{
            WifiManager wfm = (WifiManager) Cocos2dxHelper.getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);

            if (wfm != null){
                WifiInfo wifiInfo = wfm.getConnectionInfo();
                if (wifiInfo != null && wifiInfo.getMacAddress() != null){
                	wifiMac = wifiInfo.getMacAddress().replaceAll(":", "");
                }
            }
        } catch (Exception e) {
        	Log.e("AppJNIHelper getWifiMac", " Exception : " + e.toString());
        	e.printStackTrace();
        }
        return wifiMac;
	}
	
	public static String getUniqueUUID() {
		String serial = "";
		 try { 
			// Builds a digit string from "35" plus the last digit of each of seven Build field
			// lengths. For example, a BOARD of 7 characters adds "7", and one of 12 characters
			// adds "2". The same build values always give the same string.
			String m_szDevIDShort = "35"
					+ Build.BOARD.length() % 10 + Build.BRAND.length() % 10
					+ Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10
					+ Build.MANUFACTURER.length() % 10 + Build.MODEL.length()
					% 10 + Build.PRODUCT.length() % 10;

			try {
				// The serial is read reflectively. If that fails, the fixed text "serial" is used,
				// and the UUID then depends only on the digit string.
				serial = Build.class.getField("SERIAL").get(null).toString();
			} catch (Exception exception) {
				serial = "serial";
			}
			// The two int hash codes become the UUID's most and least significant bits, so the
			// result is deterministic for a device. It is "" only if something above throws.
			UUID uuid = new UUID(m_szDevIDShort.hashCode(), serial.hashCode());
			serial = uuid.toString();
			Log.d("AppJniHelper", "getUniqueUUID length : " + serial.length() + "getUniqueUUID = " + serial);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return serial;
	}
	
	public static String getRandomUUID()
	{    
		try {
			// A new random value on each call, returned as 32 hex characters without dashes.
			return UUID.randomUUID().toString().replaceAll("-", "");
		} catch (Exception ex) {
			Log.e("AppJNIHelper getUUID", " Exception : " + ex.toString());
			ex.printStackTrace();
		}
		return "";
	}
	
	public static boolean check(String mImei) {
		// Rejects empty ids and the two all-zero ids of 15 and 14 characters; any other text
		// passes, even if it is not numeric. A null argument would throw, which is why getIMEI
		// tests isEmpty first.
		if (mImei.isEmpty()) {
			return false;
		} else if (mImei.equals("000000000000000")
				|| mImei.equals("00000000000000")) {
			return false;
		} else {
			return true;
		}
	}

	 /**
	  * Pinned to the stock browser activity when the device has it, else any app that views the URL.
	  */
	 public static void openURL(String url)
	 {
		 try {			 
			 Intent intent = new Intent("android.intent.action.VIEW");
	    	 intent.setData(Uri.parse(url));
	    	 intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
	    	 // If the pinned browser activity does not resolve, the component is cleared so any
	    	 // app that can view the URL handles it. Failure to start is only logged.
	    	 if (Cocos2dxHelper.getActivity().getPackageManager().resolveActivity(intent, 0) == null) {
	    		 intent.setComponent(null);
	    	 }
	    	 Cocos2dxHelper.getActivity().startActivity(intent);
		 } catch (Exception ex) {
			 Log.e("AppJNIHelper openURL", " Exception : " + ex.toString());
			 ex.printStackTrace();
		 }
	 }
	 
	 public static boolean isNetworkReachable() {
         boolean retVal = false;
         try {
        	 ConnectivityManager cm = (ConnectivityManager)Cocos2dxHelper.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
             NetworkInfo networkInfo = cm.getActiveNetworkInfo();
             if(networkInfo != null) {
            	 // This uses isAvailable, not isConnected. With no active network, the result
            	 // stays false.
            	 retVal = networkInfo.isAvailable();
             } 
         } catch (Exception e) {
        	 Log.e("AppJNIHelper", e.toString());
         }
         return retVal;

     }
	 
	 /**
	  * True only if the package "com.facebook.katana" is installed.
	  */
	 public static boolean isInstallPackage()
	 {
		 boolean res = false;
		 try { 
    		 PackageManager pm = Cocos2dxHelper.getActivity().getPackageManager();
    		 // Throws NameNotFoundException when the package is absent, so res becomes true only
    		 // when this call returns. Other exceptions are not caught here.
    		 pm.getPackageInfo("com.facebook.katana",0);
             res = true;
         } catch(PackageManager.NameNotFoundException ex) {
        	 Log.e("AppJNIHelper", ex.toString());
         }
		 return res;
	 }
	
	 
	 public static boolean isWifiConnected(Context context) {
			if (context != null) {
				try {
					ConnectivityManager cm = (ConnectivityManager) context
							.getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo networkInfo = cm
							.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
					// This asks about the Wi-Fi network even when it is not the active one. A null
					// context or a missing network gives false.
					if (networkInfo != null) {
						return networkInfo.isAvailable();
					}
				} catch (Exception e) {
					Log.e("AppJNIHelper", e.toString());
				}
			}

			return false;
		}

		/**
		 * Unlike the other helpers this is an instance method, so callers need an AppJNIHelper
		 * object.
		 */
		public boolean isMobileConnected(Context context) {
			if (context != null) {
				try {
					ConnectivityManager cm = (ConnectivityManager) context
							.getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo networkInfo = cm
							.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
					if (networkInfo != null) {
						return networkInfo.isAvailable();
					}
				} catch (Exception e) {
					Log.e("AppJNIHelper", e.toString());
				}
			}

			return false;
		}

		public static int getConnectedType(Context context) {
			if (context != null) {
				try {
					ConnectivityManager mConnectivityManager = (ConnectivityManager) context
							.getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo mNetworkInfo = mConnectivityManager
							.getActiveNetworkInfo();
					if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
						// Returns the ConnectivityManager type constant of the active network, or
						// -1 when there is none, it is unavailable or context is null.
						return mNetworkInfo.getType();
					}
				} catch (Exception e) {
					Log.e("AppJNIHelper", e.toString());
				}
			}
			return -1;
		}
		
		/**
		 * Implemented in native code. The ping thread calls it with the pinged host and the
		 * trimmed statistics text.
		 */
		private static native void nativeReportPingVal(String m_url, String pingVal);
		

		public static void copyStrToClip(final String copyStr) {
			 try {
				 Log.i("AppJNIHelper", copyStr);
				// The clipboard write is posted to the main thread, so it happens after this
				// method returns.
				PluginWrapper.runOnMainThread( new Runnable() {
						public void run() {
							try 
							{    	
								ClipboardManager clipboard = (ClipboardManager)Cocos2dxHelper.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
								ClipData clip = ClipData.newPlainText("mytext", copyStr);
								clipboard.setPrimaryClip(clip);
							}
							catch (Exception e) {
								 Log.e("AppJNIHelper", e.toString());
							}
						}
				});
			} catch (Exception e) {
				Log.e("AppJNIHelper", e.toString());
			}
		}

		/**
		 * The clipboard's text, or "" when it holds none.
		 */
		public static String getStrFromClip() {
			try {
				ClipboardManager clipboard = (ClipboardManager)Cocos2dxHelper.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clip = clipboard.getPrimaryClip();
				// Only the first item is read; a clip whose first item has no text gives "".
				if (clip != null && clip.getItemCount() > 0 && clip.getItemAt(0).getText() != null) {
					return clip.getItemAt(0).getText().toString();
				}
			} catch (Exception e) {
				Log.e("AppJNIHelper", e.toString());
			}
			return "";
		}
		

		public static int getNetworkType() {
		 try {
				ConnectivityManager conMan = (ConnectivityManager) Cocos2dxHelper.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo activeNetwork = conMan.getActiveNetworkInfo();
		
				// Codes: -1 means no active network, 100 means Wi-Fi and 0 means mobile. Any other
				// type and any exception also give 0, so getSignalLevel treats them as mobile.
				if (activeNetwork == null) {
					return -1;
				}
	
				if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
					return 100;
				}
				if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
					return 0;
				}
		  }
		  catch(Exception e)
		  {
			  Log.e("AppJNIHelper", e.toString());
		  }
		  return 0;
		}

		public static int getSignalLevel() {
			int netWorkType = getNetworkType();
			Log.d("getSignalLevel", "netWorkType" + netWorkType);
			// Wi-Fi gives 1000 plus a level from 0 to 5, so level 3 gives 1003. Mobile gives 2000
			// + (dBm+85)/10 + 1 with integer division toward zero: -95 gives 2000, -75 gives 2002,
			// -110 gives 1999, and the "unknown" value -1 gives 2009.
			if(netWorkType == 100)
			{
				Log.d("getSignalLevel", "Level:" + getWiFiLevel());
				return 1000 + getWiFiLevel();
			}
			else if(netWorkType == 0)
			{
				Log.d("getSignalLevel", "Level:" + getMobileDbm());
				return 2000 + (getMobileDbm() + 85) / 10 + 1;
			}
			Log.d("getSignalLevel", "error");
			return -1;
		}

	
		public static void stopStatPing()
		{
			// Threads see this at their next loop check and exit, including any thread started by
			// a later getAveragePing call.
			needPing = false;
		}
		
		/**
		 * Each call starts its own thread. The thread waits 5 s, then pings the host, reports the
		 * result and sleeps 60 s, repeating until needPing is false or a sleep is interrupted.
		 */
		public static void getAveragePing(final String url) {
			Log.d("getAveragePing", url);
			try {
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(5000);
						} catch (InterruptedException e) {
							e.printStackTrace();
							return;
						}
						
						do{
							Process p = null;
							
							try {
								if (needPing == false) {
									// This break sits inside the try but still leaves the do-while
									// loop.
									break;
								}
								int counter = 0;
								// Up to Jelly Bean, Runtime.exec splits the single command string
								// on whitespace. Later versions pass separate arguments and merge
								// stderr into the output read below. "-w 3 -c 3" sends three pings
								// with a three-second deadline.
								if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
									Log.d("getAveragePing", "shiny interface");
									String cmd1 = "/system/bin/ping -w 3 -c 3 "
											+ url;
									Log.d("getAveragePing", cmd1);
									p = Runtime.getRuntime().exec(cmd1);
								} else {
									Log.d("getAveragePing", "ProcessBuilder interface");
									String cmd = "/system/bin/ping";
									p = new ProcessBuilder().command(cmd, "-w", "3", "-c", "3",
											url).redirectErrorStream(true).start();
								}
								BufferedReader buf = new BufferedReader(
										new InputStreamReader(p.getInputStream()));
								String str;
								// Lines are joined without separators, so the summary runs into
								// the next line. For example, "--- h ping statistics ---3 packets
								// transmitted, ..." becomes "---3 packets transmitted, ..." once
								// the text after "statistics" is taken.
								StringBuffer sb = new StringBuffer();
								while (true)
								{
									str = buf.readLine();
									if(str == null)
									{
										break;
									}
									
									sb.append(str);
									counter++;
								}
								buf.close();
								Log.i("PING Count", "" + counter);
								if(counter > 0)
								{
								 	str = sb.toString();
									Log.i("PING String", str);
									
									// report the text following the "statistics" summary line
								 	int index = str.lastIndexOf("statistics");
									// An offset of 10 skips the ten letters of "statistics". A
									// match at position 0 is ignored, and nothing is reported
									// without one.
									if (index > 0) {
								 		str = str.substring(index + 10);
								 		str = str.trim();
								 		Log.i("PING latency", str);
								 		
								 		nativeReportPingVal(url, str);
								 	}
								}
								p.destroy();
	 
							}catch (IOException e) {
								 e.printStackTrace();
							}
							try {
								Thread.sleep(60000);
							} catch (InterruptedException e) {
								// Interrupting the thread during the minute-long sleep ends the
								// loop for good.
								break;
							}
						}while (true);
						return;
					}
				}).start();
			} catch (Exception e) {
				Log.e("AppJNIHelper", e.toString());
			}
		}
		
	
		
		public static int scheduleNotify(String text, int timeout) {
			Date date =  new Date();
		    Log.d("AppJNIHelper", "scheduleNotify:" + date.toString());
			
			JSONObject jsonObj = new JSONObject();						
			try {
				jsonObj.put("smallIcon", "ic_stat_gcm");                    
				jsonObj.put("icon", "icon");                                
				// "at" is in epoch seconds. If the current time is T seconds, timeout 60 gives
				// T+60.
				jsonObj.put("at", System.currentTimeMillis() / 1000 + timeout);
				jsonObj.put("text", text);                                   
			} catch (JSONException e) {
				// If a put fails, scheduling still goes ahead with whatever keys were already
				// added.
				e.printStackTrace();
			}
			
			Notification notificationObj = LocalNotification.getInstance().schedule(jsonObj);
			Log.d("AppJNIHelper", "scheduleNotify:notificationID:" + String.format("%d", notificationObj.getId()));
			
			// This id is the value cancelNofity expects.
			return notificationObj.getId();
		}
		
		public static void cancelNofity(int notificationId)
		{
		  try {
		    Log.d("AppJNIHelper", "cancelNofity");
			LocalNotification.getInstance().cancel(notificationId);
		  } 
		  catch (Exception e) {
			Log.e("AppJNIHelper", e.toString());
		  }			
		}
		
		//Facebook analysis
		public static void logEvent(final String event) {
			 try {
				 Log.d("AppJNIHelper", "logEvent");
				// The logger is built once from the current activity and reused for later events.
				if (eventLogger == null) {
					eventLogger = AppEventsLogger.newLogger(Cocos2dxHelper
							.getActivity());
				}
				eventLogger.logEvent(event);
			} catch (Exception e) {
				Log.d("AlbumActivity", e.toString());
			}
		}

		/**
		 * Raised by getDeviceIdBySlot when a reflective lookup or call fails, so getImeisBySlot
		 * can retry with another method name.
		 */
		private static class GeminiMethodNotFoundException extends Exception {
			private static final long serialVersionUID = -996812356902545308L;

			public GeminiMethodNotFoundException(String info) {
				super(info);
			}
		}
		
		/**
		 * Tries getImeisBySlot first, then the Qualcomm, MtkSecond, Mtk and Spread variants, and
		 * returns the first pair with both entries non-null. If none gives a pair, both entries
		 * are null. Only the slot variant returns ids without the length check.
		 */
		public static String[] getimei() {
			String array[] = new String[2];
			try {
				String[] slotImeis = getImeisBySlot();
				if (slotImeis[0] != null && slotImeis[1] != null) {
					return slotImeis;
				}				
				String[] result = IMEI_initQualcommDoubleSim();
				if (result[0] != null && result[1] != null) {
					return result;
				}
				result = IMEI_initMtkSecondDoubleSim();
				if (result[0] != null && result[1] != null) {
					return result;
				}
				result = IMEI_initMtkDoubleSim();
				if (result[0] != null && result[1] != null) {
					return result;
				}

				result = IMEI_initSpreadDoubleSim();
				if (result[0] != null && result[1] != null) {
					return result;
				}

			} catch (Exception ex) {
				Log.e("AppJNIHelper getimei", ex.toString());
			}
			return array;
		}
		
		private static boolean checkimei(String imei) {
			int len = imei.length();		
			// Accepts lengths 11 to 19, so a 15-character id passes and a 10-character one does
			// not.
			if (len > 10 && len < 20) {
				return true;
			}
			return false;
		}
		
		

		private static String[] IMEI_initMtkDoubleSim() {
			String array[] = new String[2];
			try {
				TelephonyManager mTelephonyManager = (TelephonyManager) Cocos2dxHelper.getActivity().getSystemService(
						Context.TELEPHONY_SERVICE);

				// If this internal class is missing, the outer catch leaves both entries null.
				Class<?> telephonyClass = Class.forName("com.android.internal.telephony.Phone");
				Integer simId_1 = 0;
				Integer simId_2 = 0;

				try {
					Field field_sim_1 = telephonyClass.getField("GEMINI_SIM_1");
					field_sim_1.setAccessible(true);
					simId_1 = (Integer) field_sim_1.get(null);
					Field field_sim_2 = telephonyClass.getField("GEMINI_SIM_2");
					field_sim_2.setAccessible(true);
					simId_2 = (Integer) field_sim_2.get(null);
				} catch (Exception e) {
					// If either field read fails, both ids fall back to 0 and 1, even when the
					// first read had succeeded.
					simId_1 = 0;
					simId_2 = 1;
				}

				Method getSim = TelephonyManager.class
						.getDeclaredMethod("getDeviceIdGemini", int.class);
				// The hidden getDeviceIdGemini(int) is called once per slot id. A null result
				// throws at trim, and the catch then leaves the remaining entry null.
				String imei = (String) getSim.invoke(mTelephonyManager,
						simId_1);
				imei = imei.trim();
				if (checkimei(imei)) {
					array[0] = imei;
				}
				imei = (String) getSim.invoke(mTelephonyManager, simId_2);
				imei = imei.trim();
				if (checkimei(imei)) {
					array[1] = imei;
				}
			} catch (Exception ex) {
				Log.e("AppJNIHelper", ex.toString());
			}
			return array;
		}
	
		private static String[] IMEI_initMtkSecondDoubleSim() {
			String array[] = new String[2];
			try {
				TelephonyManager mTelephonyManager = (TelephonyManager) Cocos2dxHelper.getActivity().getSystemService(
						Context.TELEPHONY_SERVICE);

				Class<?> telephonyClass = Class.forName("com.android.internal.telephony.Phone");
				Integer simId_1 = 0;
				Integer simId_2 = 0;

				try {
					Field field_sim_1 = telephonyClass.getField("GEMINI_SIM_1");
					field_sim_1.setAccessible(true);
					simId_1 = (Integer) field_sim_1.get(null);
					Field field_sim_2 = telephonyClass.getField("GEMINI_SIM_2");
					field_sim_2.setAccessible(true);
					simId_2 = (Integer) field_sim_2.get(null);
				} catch (Exception e) {
					simId_1 = 0;
					simId_2 = 1;
				}
				
				// A getDefault(int) method is looked up to get one TelephonyManager per slot id,
				// and getDeviceId is then read from each.
				Method getSimImei = TelephonyManager.class.getMethod("getDefault", new Class[] { int.class });
				String imei = ((TelephonyManager) getSimImei.invoke(mTelephonyManager,
	                      new Object[] { simId_1 })).getDeviceId().trim();
				if(checkimei(imei))
				{
					array[0] = imei;
				}

				imei = ((TelephonyManager) getSimImei.invoke(mTelephonyManager,
	                      new Object[] { simId_2 })).getDeviceId().trim();
				if(checkimei(imei))
				{
					array[1] = imei;
				}
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (Exception ex) {
				Log.e("AppJNIHelper", ex.toString());
			} 
			return array;
		}
		
		private static String[] IMEI_initSpreadDoubleSim() {
			String array[] = new String[2];
				try {
					Class phoneFactory = Class.forName("com.android.internal.telephony.PhoneFactory");
					Method getServiceName = phoneFactory.getMethod("getServiceName", new Class[] { String.class, int.class});
					// getServiceName("phone", 1) returns the name of the second phone service. The
					// first slot comes from the default "phone" service.
					String servName = (String) getServiceName.invoke(phoneFactory, new Object[] { "phone", Integer.valueOf(1) });
					TelephonyManager tel = (TelephonyManager) Cocos2dxHelper.getActivity().getSystemService("phone");
					String imei = tel.getDeviceId().trim();
					if (checkimei(imei)) {
						array[0] = imei;
					}

					TelephonyManager sub = (TelephonyManager) Cocos2dxHelper.getActivity().getSystemService(servName);
					imei = sub.getDeviceId().trim();
					if (checkimei(imei)) {
						array[1] = imei;
					}
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (Exception ex) {
					Log.e("AppJNIHelper", ex.toString());
				}
					
			return array;
		}
		
		public static String[] IMEI_initQualcommDoubleSim() {
			String array[] = new String[2];
			try {
				TelephonyManager mTelephonyManager = (TelephonyManager) Cocos2dxHelper.getActivity().getSystemService(
						Context.TELEPHONY_SERVICE);

				Class<?> telephonyClass;

				Integer simId_1 = 0;
				Integer simId_2 = 1;

				telephonyClass = Class.forName("android.telephony.MSimTelephonyManager");
				
				// The "phone_msim" service is queried through
				// MSimTelephonyManager.getDeviceId(int) for slots 0 and 1.
				Object telephonyClassObject = Cocos2dxHelper.getActivity().getSystemService("phone_msim");
				Method getTelePh = telephonyClass.getMethod("getDeviceId", int.class);
				String imei = (String) getTelePh.invoke(telephonyClassObject, simId_1);
			
				imei = imei.trim();
				if(checkimei(imei))
				{
					array[0] = imei;
				}
				
				imei = (String) getTelePh.invoke(telephonyClassObject, simId_2);
				imei = imei.trim();
				if (checkimei(imei)) {
					array[1] = imei;
				}
			}catch (Exception ex) {
				Log.e("AppJNIHelper", ex.toString());
			}
			return array;
		}
		
		public static Integer getWiFiLevel() {
			Integer wifiLevel = 0;
			try {
				WifiManager WMgr = (WifiManager) Cocos2dxHelper.getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
				WifiInfo connectionInfo = WMgr.getConnectionInfo();
				// A null BSSID means no access point is associated, so the level stays 0.
				if (connectionInfo.getBSSID() != null) {
					// compare 6 is wifi signal level baseline
					wifiLevel = WifiManager.calculateSignalLevel(connectionInfo.getRssi(), 6);
				}
			} catch (Exception ex) {
				Log.e("AppJNIHelper", ex.toString());
			}
			// defaults to the lowest level 0 when unavailable
			return wifiLevel;
		}

		/**
		 * The signal strength in dBm that TelephonyManager gives (API 29 and up), -1 when unknown.
		 */
		public static int getMobileDbm() {
			// Below API 29, and when no cell strength is listed, the result is -1. Only the first
			// listed cell strength is used.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				try {
					TelephonyManager tm = (TelephonyManager) Cocos2dxHelper.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
					SignalStrength signalStrength = tm.getSignalStrength();
					if (signalStrength != null && !signalStrength.getCellSignalStrengths().isEmpty()) {
						return signalStrength.getCellSignalStrengths().get(0).getDbm();
					}
				} catch (Exception e) {
					Log.e("AppJNIHelper", e.toString());
				}
			}
			return -1;
		}

		private static String[] getImeisBySlot() {
			String[] imeis = new String[2];
			try {
				// If either Gemini call fails, both slots are retried with "getDeviceId", which
				// overwrites a slot 0 value that had already been found. Entries can still be null
				// when both names fail.
				imeis[0] = getDeviceIdBySlot(Cocos2dxHelper.getActivity(), "getDeviceIdGemini", 0);
				imeis[1] = getDeviceIdBySlot(Cocos2dxHelper.getActivity(), "getDeviceIdGemini", 1);
			} catch (GeminiMethodNotFoundException e1) {
				e1.printStackTrace();
				try {
					imeis[0] = getDeviceIdBySlot(Cocos2dxHelper.getActivity(), "getDeviceId", 0);
					imeis[1] = getDeviceIdBySlot(Cocos2dxHelper.getActivity(), "getDeviceId", 1);
				} catch (GeminiMethodNotFoundException e) {
					e.printStackTrace();
				}    
			}
			return imeis;
		}

		// slot0 means sim1 slot1 means sim2
		private static String getDeviceIdBySlot(Context context, String predictedMethodName, int slotID) throws GeminiMethodNotFoundException {
			String imei = null;
			TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			try {    
				Class<?> telephonyClass = Class.forName(telephony.getClass().getName());
				Method getSimID = telephonyClass.getMethod(predictedMethodName, int.class);
				Object ob_phone = getSimID.invoke(telephony, slotID);
				if (ob_phone != null) {
					imei = ob_phone.toString();
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new GeminiMethodNotFoundException(predictedMethodName);
			}
			return imei;
		}
}
