package com.elderex.p6cloudgame.service;

import android.app.Activity;
import android.app.AlertDialog;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elderex.p6cloudgame.activity.MainActivity;
import com.elderex.p6cloudgame.model.ChooseServerModel;
import com.elderex.p6cloudgame.utils.LogUtil;
import com.elderex.p6cloudgame.utils.StorageUtil;
import com.elderex.p6cloudgame.utils.TagUtil;
import com.illusion.light.EffectUtil;
import com.lannorio.debugsetting.DebugSettingAgent;
import com.lannorio.gameserverlist.ServerListAgent;

/**
 * 服务器选择服务
 */
public class ChooseServerService {
    private static final String LOG_TAG;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(97);
        // Tag built from a fixed literal, set after the EffectUtil call in this block.
        LOG_TAG = TagUtil.buildTag("ChooseServerService");
    }

    /**
     * The GM window's server choice (it passes the server's name, or its id): it becomes the
     * server kept for the next start, the window closes and the list is asked again.
     */
    public static void switchServer(final String serverId, final Activity activity,
            final AlertDialog sureDialog) {
        String id = serverId;
        JSONArray servers = ChooseServerModel.getInstance().getAllServerList();
        for (int i = 0; servers != null && i < servers.size(); i++) {
            if (serverId.equals(servers.getJSONObject(i).getString("server_name"))) {
                id = servers.getJSONObject(i).getString("server_id");
            }
        }
        ChooseServerModel.getInstance().setChooseVerifyServer(SERVER_ID_TEST.equals(id));
        StorageUtil.savePreferenceStringWithoutAccount(activity, SERVER_ID_CACHE_KEY, id);
        activity.runOnUiThread(new GmDialogDismissRunnable(sureDialog, activity));
        new SwitchServerRunnable(activity, id).run();
    }

    /**
     * Asks the SDK for the game's server list and chooses the server this client uses: the one
     * chosen last time where it is still listed, else the first online one.
     */
    public static void chooseServer(final Activity activity) {
        if (DebugSettingAgent.getInstance() != null && DebugSettingAgent.getInstance().isDebugEnable()) {
            chooseServerForDebug(activity);
        } else {
            chooseServerForRelease(activity);
        }
    }

    private static void chooseServerForRelease(final Activity activity) {
        ChooseServerModel.getInstance().setChooseVerifyServer(false);
        ServerListAgent.getInstance().getServerList("", new ReleaseServerListListener(activity));
    }

    /**
     * Debug builds keep the test (verify) server when it was chosen last in the GM window.
     */
    private static void chooseServerForDebug(Activity activity) {
        ChooseServerModel.getInstance().setChooseVerifyServer(SERVER_ID_TEST.equals(
                StorageUtil.getPreferenceStringWithoutAccount(activity, SERVER_ID_CACHE_KEY, null)));
        ServerListAgent.getInstance().getServerList("", new DebugServerListListener(activity));
    }

    /**
     * The model holds the zone list as the SDK gave it; the zone in use (the test zone for the
     * verify server, else the online one) becomes the server list, all zones' servers the list of
     * all servers.
     */
    private static void chooseServerInZone(final Activity activity) {
        ChooseServerModel model = ChooseServerModel.getInstance();
        JSONArray zones = model.getServerList();
        int zoneId = model.isChooseVerifyServer() ? ZONE_TEST : ZONE_ONLINE;
        JSONArray servers = new JSONArray();
        model.setAllServerList(null);
        for (int i = 0; zones != null && i < zones.size(); i++) {
            JSONObject zone = zones.getJSONObject(i);
            model.addServerList(zone.getJSONArray("server_list"));
            if (zone.getIntValue("zone_id") == zoneId && zone.getJSONArray("server_list") != null) {
                servers.addAll(zone.getJSONArray("server_list"));
            }
        }
        model.setServerList(servers);
        String serverId = model.isChooseVerifyServer() ? SERVER_ID_TEST
                : StorageUtil.getPreferenceStringWithoutAccount(activity, SERVER_ID_CACHE_KEY, null);
        model.chooseServerById(activity, serverId, true);
        onChooseSever(activity);
    }

    // 以下方法供各回调任务访问私有成员
    static String logTag() {
        // Lets the callback classes read the private tag. It returns the same instance each time.
        return LOG_TAG;
    }

    static void onServerListFailed(Activity activity) {
        // This is the only route from the callback classes to the private failure handler.
        // Renaming that handler means changing this accessor too.
        onGetServerListFailed(activity);
    }

    static void onServerChosen(Activity activity) {
        onChooseSever(activity);
    }

    static void chooseInZone(Activity activity) {
        // Lets callbacks re-enter the private zone selection step.
        chooseServerInZone(activity);
    }

    private static void onGetServerListFailed(Activity activity) {
        LogUtil.w(LOG_TAG, "get server list failed");
        activity.runOnUiThread(new ServerConfigErrorRunnable(activity));
    }

    private static void onChooseSever(final Activity activity) {
        ChooseServerModel model = ChooseServerModel.getInstance();
        if (!model.isServerChosen()) {
            onGetServerListFailed(activity);
            return;
        }
        StorageUtil.savePreferenceStringWithoutAccount(activity, SERVER_ID_CACHE_KEY, model.getChooseServerId());
        if (!model.isServerOnline()) {
            activity.runOnUiThread(new ServerClosedToastRunnable(activity));
        }
        // The account query waited for the server: it goes to the server's backend.
        if (activity instanceof MainActivity) {
            activity.runOnUiThread(((MainActivity) activity)::tryQueryAccountInfo);
        }
    }

    /**
     * ZONE_TEST and SERVER_ID_TEST share digits but differ in type, int versus String. They are
     * separate constants, and one does not convert into the other.
     */
    private final static int ZONE_ONLINE = 2000;
    private final static String SERVER_ID_TEST = "1000";
    private static final String SERVER_ID_CACHE_KEY = "SERVER_ID_CACHE";
    private final static int ZONE_TEST = 1000;

}
