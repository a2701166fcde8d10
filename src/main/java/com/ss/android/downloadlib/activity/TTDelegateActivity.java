package com.ss.android.downloadlib.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ss.android.downloadad.api.model.InnerUnifyData;
import com.ss.android.downloadlib.addownload.GlobalInfo;
import com.ss.android.downloadlib.guide.install.IAppInstallCallback;

/**
 * A screen without a view that brings the app to the front, so that an install started from the
 * background can open the system installer; it goes on with the install and closes.
 */
public class TTDelegateActivity extends Activity {
    private static volatile IAppInstallCallback pendingInstall;

    public static void installApk(InnerUnifyData model, IAppInstallCallback callback) {
        pendingInstall = callback;
        Context context = GlobalInfo.getContext();
        context.startActivity(new Intent(context, TTDelegateActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IAppInstallCallback callback = pendingInstall;
        pendingInstall = null;
        if (callback != null) {
            callback.onInstallApp();
        }
        finish();
    }
}
