package com.bytedance.frankie.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.frankie.Frankie;
import com.bytedance.frankie.so.SoPatchManager;
import com.bytedance.frankie.utils.ProcessUtils2;

public class FrankieProvider extends ContentProvider {

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
    }

    @Override
    public boolean onCreate() {
        // Returns false and does no setup; all work happens on demand in call.
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Unknown method names return null, and so do "notify" and "clear", which only have side
        // effects.
        Log.d("Frankie", "FrankieProvider call:" + method + ", processName:" + ProcessUtils2.getCurProcessName());
        if ("query".equals(method)) {
            return queryPatchInfo();
        } else if ("notify".equals(method)) {
            notifySubProcess();
        } else if ("clear".equals(method)) {
            clearSpForCrash();
        } else if ("query_so_patch_info".equals(method)) {
            return querySoPatchInfo(arg);
        }
        return null;
    }

    //获取so补丁在sp中的信息
    private Bundle querySoPatchInfo(String spName) {
        if (Frankie.getInstance().getFrankieConfig() == null) {
            Log.e("Frankie", "querySoPatchInfo, main process not ready");
            return null;
        }
        Bundle bundle = new Bundle();
        // The so patch info comes from the preferences file named by arg and is returned under the
        // "sp_hotfix_so" key.
        bundle.putString("sp_hotfix_so", SoPatchManager.getInstance().getSoPatchInfoStrFromSp(spName));
        return bundle;
    }

    //支持多进程补丁
    private Bundle queryPatchInfo() {
        if (Frankie.getInstance().getFrankieConfig() == null) {
            Log.e("Frankie", "main process not ready, please wait main process notify!");
            return null;
        }
        Bundle bundle = new Bundle();
        // The preferences file is named after the configured patch directory; a missing key yields
        // an empty string, not null.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(Frankie.getInstance().getFrankieConfig().getPatchDirName(), Context.MODE_PRIVATE);
        String patchStr = sharedPreferences.getString("patch_sdk_key", "");
        bundle.putString("patch_sdk_key", patchStr);

        return bundle;
    }

    //content observer 通知其余进程更新
    private void notifySubProcess() {
        try {
            // Observers registered on this authority, the package name plus ".frankie", receive
            // onChange; a failure is logged and not rethrown to the caller.
            Uri uri = Uri.parse("content://" + getContext().getPackageName() + ".frankie");
            getContext().getContentResolver().notifyChange(uri, null);
        } catch (Exception e) {
            Log.e("Frankie", "notifySubProcess failed! " + Log.getStackTraceString(e));
        }
    }

    //主进程清空sp ，目前是在crash 的时候清除
    private void clearSpForCrash() {
        if (Frankie.getInstance().getFrankieConfig() == null) {
            Log.e("Frankie", "clearSpForCrash, main process not ready");
            return;
        }
        SharedPreferences.Editor edit = getContext().getSharedPreferences(Frankie.getInstance().getFrankieConfig().getPatchDirName(), Context.MODE_PRIVATE).edit();
        edit.putString("patch_sdk_key", "");
        // commit writes synchronously, so the cleared value is persisted before call returns.
        edit.commit();
    }

}
