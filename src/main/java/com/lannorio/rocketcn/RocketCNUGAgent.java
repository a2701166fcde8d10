/*
 * Routes deep-link launches into a UGAgent subclass and reports each one both to the game listener
 * and to the SDK's launch log. onApplicationCreate registers a callback with IDeeplinkService, so
 * clipboard text and schema links resolved by the SDK reach reportZLinkLaunchInfo. onCreate and
 * onNewIntent call processDeepLink, which reports the current activity's intent URI only once the
 * channel SDK has initialised and an activity has been created. While no IUGListener is set,
 * reports wait in a static list; setUGListener delivers them as one JSON array. Later reports go
 * straight to the listener, one at a time.
 */
package com.lannorio.rocketcn;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.bytedance.ttgame.module.deeplink.api.IDeeplinkService;
import com.bytedance.ttgame.module.deeplink.api.callback.DeeplinkCallback;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityManager;
import com.lannorio.channel.ChannelAgent;
import com.lannorio.ug.IUGListener;
import com.lannorio.ug.UGAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class RocketCNUGAgent extends UGAgent {

    private static final String Tag = "RocketCNUGAgent";

    /**
     * Static, so every instance shares it. Only onCreate writes it, and nothing here sets it back
     * to false, so once an activity exists the gate in processDeepLink stays open for later calls.
     */
    private static boolean bIsActivityCreated = false;

    /**
     * Pairs the link text with the class name of the foreground activity at report time;
     * toJsonObject writes it as {"schema": ..., "entrance": ...}.
     */
    private static class ZLinkLaunchInfo {
        public ZLinkLaunchInfo(String schema, String entrance) {
            this.schema = schema;
            this.entrance = entrance;
        }
        public String schema;
        public String entrance;
    }

    /**
     * Holds reports made while ugListener was null, in arrival order; only setUGListener drains
     * and clears it.
     */
    private static final List<ZLinkLaunchInfo> cachedZLinkLaunchInfoList = new ArrayList<>();

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            Logger.d(Tag, "onNewIntent: " + intent.getData());
            // The SDK parses the new intent first, then processDeepLink runs. processDeepLink
            // reads the intent of the activity returned by ActivityManager, not this argument.
            RocketCn.getInstance().getComponent(IDeeplinkService.class).parseNewIntent(intent);
            processDeepLink();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        // Registering the callback here, at application start, means it is in place before any
        // activity or intent is processed.
        ugInit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is set before processDeepLink so the gate sees it; if the SDK has not finished
        // initialising, the call only logs and returns.
        bIsActivityCreated = true;
        processDeepLink();
    }

    @Override
    public void processDeepLink() {
        boolean bIsGSDKInitSuccess = ChannelAgent.getInstance().isGSDKInitSuccess();
        // Both conditions are needed, and either event can come first, so this method is called
        // from onCreate and also again from onNewIntent.
        if (!bIsGSDKInitSuccess || !bIsActivityCreated) {
            Logger.d(Tag, "processDeepLink condition check failed, bIsGSDKInitSuccess: " + bIsGSDKInitSuccess + ", bIsActivityCreated: " + bIsActivityCreated);
            return;
        }

        Logger.d(Tag, "processDeepLink condition check success.");
        if (ActivityManager.getActivity() == null){
            Logger.e(Tag, "processDeepLink error: ActivityManager.getActivity() == null!!!!!!!!!!!!!!!!!");
            return;
        }
        Intent intent = ActivityManager.getActivity().getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            Logger.d(Tag, "processDeepLink::intent.data == " + uri);
            if (uri != null) {
                Set<String> zLinkUrls = getZLinkUrls();
                Set<String> schemaUrls = getSchemaUrls();
                if ((zLinkUrls != null && zLinkUrls.contains(uri.getHost())) ||
                    (schemaUrls != null && schemaUrls.contains(uri.getScheme()))) {
                    reportZLinkLaunchInfo(uri.toString());
                }
            }
        }
    }

    public void ugInit() {
        IDeeplinkService deeplinkService = RocketCn.getInstance().getComponent(IDeeplinkService.class);
        deeplinkService.initDeeplinkCallback(new DeeplinkCallback() {
            @Override
            public void dealWithClipboard(boolean isCheckedClipboard, String text) {
                Logger.d(Tag, "dealWithClipboard: isCheckedClipboard == " + isCheckedClipboard + ", text length == " + text.length());
                // Empty clipboard text is dropped; isCheckedClipboard is only logged.
                if (!text.isEmpty()) {
                    reportZLinkLaunchInfo(text);
                }
            }

            @Override
            public void dealWithSchema(String schema) {
                Logger.d(Tag, "dealWithSchema: schema == " + schema);
                // Schema links from the SDK are reported without the host or scheme filtering used
                // in processDeepLink.
                reportZLinkLaunchInfo(schema);
            }
        });

        Logger.d(Tag, "ugInit finish.");
    }

    @Override
    public void setUGListener(IUGListener listener) {
        Logger.d(Tag, "setUGListener: " + listener);
        // The queue is flushed only when going from no listener to a non-null one. Because this
        // happens before super stores the listener, queued entries are delivered ahead of any
        // report that arrives afterwards.
        if (ugListener == null && listener != null && cachedZLinkLaunchInfoList.size() != 0) {
            JSONArray array = new JSONArray();
            for (ZLinkLaunchInfo zLinkLaunchInfo : cachedZLinkLaunchInfoList) {
                array.put(toJsonObject(zLinkLaunchInfo));
            }
            listener.onDeepLink(array.toString());
            // The queue is cleared only after onDeepLink returns, so if the listener throws, the
            // entries stay queued.
            cachedZLinkLaunchInfoList.clear();
        }

        super.setUGListener(listener);
    }

    private JSONObject toJsonObject(ZLinkLaunchInfo zLinkLaunchInfo) {
        JSONObject result = new JSONObject();
        try {
            result.put("schema", zLinkLaunchInfo.schema);
            result.put("entrance", zLinkLaunchInfo.entrance);
        } catch (Exception e) {
            // A failed put is logged and the partly filled object is still returned.
            Logger.e(Tag, "toJsonObject has an exception: " + e);
        }

        return result;
    }

    private void reportZLinkLaunchInfo(String schema)
    {
        // The literal string "null" is what the entrance holds when no activity is available.
        String entrance = "null";
        if (ActivityManager.getActivity() != null) {
            entrance = ActivityManager.getActivity().getClass().getName();
        }

        ZLinkLaunchInfo zLinkLaunchInfo = new ZLinkLaunchInfo(schema, entrance);
        // Without a listener the report is queued; otherwise it is sent at once as a one-element
        // array, the same shape setUGListener uses for a flush.
        if (ugListener == null) {
            cachedZLinkLaunchInfoList.add(zLinkLaunchInfo);
        } else {
            JSONArray array = new JSONArray();
            array.put(toJsonObject(zLinkLaunchInfo));
            ugListener.onDeepLink(array.toString());
        }

        // This runs in both branches, so the SDK launch log is written even while the listener
        // report is still queued.
        reportLaunchLog(zLinkLaunchInfo.schema, zLinkLaunchInfo.entrance);
    }

    /**
     * 上报launchLog
     * @param schema 链接
     * @param entrance 来源
     */
    public void reportLaunchLog(String schema, String entrance) {
        Logger.d(Tag, "reportLaunchLog: schema == " + schema + ", entrance == " + entrance);
        Uri url;
        try {
            // If parsing throws, the report to the SDK is skipped.
            url = Uri.parse(schema);
        } catch (Exception e) {
            Logger.e(Tag, "reportLaunchLog has an exception: " + e);
            return;
        }
        IDeeplinkService deeplinkService = RocketCn.getInstance().getComponent(IDeeplinkService.class);
        deeplinkService.reportLaunchLog(url, entrance);
    }

    /*
     * 获取剪切板数据
     * */
    public static ClipData getPasteContent() {
        ClipboardManager cMgr = null;
        if (ActivityManager.getActivity() == null)
            return null;
        try {
            cMgr = (ClipboardManager) ActivityManager.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // A primary clip with at least one item is required, so checkScheme can safely read
            // item 0.
            if (cMgr != null && cMgr.hasPrimaryClip() && cMgr.getPrimaryClip() != null && cMgr.getPrimaryClip().getItemCount() > 0) {
                return cMgr.getPrimaryClip();
            }
        } catch (Exception e) {
            Logger.e(Tag, "getPasteContent has an exception: " + e);
        }

        return null;
    }

    @Override
    public void checkScheme() {
        Logger.d(Tag, "checkScheme.");
        try {
            ClipData clipData = getPasteContent();
            if (clipData != null) {
                // The first item's text is only logged; the whole ClipData is passed to the SDK.
                // Any exception is logged and swallowed.
                ClipData.Item item = clipData.getItemAt(0);
                if (item != null) {
                    Logger.d(Tag, "checkScheme::addedTextString == " + item.getText());
                    IDeeplinkService deeplinkService = RocketCn.getInstance().getComponent(IDeeplinkService.class);
                    deeplinkService.checkScheme(clipData);
                }
            }
        } catch (Exception e) {
            Logger.e(Tag, "checkScheme has an exception: " + e);
        }
    }
}
