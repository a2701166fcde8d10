// Stand-in for the video platform's open SDK (outside code, not served): opens a page of the
// partner app for the signed-in user (CommonAbility 1 profile, 2 chat, 3 video manager); the
// partner app answers to callerLocalEntry.
package com.bytedance.sdk.open.douyin;

import android.content.Context;

import com.bytedance.sdk.open.aweme.commonability.CommonAbility;

public final class JumpUtils {
    private JumpUtils() {
    }

    public static boolean jumpToDouyinProfile(Context context, String fromOpenId, String toOpenId, String enterFrom,
                                              String callerLocalEntry) {
        return jump(context, 1, fromOpenId, toOpenId, enterFrom, callerLocalEntry);
    }

    public static boolean jumpToDouyinIM(Context context, String fromOpenId, String toOpenId, String enterFrom,
                                         String callerLocalEntry) {
        return jump(context, 2, fromOpenId, toOpenId, enterFrom, callerLocalEntry);
    }

    public static boolean jumpProductionManager(Context context, String fromOpenId, String enterFrom,
                                                String callerLocalEntry, int cardType) {
        return jump(context, 3, fromOpenId, null, enterFrom, callerLocalEntry);
    }

    private static boolean jump(Context context, int commonType, String fromOpenId, String toOpenId, String enterFrom,
                                String callerLocalEntry) {
        CommonAbility.Request request = new CommonAbility.Request();
        request.commonType = commonType;
        request.fromOpenId = fromOpenId;
        request.toOpenId = toOpenId;
        request.enterFrom = enterFrom;
        request.callerLocalEntry = callerLocalEntry;
        return DouYinOpenApiFactory.openCommonAbility(context, request);
    }
}
