package com.bytedance.ug.sdk.share.impl.utils;

import android.app.Activity;
import android.os.Build;
import android.net.Uri;

import com.bytedance.ug.sdk.share.api.callback.FileSaveCallback2;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;

import java.io.File;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.api.panel.SharePanelType;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/** Helpers for a share: its id, its event parameters, its text, opening the partner app. */
public final class ShareUtils {
    private ShareUtils() {
    }

    /** Gives the content a share id when it has none. */
    public static void prepareShareContent(ShareContent2 content) {
        if (content != null && TextUtils.isEmpty(content.getShareId())) {
            content.setShareId(UUID.randomUUID().toString());
        }
    }

    public static void setShareId(ShareContent2 content, String shareId) {
        if (content != null) {
            content.setShareId(shareId);
        }
    }

    public static JSONObject getEventParams(ShareContent2 content) {
        JSONObject params = new JSONObject();
        if (content == null) {
            return params;
        }
        try {
            params.put("share_id", content.getShareId());
            params.put("panel_id", content.getPanelKey());
            params.put("channel_type", SharePanelType.getChannelName(content.getPanelType()));
        } catch (JSONException ignored) {
        }
        return params;
    }

    /** The text a plain-text share sends: the text and the link. */
    public static String getShareText(ShareContent2 content) {
        String text = content.getText();
        if (TextUtils.isEmpty(content.getTargetUrl())) {
            return TextUtils.isEmpty(text) ? content.getTitle() : text;
        }
        return (TextUtils.isEmpty(text) ? "" : text + " ") + content.getTargetUrl();
    }

    /** Opens the partner app of the channel, when it is installed. */
    public static void openShareApp(Context context, SharePanelType type) {
        String pkg = SharePanelType.getPackageName(type);
        if (context == null || pkg == null) {
            return;
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
        }
    }

    /** Whether a partner app reads shared files through a content URI (Android 7+). */
    public static boolean isFileProviderAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /** The file's content URI that the partner app's package may read, else the path itself. */
    public static String getFileProviderUri(Context context, String packageName, String path) {
        Uri uri = com.bytedance.ttgame.module.share.api.utils.FileUtils.getFileProviderUri(context, path, packageName);
        return uri != null ? uri.toString() : path;
    }

    /** The file path behind a file URI; any other path as it is. */
    public static String getFilePath(String path) {
        Uri uri = Uri.parse(path);
        return "file".equals(uri.getScheme()) ? uri.getPath() : path;
    }

    /** The file's content URI through the app's file provider; null where there is none. */
    public static Uri getFileUri(Context context, File file) {
        return com.bytedance.ttgame.module.share.api.utils.FileUtils.getFileProviderUri(context, file.getAbsolutePath(), null);
    }

    /** The text cut to at most max characters. */
    public static String truncate(String text, int max) {
        return text == null || text.length() <= max ? text : text.substring(0, max);
    }

    public static Uri getFileUri(String path) {
        return Uri.fromFile(new File(path));
    }

    /** Opens the partner app of the channel for the user to share the saved file there. */
    public static void openShareChannel(Activity activity, SharePanelType type) {
        openShareApp(activity, type);
    }

    /** Asks for storage permission through the host's permission config; granted without one. */
    public static void requestStoragePermission(Activity activity, ShareContent2 content, FileSaveCallback2 callback) {
        String permission = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (ShareConfig.getInstance().tryHandleUrl(activity, permission)) {
            callback.onSuccess();
        } else {
            ShareConfig.getInstance().shareWithHandler(activity, new String[]{permission}, content, callback);
        }
    }
}
