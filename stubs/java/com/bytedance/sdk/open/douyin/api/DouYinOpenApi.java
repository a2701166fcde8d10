// Stand-in for the video platform's open SDK (outside code, not served): the calls into the partner
// app.
package com.bytedance.sdk.open.douyin.api;

import android.content.Intent;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.share.Share;

public interface DouYinOpenApi {
    /** Asks the partner app for an authorization; false when it can't be asked. */
    boolean authorize(Authorization.Request request);

    /** Hands a share to the partner app; false when it can't be asked. */
    boolean share(Share.Request request);

    /** Reads the partner app's answer from the intent that started the entry activity. */
    boolean handleIntent(Intent intent, IApiEventHandler handler);

    boolean isAppSupportAuthorization();

    boolean isAppInstalled();

    boolean isAppSupportShare();

    boolean isAppSupportShareToContacts();

    /** Whether the partner app takes a share of images and videos together. */
    boolean isAppSupportMixShare();

    /** Whether the partner app reads shared files through content URIs. */
    boolean isShareSupportFileProvider();

    /** Whether the partner app can open the page of a jump (CommonAbility type). */
    boolean isSupportCommonAbility(int commonType);

    /** Hands a share to one of the user's contacts in the partner app; false when it can't be asked. */
    boolean shareToContacts(com.bytedance.sdk.open.douyin.ShareToContact.Request request);

    boolean isSupportOpenRecordPage();

    /** Opens the partner app's camera to record a video for the game; false when it can't be asked. */
    boolean openRecordPage(com.bytedance.sdk.open.douyin.model.OpenRecord.Request request);
}
