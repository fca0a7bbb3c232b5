/*
 * Checks and requests Android runtime permissions chosen by integer index, either one index or a
 * '|'-separated list of indices. Each index selects an entry of mPermissionList that pairs a
 * manifest permission with its app-ops name, in the same order as the Permissions enum. Both
 * request methods return 0, 1 or 2. A permission dialog is raised with request code 1001, and the
 * host activity must forward onRequestPermissionsResult here so the combined outcome reaches
 * native code through nativeOnPermissionsResult.
 */
package org.cocos2dx.cpp;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;

public class PermissionsHelper {


    /**
     * Pairs the manifest permission name checked by checkSelfPermission with the app-ops name
     * checked by AppOpsManager.checkOp.
     */
    public static class PermissionType
    {
        PermissionType(String manifest, String appops)
        {
           ManifestString = manifest;
           AppOpsManagerString = appops;
        }
        String ManifestString;
        String AppOpsManagerString;
    }

    /**
     * Declared in the same order as mPermissionList, so a constant's ordinal is its list index;
     * for example CAMERA is 2 and RECORD_AUDIO is 7.
     */
    public  enum Permissions
    {
        READ_CALENDAR,
        WRITE_CALENDAR,
        CAMERA,
        READ_CONTACTS,
        WRITE_CONTACTS,
        ACCESS_FINE_LOCATION,
        ACCESS_COARSE_LOCATION,
        RECORD_AUDIO,
        READ_PHONE_STATE,
        CALL_PHONE,
        READ_CALL_LOG,
        WRITE_CALL_LOG,
        ADD_VOICEMAIL,
        USE_SIP,
        PROCESS_OUTGOING_CALLS,
        BODY_SENSORS,
        SEND_SMS,
        RECEIVE_SMS,
        READ_SMS,
        RECEIVE_WAP_PUSH,
        RECEIVE_MMS,
        READ_EXTERNAL_STORAGE,
        WRITE_EXTERNAL_STORAGE
    };

    /**
     * List position is the index callers pass in, so entries must stay aligned with the enum;
     * inserting or reordering shifts every later index.
     */
    private static List<PermissionType> mPermissionList = new ArrayList<PermissionType>(){
        {
            add(new PermissionType(Manifest.permission.READ_CALENDAR, AppOpsManager.OPSTR_READ_CALENDAR));
            add(new PermissionType(Manifest.permission.WRITE_CALENDAR, AppOpsManager.OPSTR_WRITE_CALENDAR));
            add(new PermissionType(Manifest.permission.CAMERA, AppOpsManager.OPSTR_CAMERA));
            add(new PermissionType(Manifest.permission.READ_CONTACTS, AppOpsManager.OPSTR_READ_CONTACTS));
            add(new PermissionType(Manifest.permission.WRITE_CONTACTS, AppOpsManager.OPSTR_WRITE_CONTACTS));
            add(new PermissionType(Manifest.permission.ACCESS_FINE_LOCATION, AppOpsManager.OPSTR_FINE_LOCATION));
            add(new PermissionType(Manifest.permission.ACCESS_COARSE_LOCATION, AppOpsManager.OPSTR_COARSE_LOCATION));
            add(new PermissionType(Manifest.permission.RECORD_AUDIO, AppOpsManager.OPSTR_RECORD_AUDIO));
            add(new PermissionType(Manifest.permission.READ_PHONE_STATE, AppOpsManager.OPSTR_READ_PHONE_STATE));
            add(new PermissionType(Manifest.permission.CALL_PHONE, AppOpsManager.OPSTR_CALL_PHONE));
            add(new PermissionType(Manifest.permission.READ_CALL_LOG, AppOpsManager.OPSTR_READ_CALL_LOG));
            add(new PermissionType(Manifest.permission.WRITE_CALL_LOG, AppOpsManager.OPSTR_WRITE_CALL_LOG));
            add(new PermissionType(Manifest.permission.ADD_VOICEMAIL, AppOpsManager.OPSTR_ADD_VOICEMAIL));
            add(new PermissionType(Manifest.permission.USE_SIP, AppOpsManager.OPSTR_USE_SIP));
            add(new PermissionType(Manifest.permission.PROCESS_OUTGOING_CALLS, AppOpsManager.OPSTR_PROCESS_OUTGOING_CALLS));
            add(new PermissionType(Manifest.permission.BODY_SENSORS, AppOpsManager.OPSTR_BODY_SENSORS));
            add(new PermissionType(Manifest.permission.SEND_SMS, AppOpsManager.OPSTR_SEND_SMS));
            add(new PermissionType(Manifest.permission.RECEIVE_SMS, AppOpsManager.OPSTR_RECEIVE_SMS));
            add(new PermissionType(Manifest.permission.READ_SMS, AppOpsManager.OPSTR_READ_SMS));
            add(new PermissionType(Manifest.permission.RECEIVE_WAP_PUSH, AppOpsManager.OPSTR_RECEIVE_WAP_PUSH));
            add(new PermissionType(Manifest.permission.RECEIVE_MMS, AppOpsManager.OPSTR_RECEIVE_MMS));
            add(new PermissionType(Manifest.permission.READ_EXTERNAL_STORAGE, AppOpsManager.OPSTR_READ_EXTERNAL_STORAGE));
            add(new PermissionType(Manifest.permission.WRITE_EXTERNAL_STORAGE, AppOpsManager.OPSTR_WRITE_EXTERNAL_STORAGE));
        }
    };
    private static PermissionsHelper mInstance;
    /**
     * onRequestPermissionsResult only handles results carrying this code.
     */
    private static final int requestPermissionsCode = 1001;

