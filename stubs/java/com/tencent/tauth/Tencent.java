// Stand-in for the partner app QQ and its open SDK (a host, not rebuilt). QQ counts as installed
// when the package manager knows its package. A share to QQ or QZone is taken into the app's inbox
// (received) and QQ's share screen is started for a result, as the real app is; QQ answers in that
// result (RESULT_OK posted, RESULT_CANCELED cancelled, else an error with the data's
// "error_code"/"error_msg"), which the host hands back through onActivityResultData.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Tencent {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final int REQUEST_SHARE = 10103;

    /** The shares QQ took, in order (each bundle carries "target": "qq" or "qzone"). */
    public static final List<Bundle> received = new CopyOnWriteArrayList<>();

    private static boolean permissionGranted;
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        if (appId == null || appId.isEmpty() || context == null) {
            return null;
        }
        return new Tencent(appId);
    }

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        send(activity, params, "qq", listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        send(activity, params, "qzone", listener);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        send(activity, params, "qzone", listener);
    }

    private void send(Activity activity, Bundle params, String target, IUiListener listener) {
        if (!permissionGranted || activity == null || !isQQInstalled(activity)) {
            if (listener != null) {
                listener.onError(new UiError(-6, "qq not available", null));
            }
            return;
        }
        Bundle share = new Bundle(params);
        share.putString("target", target);
        share.putString("appId", appId);
        received.add(share);
        activity.startActivityForResult(new Intent(Intent.ACTION_SEND).setPackage(QQ_PACKAGE)
                .putExtras(share), REQUEST_SHARE);
    }

    /** Hands QQ's answer to the listener; false when the result is not a share's. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_SHARE || listener == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            listener.onComplete(new JSONObject());
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else {
            listener.onError(new UiError(data == null ? -1 : data.getIntExtra("error_code", -1),
                    data == null ? null : data.getStringExtra("error_msg"), null));
        }
        return true;
    }
}
