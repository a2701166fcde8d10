// Stand-in for the partner app (the video platform's app whose account signs the user in; a
// sign-in service, not rebuilt) and its open SDK: answers an authorization with an auth code for
// the user signed in to the partner app on this device, or with a cancel (-2) when nobody is
// signed in there. Like the partner app, it answers by starting the caller's entry activity
// (Authorization.Request.callerLocalEntry) with the answer in the intent, which the entry
// activity reads back with handleIntent. When the partner app is not installed, the open SDK opens
// its own associated-auth screen (DouYinAssociatedAuthActivity), which asks the open platform's
// server and answers the caller the same way (sendAuthResponse). handleIntent hands the answers of
// a share to a contact and of the camera to the first commit's data handlers. A share (or a share
// to a contact) is taken into the app's inbox and answered as posted (0; 20000 for a contact) when it carries text, a link, an image or
// media, as cancelled (-2; 20013) when the test has the user back out, else as refused (-1). The
// share checks count the app as installed when the package manager knows its package. Opening its
// camera for the game answers as published (20000) with the caller's state, or cancelled (20013).
// A jump to one of its pages (profile, chat, video manager) answers as opened (20000). initConfig
// keeps the host services the open SDK's own screens use (OpenServiceManager).
package com.bytedance.sdk.open.douyin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.handler.IDataHandler;
import com.bytedance.sdk.open.aweme.commonability.CommonAbility;
import com.bytedance.sdk.open.aweme.core.OpenEventService;
import com.bytedance.sdk.open.aweme.core.OpenHostInfoService;
import com.bytedance.sdk.open.aweme.core.OpenImageService;
import com.bytedance.sdk.open.aweme.core.OpenNetworkService;
import com.bytedance.sdk.open.aweme.core.OpenServiceManager;
import com.bytedance.sdk.open.douyin.api.IOpenConfig;
import com.bytedance.sdk.open.aweme.base.ImageObject;
import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.base.VideoObject;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.bytedance.sdk.open.douyin.model.OpenRecord;
import com.bytedance.sdk.open.douyin.ui.DouYinAssociatedAuthActivity;
import com.bytedance.sdk.open.tt.AuthUtils;
import com.bytedance.sdk.open.tt.RecordDataHandler;
import com.bytedance.sdk.open.tt.ShareContactDataHandler;

public final class DouYinOpenApiFactory {
    private static final String EXTRA_TYPE = BaseResp.KEY_TYPE;
    private static final String EXTRA_CODE = BaseResp.KEY_ERROR_CODE;
    private static final String EXTRA_MESSAGE = BaseResp.KEY_ERROR_MSG;
    private static final String EXTRA_SUB_CODE = "douyin_sub_error_code";
    private static final String EXTRA_AUTH_CODE = "douyin_auth_code";
    private static final String EXTRA_STATE = BaseResp.KEY_STATE;
    private static final String EXTRA_PERMISSIONS = "douyin_granted_permissions";
    private static final String EXTRA_EXTRAS = BaseResp.KEY_EXTRAS;

    /** The open SDK's handlers of the intents it reads, by type (share to a contact 5/6, record 7/8). */
    private static final java.util.Map<Integer, IDataHandler> DATA_HANDLERS = new java.util.HashMap<>();

    static {
        DATA_HANDLERS.put(5, new ShareContactDataHandler());
        DATA_HANDLERS.put(6, new ShareContactDataHandler());
        DATA_HANDLERS.put(7, new RecordDataHandler());
        DATA_HANDLERS.put(8, new RecordDataHandler());
    }

    /** The shares the partner app took, in order. */
    public static final java.util.List<Share.Request> received = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Every share the partner app took (Share.Request or ShareToContact.Request), in order. */
    public static final java.util.List<BaseReq> inbox = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** When set, the user backs out of every share in the partner app. */
    public static volatile boolean userCancels;

    /** The partner app's package: its share checks ask whether it is installed. */
    public static final String PARTNER_PACKAGE = "com.ss.android.ugc.aweme";
    public static final String LITE_PACKAGE = "com.ss.android.ugc.aweme.lite";

    /** The account signed in to the partner app on this device, or null. */
    public static volatile String partnerAccount;
    private static DouYinOpenConfig config;
    private static volatile boolean boe;
    private static final String EXTRA_COMMON_TYPE = "douyin_common_type";

    private DouYinOpenApiFactory() {
    }

    public static void init(DouYinOpenConfig openConfig) {
        config = openConfig;
    }

    public static DouYinOpenApi create(Context context) {
        return new PartnerApp(context);
    }