    /**
     * Lazily created and not synchronized.
     */
    public static PermissionsHelper getInstance(){
        if(mInstance == null)
            mInstance = new PermissionsHelper();
        return mInstance;
    }
    /**
     * Returns 2 below KITKAT without checking anything. From KITKAT up to M, it gives 0 when the
     * app op is not allowed and 2 otherwise. From M on, with the permission not granted, it gives
     * 0 when a rationale should be shown; otherwise it requests the permission and gives 0 if the
     * op is MODE_IGNORED, else 1. With the permission granted, it gives 0 if the op is not allowed
     * and 2 otherwise.
     */
    public int requestPermissions(int index)
    {
        Log.d("requestPermissions", "-1-("+Integer.toString(index)+")");

        // Also returned when anything in the try throws, such as an index outside 0 to 22.
        int result = 2;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                AppOpsManager manager = (AppOpsManager) Cocos2dxHelper.getActivity().getSystemService(Context.APP_OPS_SERVICE);
                int checkop =
                        manager.checkOp(mPermissionList.get(index).AppOpsManagerString, android.os.Process.myUid(),
                                Cocos2dxHelper.getActivity().getPackageName());
                Log.d("requestPermissions", "AppOpsManager checkOp:" + Integer.toString(checkop));
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (checkop != AppOpsManager.MODE_ALLOWED) {
                        return 0;
                    }
                } else {
                    Log.d("requestPermissions", "-2-");
                    if (ContextCompat.checkSelfPermission(Cocos2dxHelper.getActivity(), mPermissionList.get(index).ManifestString) != PackageManager.PERMISSION_GRANTED) {
                        Log.d("requestPermissions", "-3-");
                        // A rationale is due only after an earlier refusal; the method then
                        // returns 0 without asking again.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(Cocos2dxHelper.getActivity(), mPermissionList.get(index).ManifestString)) {
                            return 0;
                        } else {
                            Log.d("requestPermissions", "-4-");
                            // The grant outcome arrives later through onRequestPermissionsResult;
                            // the value returned here reflects only the app-op state at call time.
                            ActivityCompat.requestPermissions(Cocos2dxHelper.getActivity(), new String[]{mPermissionList.get(index).ManifestString}, requestPermissionsCode);
                            if (checkop ==  AppOpsManager.MODE_IGNORED) {
                                return 0; //wait
                            } else {
                                return 1;
                            }
                        }
                    } else {
                        Log.d("requestPermissions", "-5-");
                        // The manifest permission is granted, but the app op can still block it,
                        // which is reported as 0.
                        if (checkop !=  AppOpsManager.MODE_ALLOWED) {
                            Log.d("requestPermissions", "-6-");
                            result = 0;
                        }
                        Log.d("requestPermissions", "-7-");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.d("requestPermissions", "-9-");
        return result;
    }
    /**
     * Splits the argument on '|' and maps each token to a list index, e.g. "2|7" covers CAMERA and
     * RECORD_AUDIO. Below M it returns 2 without parsing. Unlike the int overload, any exception,
     * such as a non-numeric token or an out-of-range index, gives 0.
     */
    public int requestPermissions(String index)
    {
        Log.d("requestPermissions", "-1-("+index+")");
        int result = 2;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                String[] indexArray = index.split("\\|");
                List<String> PermissionArray = new ArrayList<String>();
                List<Integer> IndexArray = new ArrayList<Integer>();
                boolean IsHaveRequestGuard = false;
                for (String content : indexArray) {
                    Integer c = Integer.parseInt(content);
                    String s = mPermissionList.get(c).ManifestString;
                    IndexArray.add(c);
                    PermissionArray.add(s);
                    // Any ungranted permission that needs a rationale ends the call with 0 at
                    // once. Ungranted ones without a rationale only mark that a request is needed,
                    // and scanning continues.
                    if (ContextCompat.checkSelfPermission(Cocos2dxHelper.getActivity(), s) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(Cocos2dxHelper.getActivity(), s)) {
                            return 0;
                        } else {
                            IsHaveRequestGuard = true;
                            continue;
                        }
                    }
                }

