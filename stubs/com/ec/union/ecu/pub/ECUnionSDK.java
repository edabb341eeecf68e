package com.ec.union.ecu.pub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.IECEPayResultListener;
import com.ec.union.ecu.spg.intface.IECQuerySubsResultListener;
import com.ec.union.ecu.spg.intface.IECQuitResultListener;
import com.ec.union.ecu.spg.intface.IMissingRewardResultListener;
import com.ec.union.ecu.spg.model.EPSubscriptionInfo;
import com.ec.union.ecu.spg.model.PayInfo;
import com.ec.union.ecu.spg.model.PaymentResultInfo;
import com.ec.union.ecu.spg.model.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Stand-in for the union SDK's entry point: no sign-in, billing or analytics service is reached.
 * Sign-in answers with a guest kept for this install, pay answers unpaid unless a test approved
 * payments, subscriptions are those a test set, and reports, events and lifecycle hooks are logged.
 */
public class ECUnionSDK {
    private static final String TAG = "ECUnionSDK";
    private static boolean sPaymentsApproved;
    private static List<EPSubscriptionInfo> sSubscriptions = new ArrayList<>();

    // Test only: pay answers success while approved.
    public static void approvePayments(boolean approved) {
        sPaymentsApproved = approved;
    }

    // Test only: the subscriptions that both queries answer with.
    public static void setSubscriptions(EPSubscriptionInfo... subscriptions) {
        sSubscriptions = new ArrayList<>(Arrays.asList(subscriptions));
    }

    public static void onMainActivityCreate(Activity activity) {
        Log.i(TAG, "init " + activity.getPackageName());
    }

    public static void login(Activity activity, IECELoginResultListener listener) {
        SharedPreferences prefs = activity.getSharedPreferences("ec_union_guest", Context.MODE_PRIVATE);
        String userId = prefs.getString("userId", null);
        if (userId == null) {
            userId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("userId", userId).apply();
        }
        Log.i(TAG, "login as guest " + userId);
        listener.onSuccess(new UserInfo(userId, "Guest-" + userId.substring(0, 6)));
    }

    public static void pay(Activity activity, PayInfo payInfo, IECEPayResultListener listener) {
        Log.i(TAG, "pay cpOrderId=" + payInfo.getCpOrderId() + " payCode=" + payInfo.getPayCode());
        if (sPaymentsApproved) {
            listener.onSuccess(new PaymentResultInfo(payInfo.getCpOrderId(), payInfo.getPayCode()));
        } else {
            listener.onFailure("not paid");
        }
    }

    public static void checkMissingOrders(Activity activity, IMissingRewardResultListener listener) {
        listener.onFailure("no missing order");
    }

    public static void querySubscriptionStatus(Activity activity, IECQuerySubsResultListener listener) {
        Log.i(TAG, "querySubscriptionStatus " + sSubscriptions);
        listener.onSuccess(new ArrayList<>(sSubscriptions));
    }

    public static void querySubscriptionRecords(Activity activity, IECQuerySubsResultListener listener) {
        Log.i(TAG, "querySubscriptionRecords " + sSubscriptions);
        listener.onSuccess(new ArrayList<>(sSubscriptions));
    }

    public static void quit(Activity activity, IECQuitResultListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("Quit the game?")
                .setPositiveButton("Quit", (dialog, which) -> listener.onQuit())
                .setNegativeButton("Cancel", (dialog, which) -> listener.onCancel())
                .show();
        Log.i(TAG, "quit dialog shown");
    }

    public static void jumpSpecialArea(Activity activity) {
        Log.i(TAG, "jumpSpecialArea");
    }

    public static void reportUserGameInfoData(Activity activity, Map<String, String> params) {
        Log.i(TAG, "reportUserGameInfoData " + new TreeMap<>(params));
    }

    public static void onEvent(Activity activity, String label) {
        Log.i(TAG, "onEvent " + label);
    }

    public static void onEventObject(Activity activity, String label, Map<String, String> params) {
        Log.i(TAG, "onEventObject " + label + " " + params);
    }

    public static void onEventValue(Activity activity, String label, Map<String, String> params, int number) {
        Log.i(TAG, "onEventValue " + label + " " + params + " " + number);
    }

    public static void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public static void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public static void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public static void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        Log.i(TAG, "onNewIntent " + intent);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult requestCode=" + requestCode + " "
                + Arrays.toString(permissions) + " " + Arrays.toString(grantResults));
    }
}
