package com.bytedance.ttgame.module.share.api.depend;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.module.share.api.callback.TTRequestPermissionCallback;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;

/**
 * <p>
 * Desc：动态权限申请回调
 */
public interface ITTSharePermissionConfig {

    //动态权限申请
    void requestPermissions(
            Activity activity,
            String[] permissions,
            TTShareModel shareModel,
            TTRequestPermissionCallback permissionCallback);

    //检查权限
    boolean hasPermission( Context context,  String permission);

}
