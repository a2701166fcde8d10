/*
 * Requests Android runtime permissions and routes the results back to each caller's
 * IPermissionReqListener. checkPermission asks only for permissions not yet granted, stores the
 * listener in a static map under a new request code and calls ActivityCompat.requestPermissions.
 * dispatchPermissionResult must then be given the system result for that code; it marks
 * permanently denied entries, reports each choice, and finds, answers and removes the listener. If
 * everything is already granted, the listener is answered at once. checkPrivate adds a privacy
 * callback about READ_PHONE_STATE on every path that answers a listener.
 */
package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bytedance.ttgame.channel.utils.PermissionUserActionHelper;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * PermissionController 管理器
 * 管理 权限申请、授权 后的回调以及权限行为的上报
 */

public class PermissionController {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 请求码最大是 255 ，防止超过 255 重置为 0 ,范围是 0 - 255
     */
    private static int sIncRequestCode = 0;

    /**
     * 回调集合
     */
    private static Map<Integer, IPermissionReqListener> mListenerMap = new HashMap<>();

    /**
     * 权限申请结果
     */
    public static void dispatchPermissionResult(Activity activity, int requestCode,
                                                String[] permissions, int[] grantResults){
        // Empty result arrays end the dispatch before any report is made; the listener is told
        // the request was not authorized and is removed from the map.
        if(PatchProxy.proxy(new Object[]{activity, new Integer(requestCode), permissions, grantResults}, null, changeQuickRedirect, true, "51ab765effb91f08b2053c718417762c") != null) {
            return;
        }
        if (permissions.length == 0 || grantResults.length == 0) {
            IPermissionReqListener cancelledListener = mListenerMap.remove(requestCode);
            if (cancelledListener != null) {
                checkPrivate(cancelledListener, permissions, grantResults);
                cancelledListener.onPermissionRequest(false, permissions, grantResults);
            }
            return;
        }
        for (int i = 0; i < permissions.length; i++){
            //未授权且不再显示权限说明时，将 grantResults 改成 -2
            if(grantResults[i] != PackageManager.PERMISSION_GRANTED){
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])){
                    // The -2 is written into the caller's array, so the listener below sees it and
                    // treats that entry as not authorized.
                    grantResults[i] = -2;
                    PermissionUserActionHelper.reportUserSelect(activity, permissions[i], -2);
                } else {
                    PermissionUserActionHelper.reportUserSelect(activity, permissions[i], grantResults[i]);
                }
            } else {
                PermissionUserActionHelper.reportUserSelect(activity, permissions[i], grantResults[i]);
            }
        }
        // These arrays cover only the permissions checkPermission actually requested, not those it
        // found already granted.
        IPermissionReqListener listener = mListenerMap.get(requestCode);
        if (listener != null) {
            checkPrivate(listener, permissions, grantResults);
            // Example: grantResults [0, -2] gives authorized false, while [0, 0] gives true.
            boolean authorized = true;
            for (int authorizeCode : grantResults) {
                if (authorizeCode != PackageManager.PERMISSION_GRANTED) {
                    authorized = false;
                    break;
                }
            }
            listener.onPermissionRequest(authorized, permissions, grantResults);
            mListenerMap.remove(requestCode);
        }
    }

    /**
     * 权限申请
     */
    public static void checkPermission(Activity activity, String permission, IPermissionReqListener listener) {
        if(PatchProxy.proxy(new Object[]{activity, permission, listener}, null, changeQuickRedirect, true, "80763e338c4c6aa489fb24951ce8ab8a") != null){
            return;
        }
        String[] permissions = {permission};
        // A null permission becomes a one-element array whose entry the overload below skips as
        // empty, so the listener is told it is authorized.
        checkPermission(activity, permissions, listener);
    }

    /**
     * 权限申请
     */
    public static void checkPermission(Activity activity, String[] permissions, IPermissionReqListener listener){
        if(PatchProxy.proxy(new Object[]{activity, permissions, listener}, null, changeQuickRedirect, true, "a65e468da5d345f82b9904d7487324d6") != null || activity == null || permissions == null || permissions.length <= 0) {
            return;
        }
        List<String> unauthPermissionList = new ArrayList<>();
        for (String permission : permissions){
            // Empty or null entries are neither checked nor requested, but they stay in the array
            // given to the listener and are reported as granted below.
            if(!TextUtils.isEmpty(permission)){
                try {
                    //-1 未授权， 0 授权   ，异常防护
                    int hasPermission = ContextCompat.checkSelfPermission(activity, permission);
                    if(hasPermission != PackageManager.PERMISSION_GRANTED){
                        unauthPermissionList.add(permission);
                    }
                } catch (Exception e){
                    //异常的情况，添加
                    unauthPermissionList.add(permission);
                }
            }
        }
        if(!unauthPermissionList.isEmpty()){
            //发起权限申请
            sIncRequestCode ++;
            // The shared counter is incremented before use, so the first request uses code 1, and
            // after 255 it becomes 256 and is reset to 0.
            if(sIncRequestCode > 255){
                sIncRequestCode = 0;
            }
            // Keyed by request code; put replaces any listener still stored under a reused code.
            mListenerMap.put(sIncRequestCode, listener);
            ActivityCompat.requestPermissions(activity, unauthPermissionList.toArray(new String[unauthPermissionList.size()]), sIncRequestCode);
        } else {
            if(listener != null){
                // A new int array is all zeros, which equals PackageManager.PERMISSION_GRANTED, so
                // every entry reads as granted.
                int[] results = new int[permissions.length];
                // Here the permission callback comes before the privacy callback, the reverse of
                // the order in dispatchPermissionResult.
                listener.onPermissionRequest(true,  permissions, results);
                //回调隐私权限结果
                checkPrivate(listener, permissions, results);
            }
            for (int i=0; i<permissions.length; i++) {
                PermissionUserActionHelper.reportUserSelect(activity, permissions[i], PackageManager.PERMISSION_GRANTED);
            }
        }
    }

    /**
     * 检查隐私权限
     */
    private static void checkPrivate(IPermissionReqListener listener, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{listener, permissions, grantResults}, null, changeQuickRedirect, true, "a7ac869fd7ede8bbd6c282959d39d62d") != null) {
            return;
        }
        // When verification is needed, the flags come from the last READ_PHONE_STATE entry:
        // permissions [CAMERA, READ_PHONE_STATE] with results [0, -2] give onPrivacyResult(true,
        // false), and empty arrays give (false, false).
        if (ModuleManager.INSTANCE.getService(IRocketCnApi.class).isNeedPrivateVerify()) {
            boolean privatePermissionFound = false;
            boolean privateStatus = false;

            for (int i = 0; i < permissions.length; i++) {
                if ("android.permission.READ_PHONE_STATE".equals(permissions[i])) {
                    privateStatus = (grantResults[i] == PackageManager.PERMISSION_GRANTED);
                    privatePermissionFound = true;
                }
            }
            listener.onPrivacyResult(privatePermissionFound, privateStatus);
        } else {
            // Without verification the listener always gets (false, true), whatever was granted.
            listener.onPrivacyResult(false, true);
        }
    }
}
