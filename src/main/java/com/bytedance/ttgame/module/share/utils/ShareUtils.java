/*
 * Static helpers for the Douyin share path: permission checks, anchor SDK setup, and conversion
 * between the game's share entities and the SDK's DouYinShareModel. initAnchorSdk sets up the
 * DouYinAnchorSdk singleton, and setExtraInfo later reads its anchor type, title and icon.
 * setExtraInfo builds a model from a description, tags, micro-app info and anchor input, and
 * copyExtrInfo reads such a model back into a TTShareModel.Builder.
 */
package com.bytedance.ttgame.module.share.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.bytedance.game.share.video.sdk.anchor.AnchorCallBack;
import com.bytedance.game.share.video.sdk.anchor.DouYinAnchorSdk;
import com.bytedance.sdk.open.aweme.base.AnchorObject;
import com.bytedance.sdk.open.aweme.base.MicroAppInfo;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.module.share.api.entity.TTDYAnchorAppInfo;
import com.bytedance.ttgame.module.share.api.entity.TTDYMicroAppInfo;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ug.sdk.share.channel.douyin.model.DouYinShareModel;

import java.util.ArrayList;

public class ShareUtils {
    public static final String TAG = "gsdk_share_service";

    /**
     * Resolved once when the class is initialized and shared by setExtraInfo and copyExtrInfo.
     */
    private static IGLogService logService = ModuleManager.INSTANCE.getService(IGLogService.class);

    /**
     * Asks for a single permission with request code 1, so the activity's permission-result
     * callback gets requestCode 1.
     */
    public static void requestPermission(@NonNull Activity context,
                                         @NonNull String permission) {
        ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, 1);
    }

    public static boolean hasPermission(@NonNull Context context,
                                        @NonNull String permission) {
        // Below API 21 this returns true without any check; from API 21 on, any result other than
        // PERMISSION_DENIED counts as granted.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_DENIED;
    }

    public static void initAnchorSdk(Application application, String anchorAppId) {
        Log.d(TAG, "ShareUtils + initAnchorSdk");
        // A null or empty app id skips init entirely, leaving the singleton as it was.
        if (!TextUtils.isEmpty(anchorAppId)) {
            DouYinAnchorSdk.getInstance().init(anchorAppId, application);
        }
    }

    public static DouYinShareModel setExtraInfo(String description, ArrayList<String> tags, TTDYMicroAppInfo microAppInfo,
                                                TTDYAnchorAppInfo anchorObject) {
        logService.d(TAG, "ShareUtils.setExtraInfo");
        final DouYinShareModel model = new DouYinShareModel();
        // A null or empty description leaves the model's content unset.
        if (!TextUtils.isEmpty(description)) {
            model.setContent(description);
        }

        if (microAppInfo != null) {
            // The fields are copied one by one into the SDK's own MicroAppInfo type.
            MicroAppInfo microAppInfo1 = new MicroAppInfo();
            microAppInfo1.setAppId(microAppInfo.getAppId());
            microAppInfo1.setAppTitle(microAppInfo.getAppTitle());
            microAppInfo1.setDescription(microAppInfo.getDescription());
            microAppInfo1.setAppUrl(microAppInfo.getAppUrl());
            model.setMicroAppInfo(microAppInfo1);
        }

        if (anchorObject != null) {
            final AnchorObject anchorObject1 = new AnchorObject();
            // Type, title and icon come from the SDK singleton; the only value taken from the
            // anchorObject argument is its game extra.
            anchorObject1.setAnchorBusinessType(DouYinAnchorSdk.getInstance().getAnchorType());
            anchorObject1.setAnchorTitle(DouYinAnchorSdk.getInstance().getAnchorTitle());
            anchorObject1.setAnchorIconUrl(DouYinAnchorSdk.getInstance().getAnchorIconUrl());
            // The anchor object is attached to the model only inside onDone, so the model holds it
            // only once this callback has run; if the answer comes later, the caller already has
            // the model without it.
            DouYinAnchorSdk.getInstance().getAnchorInfo(anchorObject.getGameExtra(), new AnchorCallBack() {
                @Override
                public void onDone(int errCode, String anchorContent) {
                    // A nonzero errCode is only logged; the content is still set and the anchor
                    // object still attached.
                    if (errCode != 0) {
                        logService.d(TAG, "TikTokAnchorObject onDone: 获取锚点信息错误，code = " + errCode);
                    }
                    anchorObject1.setAnchorContent(anchorContent);
                    model.setAnchorObject(anchorObject1);
                }
            });
        }

        // A null list leaves tags unset, while an empty list is still set.
        if (tags != null) {
            model.setTags(tags);
        }
        return model;
    }

    /**
     * Does the reverse of setExtraInfo: anything other than a DouYinShareModel, null included, is
     * ignored.
     */
    public static void copyExtrInfo(TTShareModel.Builder shareModelBuilder, Object extrInfo) {
        logService.d(TAG, "ShareUtils.copyExtrInfo");
        if (extrInfo != null && extrInfo instanceof DouYinShareModel) {
            DouYinShareModel douYinShare = (DouYinShareModel) extrInfo;
            // The anchor object and tags are copied even when null, while micro-app info is copied
            // only when present.
            shareModelBuilder.setExtraParams(douYinShare.getAnchorObject());
            shareModelBuilder.setHashTag(douYinShare.getTags());
            MicroAppInfo microAppInfo = douYinShare.getMicroAppInfo();
            if (microAppInfo != null) {
                TTDYMicroAppInfo TTDYMicroAppInfo = new TTDYMicroAppInfo();
                TTDYMicroAppInfo.setAppId(microAppInfo.getAppId());
                TTDYMicroAppInfo.setAppTitle(microAppInfo.getAppTitle());
                TTDYMicroAppInfo.setDescription(microAppInfo.getDescription());
                TTDYMicroAppInfo.setAppUrl(microAppInfo.getAppUrl());
                shareModelBuilder.setTTDYMicroAppInfo(TTDYMicroAppInfo);
            }
        }
    }
}
