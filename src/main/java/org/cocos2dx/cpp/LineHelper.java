/*
 * Wraps LINE SDK login and API calls behind a singleton bound to the Cocos2d-x activity that
 * exists on first use. init must run first: login reads the channel id it stores, and isLogin,
 * getProfile, logout and refreshToken use the client it builds. login starts the LINE login
 * activity and sets a pending flag. The host activity must forward its onActivityResult here,
 * which turns the SDK result into a TLineLoginResult and hands it to native code through
 * nativeLineLoginResult. Most methods catch any exception, log it, and fall back to false or an
 * empty profile.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.api.LineApiClient;
import com.linecorp.linesdk.api.LineApiClientBuilder;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;

import org.cocos2dx.lib.Cocos2dxHelper;

public class LineHelper {
    //--------------------------------------------------------------------------------
    //  Members
    //--------------------------------------------------------------------------------
    private Context mContext = null;
    /**
     * Stays null until init; logout, refreshToken and getProfile check for that, while isLogin
     * lets the resulting exception fall into its catch and returns false.
     */
    private LineApiClient mLineApiClient = null;
    /**
     * Overwritten by every init call, even when the client already exists, so a later init with
     * another id changes the login channel but not the client.
     */
    private String mChannelId = null;
    /**
     * Set by login and cleared once a matching result arrives; while false, onActivityResult
     * ignores every result, including one from openLineApp.
     */
    private boolean mIsLoading = false;
    private int mAuthenticationAgentErrorCount = 0;

    /**
     * onActivityResult accepts results for both codes and parses each as a login result.
     */
    private static final int LINE_LOGIN_REQUEST_CODE = 1;
    private static final int LINE_OPEN_REQUEST_CODE = 2;
    /**
     * Used for the install check, the launch intent in openLineApp and the explicit share target.
     */
    private static final String LINE_PACKAGE_NAME = "jp.naver.line.android";

    //--------------------------------------------------------------------------------
    //  Singleton
    //--------------------------------------------------------------------------------
    private static LineHelper mInstance = null;

    /**
     * Not synchronized; the first call captures whatever Cocos2dxHelper.getActivity() returns, and
     * the instance keeps that context from then on, so the first call must come after the activity
     * exists.
     */
    public static LineHelper getInstance() {
        if (mInstance == null) {
            mInstance = new LineHelper(Cocos2dxHelper.getActivity());
        }
        return mInstance;
    }

    /**
     * login, share and openLineApp cast this context to Activity, so it must be one.
     */
    private LineHelper(Context context) {
        mContext = context;
    }

    //--------------------------------------------------------------------------------
    //  Methods
    //--------------------------------------------------------------------------------
    public void init(String channelId) {
        // The client is built only on the first call; later calls only replace the stored channel
        // id.
        try {
            mChannelId = channelId;
            if (mLineApiClient == null) {
                mLineApiClient = new LineApiClientBuilder(mContext, channelId).build();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void login() {
        try {
            // Uses the channel id stored by init; before init it is null.
            Intent loginIntent = LineLoginApi.getLoginIntent(mContext, mChannelId);
            ((Activity) mContext).startActivityForResult(loginIntent, LINE_LOGIN_REQUEST_CODE);
            // Set only after the login activity has started, so if startActivityForResult throws,
            // the flag stays false and stray results are ignored.
            mIsLoading = true;
        }  catch (Exception e) {
            Log.d("loginByLine", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when LINE is not installed; otherwise sends the plain text to LINE's
     * chat-selection activity, wrapped in a chooser with an empty title.
     */
    public void share(String text) {
        try {
            if (isAPPInstalled()) {
                ComponentName componentName = new ComponentName(LINE_PACKAGE_NAME, "jp.naver.line.android.activity.selectchat.SelectChatActivity");
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                //Place messages into a text You want to send
                intent.putExtra(Intent.EXTRA_TEXT, text);
                intent.setComponent(componentName);
                ((Activity)mContext).startActivity(Intent.createChooser(intent, ""));
            }
        } catch(Exception e) {
            Log.e("LineHelper", "lineShare:" + e);
        }
    }

    /**
     * Treats a successful profile request through the client as being logged in; any exception,
     * including the null client before init, gives false.
     */
    public boolean isLogin() {
        try {
            return mLineApiClient.getProfile().isSuccess();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Delegates to AppJNIHelper; an exception there reports the app as not installed.
     */
    public boolean isAPPInstalled() {
        boolean isInstall = false;
        try {
            isInstall = AppJNIHelper.isAPPInstalled(LINE_PACKAGE_NAME);
        } catch (Exception e) {
            Log.d("LineHelper ", "isAPPInstalled" + e.toString());
            e.printStackTrace();
        }
        return isInstall;
    }

    /**
     * Returns false when the package manager has no launch intent for LINE. This does not set the
     * pending flag, so the result comes back here only if a login is still pending.
     */
    public boolean openLineApp() {
        try {
            PackageManager pm =((Activity)mContext).getPackageManager();
            Intent mainIntent = pm.getLaunchIntentForPackage(LINE_PACKAGE_NAME);
            if (mainIntent != null) {
                ((Activity)mContext).startActivityForResult(mainIntent, LINE_OPEN_REQUEST_CODE);
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Does nothing before init, because the client is still null.
     */
    public void logout() {
        try {
            if(mLineApiClient != null) {
                mLineApiClient.logout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void refreshToken() {
        try {
            if(mLineApiClient != null) {
                mLineApiClient.refreshAccessToken();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For the two LINE request codes, clears the pending flag before parsing, so a result that
     * throws while being parsed is not retried. Native code is notified once per accepted result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mIsLoading == false) { return; }
        if (requestCode == LINE_LOGIN_REQUEST_CODE || requestCode == LINE_OPEN_REQUEST_CODE) {
            mIsLoading = false;
            try {
                TLineProfile profile = new TLineProfile();
                LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);
                TLineLoginResult resultData = new TLineLoginResult();
                Log.d("onActivityResult", "LineLoginResult:" + result.getResponseCode());
                // SUCCESS fills in the profile and then falls through to the shared break; the
                // five failure codes listed keep the empty default profile; any other code returns
                // without notifying native code.
                switch (result.getResponseCode()) {
                    case SUCCESS:
                        Log.d("onActivityResult", "LineLoginResult:isSuccess");
                        profile = ApiProfileToHelperProfile(result.getLineProfile());
                        // The token is copied only when non-null; otherwise it stays the empty
                        // string.
                        if(result.getLineCredential().getAccessToken().getAccessToken() != null) {
                            profile.accessToken = result.getLineCredential().getAccessToken().getAccessToken();
                        }
                        // Milliseconds as a decimal string, e.g. an expiry of 2592000000 ms
                        // becomes "2592000000".
                        profile.expires = Long.toString(result.getLineCredential().getAccessToken().getExpiresInMillis());
                    case CANCEL:
                    case SERVER_ERROR:
                    case NETWORK_ERROR:
                    case INTERNAL_ERROR:
                    case AUTHENTICATION_AGENT_ERROR:
                        break;
                    default:
                        return;
                }
                mAuthenticationAgentErrorCount = 0;
                // Native code receives the enum ordinal, so it depends on the declaration order of
                // LineApiResponseCode.
                resultData.code = result.getResponseCode().ordinal();
                resultData.profile = profile;
                nativeLineLoginResult(resultData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //-----------------------------------------------------------------------------
    //  callback to cpp
    //-----------------------------------------------------------------------------
    public static native void nativeLineLoginResult(TLineLoginResult result);

    /**
     * Copies only non-null fields; the rest keep their empty-string defaults, and the picture URL
     * is converted to its string form.
     */
    private TLineProfile ApiProfileToHelperProfile(LineProfile apiProfile) {
        Log.d("LineProfile", "ApiProfileToHelperProfile");
        TLineProfile helperProfile = new TLineProfile();
        if(apiProfile.getUserId() != null) { helperProfile.userId = apiProfile.getUserId(); }
        if(apiProfile.getDisplayName() != null) { helperProfile.displayName = apiProfile.getDisplayName(); }
        if(apiProfile.getPictureUrl() != null) { helperProfile.pictureUrl = apiProfile.getPictureUrl().toString(); }
        if(apiProfile.getStatusMessage() != null) { helperProfile.statusMessage = apiProfile.getStatusMessage(); }
        return helperProfile;
    }

    /**
     * Returns an empty profile when the client is missing, the profile request fails, or anything
     * throws. Each getProfile and getCurrentAccessToken call here makes a separate request through
     * the client.
     */
    public TLineProfile getProfile() {
        TLineProfile profile = new TLineProfile();
        try {
            if(mLineApiClient != null && mLineApiClient.getProfile().isSuccess()) {
                Log.d("LineHelper", "getProfileByClient:" + mLineApiClient.getProfile().getResponseData().toString());
                profile = ApiProfileToHelperProfile(mLineApiClient.getProfile().getResponseData());
                if(mLineApiClient.getCurrentAccessToken().getResponseData().getAccessToken() != null) {
                    profile.accessToken = mLineApiClient.getCurrentAccessToken().getResponseData().getAccessToken();
                }
                profile.expires = Long.toString(mLineApiClient.getCurrentAccessToken().getResponseData().getExpiresInMillis());
            }
        } catch (Exception e) {
            Log.e("LineHelper", e.toString());
            e.printStackTrace();
        }
        return profile;
    }

    //--------------------------------------------------------------------------------
    //  Internal structs
    //--------------------------------------------------------------------------------
    public class TLineLoginResult {
        /**
         * Defaults to the INTERNAL_ERROR ordinal until onActivityResult sets the real code.
         */
        public int code = LineApiResponseCode.INTERNAL_ERROR.ordinal();
        public TLineProfile profile = new TLineProfile();

        TLineLoginResult() {}
    }
    /**
     * Inner (non-static) class, so each instance needs an enclosing LineHelper. All fields start
     * as empty strings, and the code that fills them only writes non-null values.
     */
    public class TLineProfile {
        public String userId = "";
        public String displayName = "";
        public String pictureUrl = "";
        public String statusMessage = "";
        public String accessToken = "";
        public String expires = "";

        TLineProfile() {}
    }
}
