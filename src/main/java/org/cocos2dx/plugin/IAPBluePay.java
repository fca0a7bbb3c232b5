/*
 * Adapts the BluePay payment SDK to the cocos2dx IAP plugin interface. configDeveloperInfo starts
 * SDK initialization on the UI thread and registers this object as a plugin listener. The init
 * callback sets the shared static _isSDKInit flag, which payForProduct checks before routing the
 * product table to a cash-card or SMS payment by its "by_merchant" code. Each payment reports back
 * through the single PayCallback, which maps the SDK result code to a returnCode value and
 * forwards it through IAPWrapper.onPayResult using the static mAdapter. So configDeveloperInfo
 * must run, and init must finish with "200", before any payment can start.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.bluepay.interfaceClass.BlueInitCallback;
import com.bluepay.pay.BlueMessage;
import com.bluepay.pay.BluePay;
import com.bluepay.pay.Client;
import com.bluepay.pay.IPayCallback;

import java.util.Hashtable;

public class IAPBluePay implements InterfaceIAP, PluginListener {

    public static final String TAG = "BluePayDemo";

    static  final int EXIT_ID = -1000;
    /**
     * Static and reassigned by every constructor call, so results are always reported against the
     * most recently created instance.
     */
    static InterfaceIAP mAdapter = null;
    /**
     * Shared across calls and overwritten by each payForProduct that gets past the network and
     * init checks.
     */
    static String m_transactionId = "";
    static String m_userID = "";
    protected String lineT_id;
    private Handler handler = null;
    Context mContext;
    /**
     * Each init callback whose code is neither "200" nor "404" appends its failure text here, so
     * text from repeated failed attempts accumulates.
     */
    static StringBuilder stateString = new StringBuilder();
    /**
     * Written only by the asynchronous init callback and read by payForProduct, so it stays false
     * until Client.init reports back.
     */
    static boolean _isSDKInit = false;
    PayCallback bluePayCallback = new PayCallback();

    static boolean bDebug = false;
    /**
     * Always logs, whatever the debug mode; only LogD is gated by bDebug.
     */
    static protected void LogE(String msg, Exception e) {
        Log.e(TAG, msg, e);
        e.printStackTrace();
    }

    static protected void LogD(String msg) {
        if (bDebug) {
            Log.d(TAG, msg);
        }
    }
    /**
     * Reports with the static mAdapter and an empty extra string; used for the network failure,
     * which passes the raw code 1 rather than a returnCode value.
     */
    private static void payResult(int code, String msg) {
        IAPWrapper.onPayResult(mAdapter, code, msg, "");
    }

    public IAPBluePay(Context context) {
        LogD("IAPBluePay");
        mContext = context;
        mAdapter = this;
    }
    private Context getContext() {
        return mContext;
    }
    /**
     * The cast requires that the constructor was given an Activity; any other Context throws
     * ClassCastException here.
     */
    private Activity getActivity() {
        return (Activity)mContext;
    }
    /**
     * Posts Client.init to the UI thread and returns at once, so the outcome is known only later,
     * inside initComplete.
     */
    void initBluePay() {
        LogD("initBluePay initComplete initBluePay ");
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogD("initBluePay initComplete init ");
                Client.init(getActivity() , new BlueInitCallback() {
                    @Override
                    public void initComplete(String loginResult, String resultDesc) {
                        try{
                            Log.e("loginResult" , loginResult);
                            Log.e("BluePay" , resultDesc);
                            System.out.println("loginResult: " + loginResult + "---resultDesc: " + resultDesc);
                            // "200" marks the SDK ready and "404" marks it not ready without
                            // recording anything. Any other code is appended to stateString; for
                            // example, code "500" with description "x" appends "Fail! The code
                            // is:500 desc is:x". A thrown exception, such as a null loginResult,
                            // is caught and the flag keeps its previous value.
                            if (loginResult.equals("200")) {
                                _isSDKInit = true;
                                Log.e("MainActivity", "result: " + "User Login Success!");
                            } else if(loginResult.equals("404")){
                                _isSDKInit = false;
                                Log.e("MainActivity", "result: " + "User Login Failed!");
                            } else {
                                _isSDKInit = false;
                                StringBuilder builder = new StringBuilder("Fail! The code is:");
                                builder.append(loginResult);
                                builder.append(" desc is:");
                                builder.append(resultDesc);
                                stateString.append(builder.toString());
                                Log.e("MainActivity", "result: " + builder.toString());
                            }
                        }catch(Exception ex){
                            Log.e("MainActivity", "result: " + ex.getMessage());
                        }
                    }
                });
            }
        });
    }

    // Channel codes passed in the "by_merchant" product field
    public class ChanelType {
        public static final int BY_12_CALL = 1;
        public static final int BY_TRUE_MONEY = 2;
        public static final int BY_SMS = 3;
        public static final int BY_HAPPY = 22;
        public static final int BY_BLUE_COINS = 32;
    }

    /**
     * Result codes that PayCallback and payForProduct pass to IAPWrapper.onPayResult.
     */
    public class returnCode {
        public static final int success = 0;
        public static final int init_faile = -1;
        public static final int exit = -2;
        public static final int err_faile = -3;

    }
    @Override
    public void payForProduct(Hashtable<String, String> productInfo) {
        LogD("payForProduct invoked " + productInfo.toString());
        try {
            if(!networkReachable())
            {
                payResult(1, "Network Unreachable");
                return;
            }

            // Reports init_faile and starts init again, but this payment is not resumed; the
            // caller has to request it again once init succeeds.
            if(!_isSDKInit) {
                LogD("payForProduct invoked SDK init faile");
                IAPWrapper.onPayResult(mAdapter, returnCode.init_faile, "SDK init faile", "");
                initBluePay();
                return;
            }
            m_transactionId = productInfo.get("transactionId");
            // A missing "transactionId" throws NullPointerException here, and a missing or
            // non-numeric "by_merchant" throws in parseInt below; both land in the catch, which
            // only logs, so no pay result is sent.
            LogD("payForProduct m_transactionId " + m_transactionId.toString());
            m_userID = productInfo.get("userId");
            String propsName = productInfo.get("name");
            int chanelType = Integer.parseInt(productInfo.get("by_merchant"));
            LogD("payForProduct chanelType " + chanelType);
            switch (chanelType) {
                case ChanelType.BY_12_CALL:
                {
                    String cardNo = productInfo.get("card");
                    BluePay.getInstance().payByCashcard(getActivity(),m_userID, m_transactionId, propsName, "12call", cardNo, "", bluePayCallback);
                }
                break;
                case ChanelType.BY_TRUE_MONEY:
                {
                    String cardNo = productInfo.get("card");
                    BluePay.getInstance().payByCashcard(getActivity(),m_userID, m_transactionId, propsName, "truemoney", cardNo, "", bluePayCallback);

                }
                break;
                case ChanelType.BY_SMS:
                {
                    int propsPrice = Integer.parseInt(productInfo.get("product_price"));
                    // The price is sent in THB, scaled by 100 as a string: a "product_price" of
                    // "10" becomes "1000". A non-numeric price also ends in the catch.
                    BluePay.getInstance().payBySMS(getActivity(), m_transactionId, "THB", propsPrice * 100 + "", 0, propsName, false, bluePayCallback);

                }
                break;

                case ChanelType.BY_HAPPY:
                {
                    String cardNo = productInfo.get("card");
                    BluePay.getInstance().payByCashcard(getActivity(),m_userID, m_transactionId, propsName, "dtac", cardNo, "", bluePayCallback);
                }
                break;
                case ChanelType.BY_BLUE_COINS:
                {
                    String cardNo = productInfo.get("card");
                    BluePay.getInstance().payByCashcard(getActivity(),m_userID, m_transactionId, propsName, "bluecoins", cardNo, "", bluePayCallback);
                }
                // An unrecognized channel code starts no payment and reports no result.
                default:
                    break;
            }
        } catch (Exception e) {
            LogE("channel info is wrong!", e);
        }
    }
    /**
     * Returns false when there is no active network or the check throws, for example when the
     * connectivity service is unavailable.
     */
    private boolean networkReachable()
    {
        boolean bRet = false;
        try {
            ConnectivityManager conn =  (ConnectivityManager)mContext .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = conn.getActiveNetworkInfo();
            if (netInfo == null)
            {
                bRet = false;
            }
            else
            {
                bRet = netInfo.isAvailable();
            }
        } catch (Exception e) {
            LogE("Fail to check network status", e);
        }
        return bRet;
    }

    @Override
    public void setDebugMode(boolean debug) {
        bDebug = debug;
    }

    @Override
    public void configDeveloperInfo(Hashtable<String, String> devInfo) {
        try {
            LogD("configDeveloperInfo initBluePay " + devInfo.toString());
            BluePay.getInstance();

            // Registering as a listener lets the host forward lifecycle and activity-result events
            // to this object.
            initBluePay();
            PluginWrapper.addListener(this);

        } catch (Exception e) {
            LogE("Developer info is wrong!", e);
        }
    }

    @Override
    public String getSDKVersion() {
        return "BLUEPAYV2";
    }

    @Override
    public String getPluginVersion() {
        return "BLUEPAYV2";
    }

    @Override
    public void onPause() {
        Log.d("BluePay", "onPause");
    }
    @Override
    public void onResume() {
        Log.d("BluePay", "onResume");
    }
    @Override
    public void onDestroy() {
        // Shuts down the SDK session through Client.exit when the host activity is destroyed.
        Log.d("BluePay", "onDestroy");
        Client.exit();
        Log.d("BluePay", "removeListener");
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Claims every activity result without reading requestCode or data.
        return true;
    }

    /**
     * One instance, held in bluePayCallback, serves every payment call, so it relies on the static
     * mAdapter rather than per-request state.
     */
    class PayCallback extends IPayCallback {

        @Override
        public void onFinished(BlueMessage msg) {
            Log.e(TAG, " message:"+msg.getDesc()+" code :" + msg.getCode() + " prop's name:" + msg.getPropsName());
            String text ="result code:"+msg.getCode()+" message:"+msg.getDesc()+" code :" + msg.getCode()+"   price:"+msg.getPrice()+" Payment channel:"+msg.getPublisher() ;
            // When the SDK returns an offline payment code, the log text is extended with
            // instructions to finish the payment at the publisher, and with debug on it is logged
            // twice.
            if (!TextUtils.isEmpty(msg.getOfflinePaymentCode())) {
                text += ", "+msg.getOfflinePaymentCode()+". please go to "+msg.getPublisher()+" to finish this payment";
                LogD(text);
            }
            LogD(text);

            // 200 and 201 map to success, 603 to exit, and everything else to err_faile. The SDK
            // code is sent as the message, so 603 becomes (-2, "603").
            if(msg.getCode() == 200 || msg.getCode() == 201)
                IAPWrapper.onPayResult(mAdapter, returnCode.success, msg.getCode() + "", "");
            else if(msg.getCode() == 603)
                IAPWrapper.onPayResult(mAdapter, returnCode.exit, msg.getCode() + "", "");
            else
                IAPWrapper.onPayResult(mAdapter, returnCode.err_faile, msg.getCode() + "", "");
        }

        @Override
        public String onPrepared() {
            // Returns null to the SDK without preparing anything.
            return null;
        }

    }

}