                String[] permissionNames = new String[PermissionArray.size()];
                for (int i = 0; i < PermissionArray.size(); ++i) {
                    permissionNames[i] = PermissionArray.get(i);
                }

                // When a request is needed, every listed permission is requested, including ones
                // already granted, and 1 is returned. Otherwise each app op is checked in list
                // order, and the first one not allowed gives 0.
                if (IsHaveRequestGuard == true) {
                    ActivityCompat.requestPermissions(Cocos2dxHelper.getActivity(), permissionNames, requestPermissionsCode);
                    return 1;
                } else {
                    AppOpsManager manager = (AppOpsManager) Cocos2dxHelper.getActivity().getSystemService(Context.APP_OPS_SERVICE);
                    int uid = android.os.Process.myUid();
                    String packages = Cocos2dxHelper.getActivity().getPackageName();

                    for (int i = 0; i < IndexArray.size(); ++i) {
                        Integer c = IndexArray.get(i);
                        int checkOP = manager.checkOp(mPermissionList.get(c).AppOpsManagerString, uid, packages);
                        Log.d("requestPermissions", "-6- checkOP:" + Integer.toString(checkOP));
                        if (checkOP != AppOpsManager.MODE_ALLOWED) {
                            result = 0;
                            break;
                        }
                    }
                }
                Log.d("requestPermissions", "-8-");
            } catch (Exception e) {
                Log.e("requestPermissions", e.toString());
                result = 0;
            }
        }
        Log.d("requestPermissions", "-9-");
        return result;
    }

    /**
     * Reports true only if no entry is PERMISSION_DENIED, so an empty grantResults array also
     * reports true. Results carrying other request codes are ignored and never reach native code.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults){
        switch (requestCode){
            case requestPermissionsCode:{
                Log.d("requestPermissions", "onRequestPermissionsResult 1");
                boolean granted = true;
                for(int i = 0; i < grantResults.length; ++i){
                    Log.d("requestPermissions", "onRequestPermissionsResult 2");
                    if(grantResults[i] == PackageManager.PERMISSION_DENIED){
                        Log.d("requestPermissions", "onRequestPermissionsResult 3");
                        granted = false;
                    }
                }
                nativeOnPermissionsResult(granted);
                break;
            }
        }
    }

    /**
     * Implemented in native code; it receives the combined grant outcome for the last request made
     * with code 1001.
     */
    public static native void nativeOnPermissionsResult(boolean granted);
}