    /** The partner app's lite edition: the same app under its own package. */
    public static DouYinOpenApi createDouYinLite(Context context, DouYinOpenConfig openConfig) {
        return new PartnerApp(context, LITE_PACKAGE);
    }

    /** The host's services for the open SDK's own screens (network, images, events, host info). */
    public static void initConfig(Context context, IOpenConfig openConfig) {
        OpenServiceManager services = OpenServiceManager.getInst();
        services.registerService(OpenNetworkService.class, openConfig.getNetWork());
        services.registerService(OpenImageService.class, openConfig.getImageService());
        services.registerService(OpenEventService.class, openConfig.getEventService());
        services.registerService(OpenHostInfoService.class, openConfig.getHostInfo());
    }

    /** The client key the open SDK was set up with, or null. */
    public static String getClientKey() {
        return config == null ? null : config.clientKey;
    }

    /** Hands an authorization's answer to the caller's entry activity, where handleIntent reads it. */
    public static void sendAuthResponse(Context context, Authorization.Request request, Authorization.Response response) {
        Intent answer = new Intent().setClassName(context.getPackageName(), request.callerLocalEntry);
        answer.putExtra(EXTRA_TYPE, 2);
        answer.putExtra(EXTRA_CODE, response.errorCode);
        answer.putExtra(EXTRA_MESSAGE, response.errorMsg);
        answer.putExtra(EXTRA_AUTH_CODE, response.authCode);
        answer.putExtra(EXTRA_PERMISSIONS, response.grantedPermissions);
        answer.putExtra(EXTRA_STATE, response.state);
        answer.putExtra(EXTRA_EXTRAS, response.extras);
        if (!(context instanceof Activity)) {
            answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(answer);
    }

    /** Whether the open SDK talks to the platform's test environment. */
    public static void setBoe(boolean enable) {
        boe = enable;
    }

    public static boolean isBoe() {
        return boe;
    }

    /** A jump into one of the partner app's pages: taken into the inbox and answered as opened (20000). */
    static boolean openCommonAbility(Context context, CommonAbility.Request request) {
        PartnerApp app = new PartnerApp(context);
        if (!app.isAppInstalled() || request.callerLocalEntry == null) {
            return false;
        }
        Bundle extras = new Bundle();
        extras.putInt(EXTRA_COMMON_TYPE, request.commonType);
        extras.putString("from_open_id", request.fromOpenId);
        return app.answer(request.callerLocalEntry, 10, request, true, 20000, 20013, extras);
    }

    private static final class PartnerApp implements DouYinOpenApi {
        private final Context context;
        private final String packageName;

        PartnerApp(Context context) {
            this(context, PARTNER_PACKAGE);
        }

        PartnerApp(Context context, String packageName) {
            this.context = context;
            this.packageName = packageName;
        }

        @Override
        public boolean authorize(Authorization.Request request) {
            if (config == null || config.clientKey == null || config.clientKey.isEmpty()
                    || request == null || request.callerLocalEntry == null) {
                return false;
            }
            if (!isAppInstalled()) {
                // Without the partner app the open SDK's own associated-auth screen asks the user.
                Intent screen = new Intent(context, DouYinAssociatedAuthActivity.class);
                screen.putExtras(AuthUtils.toBundle(request));
                if (!(context instanceof Activity)) {
                    screen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(screen);
                return true;
            }
            Authorization.Response response = new Authorization.Response();
            String account = partnerAccount;
            if (account == null) {
                response.errorCode = -2;
                response.errorMsg = "cancel";
            } else {
                response.authCode = config.clientKey + ":" + account;
                response.grantedPermissions = request.scope;
            }
            response.state = request.state;
            response.extras = request.extras;
            sendAuthResponse(context, request, response);
            return true;
        }

        @Override
        public boolean share(Share.Request request) {
            if (request == null) {
                return false;
            }
            boolean hasContent = notEmpty(request.text) || notEmpty(request.title)
                    || notEmpty(request.linkUrl) || notEmpty(request.imageUrl) || hasMedia(request.mMediaContent);
            Bundle state = new Bundle();
            state.putString(EXTRA_STATE, request.mState);
            return answer(request.callerLocalEntry, 4, request, hasContent, 0, -2, state);
        }

        @Override
        public boolean shareToContacts(ShareToContact.Request request) {
            if (request == null) {
                return false;
            }
            boolean hasContent = (request.htmlObject != null && notEmpty(request.htmlObject.getHtml()))
                    || hasMedia(request.mMediaContent);
            return answer(request.callerLocalEntry, 6, request, hasContent, 20000, 20013, null);
        }

        /** Takes the share into the inbox and answers to the caller's entry: sent, cancelled or refused. */
        private boolean answer(String callerEntry, int type, BaseReq request, boolean hasContent, int sent, int cancelled,
                Bundle extras) {
            if (config == null || config.clientKey == null || config.clientKey.isEmpty()) {
                return false;
            }
            String entry = callerEntry != null ? callerEntry
                    : context.getPackageName() + ".douyinapi.DouYinEntryActivity";
            Intent answer = new Intent().setClassName(context.getPackageName(), entry);
            answer.putExtra(EXTRA_TYPE, type);
            if (extras != null) {
                answer.putExtras(extras);
            }
            if (!hasContent) {
                answer.putExtra(EXTRA_CODE, -1);
                answer.putExtra(EXTRA_MESSAGE, "nothing to share");
            } else if (userCancels) {
                answer.putExtra(EXTRA_CODE, cancelled);
                answer.putExtra(EXTRA_MESSAGE, "cancel");
            } else {
                inbox.add(request);
                if (request instanceof Share.Request) {
                    received.add((Share.Request) request);
                }
                answer.putExtra(EXTRA_CODE, sent);
            }
            if (!(context instanceof Activity)) {
                answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(answer);
            return true;
        }

        private boolean hasMedia(MediaContent content) {
            if (content == null) {
                return false;
            }
            if (content.mMediaObject instanceof com.bytedance.sdk.open.aweme.base.MixObject) {
                java.util.List<String> paths = ((com.bytedance.sdk.open.aweme.base.MixObject) content.mMediaObject).mMediaPaths;
                return paths != null && !paths.isEmpty();
            }
            if (content.mMediaObject instanceof ImageObject) {
                return ((ImageObject) content.mMediaObject).mImagePaths != null && !((ImageObject) content.mMediaObject).mImagePaths.isEmpty();
            }
            if (content.mMediaObject instanceof VideoObject) {
                return ((VideoObject) content.mMediaObject).mVideoPaths != null && !((VideoObject) content.mMediaObject).mVideoPaths.isEmpty();
            }
            return false;
        }

        @Override
        public boolean isSupportOpenRecordPage() {
            return isAppInstalled();
        }

        @Override
        public boolean openRecordPage(OpenRecord.Request request) {
            if (request == null) {
                return false;
            }
            Bundle state = new Bundle();
            state.putString(EXTRA_STATE, request.mState);
            return answer(request.callerLocalEntry, 8, request, true, 20000, 20013, state);
        }

        @Override
        public boolean isAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean isAppSupportShare() {
            return isAppInstalled();
        }

        @Override
        public boolean isAppSupportMixShare() {
            return isAppInstalled();
        }

        /** The partner app reads the shared files from their paths. */
        @Override
        public boolean isShareSupportFileProvider() {
            return false;
        }

        @Override
        public boolean isSupportCommonAbility(int commonType) {
            return isAppInstalled();
        }

        @Override
        public boolean isAppSupportShareToContacts() {
            return isAppInstalled();
        }

        private boolean notEmpty(String value) {
            return value != null && !value.isEmpty();
        }

        @Override
        public boolean handleIntent(Intent intent, IApiEventHandler handler) {
            if (handler == null) {
                return false;
            }
            int type = intent == null ? 0 : intent.getIntExtra(EXTRA_TYPE, 0);
            BaseResp resp;
            if (type == 2) {
                Authorization.Response auth = new Authorization.Response();
                auth.authCode = intent.getStringExtra(EXTRA_AUTH_CODE);
                auth.state = intent.getStringExtra(EXTRA_STATE);
                auth.grantedPermissions = intent.getStringExtra(EXTRA_PERMISSIONS);
                resp = auth;
            } else if (type == 4) {
                Share.Response share = new Share.Response();
                share.subErrorCode = intent.getIntExtra(EXTRA_SUB_CODE, 0);
                share.state = intent.getStringExtra(EXTRA_STATE);
                resp = share;
            } else if (type == 10) {
                CommonAbility.Response jump = new CommonAbility.Response();
                jump.commonType = intent.getIntExtra(EXTRA_COMMON_TYPE, 0);
                resp = jump;
            } else if (DATA_HANDLERS.containsKey(type) && intent.getExtras() != null) {
                return DATA_HANDLERS.get(type).handle(type, intent.getExtras(), handler);
            } else {
                handler.onErrorIntent(intent);
                return false;
            }
            resp.errorCode = intent.getIntExtra(EXTRA_CODE, -1);
            resp.errorMsg = intent.getStringExtra(EXTRA_MESSAGE);
            resp.extras = intent.getBundleExtra(EXTRA_EXTRAS);
            handler.onResp(resp);
            return true;
        }

        @Override
        public boolean isAppSupportAuthorization() {
            return true;
        }
    }
}
