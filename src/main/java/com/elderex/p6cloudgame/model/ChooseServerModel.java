/*
 * Keeps the server lists and the chosen server in one shared instance. serverList holds the
 * current zone's servers, and addServerList keeps appending every zone's servers to allServerList.
 * chooseServerById searches the zone list first and then the full list, and chooseServer records
 * the pick and takes serverUrl from its server_entry. Servers are fastjson objects read by the
 * keys server_id, server_name, server_entry and op_status.
 */
package com.elderex.p6cloudgame.model;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elderex.p6cloudgame.utils.LogUtil;
import com.elderex.p6cloudgame.utils.TagUtil;
import com.illusion.light.EffectUtil;

import java.util.Objects;

/**
 * 记录服务器列表
 */
public class ChooseServerModel {
    /**
     * chooseFirstServer and isServerOnline compare op_status against this value; any other value,
     * including a missing one read as 0, counts as not online.
     */
    public static final int OP_STATUS_ONLINE = 1;
    private static final String LOG_TAG;
    private static ChooseServerModel instance;

    private JSONArray allServerList;
    private JSONObject chooseServer; // 选中的服务器
    private JSONArray serverList;
    /**
     * Stays in step with chooseServer only when chooseServer(Context, JSONObject) sets it;
     * setChooseServer and setServerUrl each change one field without the other.
     */
    private String serverUrl;
    private WLConfigModel.WLConfig wlConfig;
    public boolean isChooseVerifyServer = false;

    static {
        // 注册本类的 native 方法
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(53);
        LOG_TAG = TagUtil.buildTag("ServerListModel");
        instance = new ChooseServerModel();
    }

    /**
     * Returns every field to its starting state, including wlConfig and the verify-server flag.
     */
    private void clear() {
        allServerList = null;
        chooseServer = null;
        serverList = null;
        serverUrl = null;
        wlConfig = null;
        isChooseVerifyServer = false;
    }

    public static ChooseServerModel getInstance() {
        return instance;
    }

    /**
     * Adds one zone's servers to the list of all servers (the GM window lists them all).
     */
    public void addServerList(JSONArray serverList) {
        // A null list is ignored, and allServerList stays as it was.
        if (serverList == null) {
            return;
        }
        // Created on the first non-null list; until then getAllServerName returns an empty array.
        if (allServerList == null) {
            allServerList = new JSONArray();
        }
        // Appends without checking ids, so adding a zone twice lists its servers twice, and
        // findServer then returns the earlier copy.
        allServerList.addAll(serverList);
    }

    protected boolean canEqual(final Object other) {
        return other instanceof ChooseServerModel;
    }

    /**
     * Chooses the first online server of the zone's list, or its first server when none is
     * online (the user then learns that it is closed). Returns the chosen id, null for an empty
     * list.
     */
    public String chooseFirstServer(Context context) {
        // An empty or missing zone list chooses nothing, and the previous choice stays in place.
        if (serverList == null || serverList.isEmpty()) {
            return null;
        }
        // Starts with the first server as the fallback. For example, op_status values [0, 1, 1]
        // pick index 1, and [0, 0] keep index 0.
        JSONObject first = serverList.getJSONObject(0);
        for (int i = 0; i < serverList.size(); i++) {
            JSONObject server = serverList.getJSONObject(i);
            if (server.getIntValue("op_status") == OP_STATUS_ONLINE) {
                first = server;
                break;
            }
        }
        chooseServer(context, first);
        // Reads the id back from the server that chooseServer just stored.
        return getChooseServerId();
    }

    /**
     * Makes the server the one in use: the client's backend requests go to its entry.
     */
    public void chooseServer(Context context, JSONObject server) {
        LogUtil.i(LOG_TAG, "chooseServer: " + server);
        chooseServer = server;
        // A null server clears both the choice and the URL. A server without server_entry is
        // chosen but leaves serverUrl null.
        serverUrl = server == null ? null : server.getString("server_entry");
    }

    /**
     * Chooses the server with the id from the zone's list; an id the list no longer holds falls
     * back to its first server. Without autoPickDevice an unknown id chooses nothing.
     */
    public void chooseServerById(Context context, String serverId, boolean autoPickDevice) {
        // The zone list is searched first, so a server listed in both takes its zone entry.
        JSONObject server = findServer(serverList, serverId);
        if (server == null) {
            server = findServer(allServerList, serverId);
        }
        if (server != null) {
            chooseServer(context, server);
        } else if (autoPickDevice) {
            // This fallback looks only at serverList, never allServerList, and keeps the current
            // choice when that list is empty.
            chooseFirstServer(context);
        }
    }

    private static JSONObject findServer(JSONArray servers, String serverId) {
        // A null list or a null id gives no match.
        if (servers == null || serverId == null) {
            return null;
        }
        for (int i = 0; i < servers.size(); i++) {
            JSONObject server = servers.getJSONObject(i);
            // Calling equals on the id means a server without server_id simply fails to match
            // instead of throwing.
            if (serverId.equals(server.getString("server_id"))) {
                return server;
            }
        }
        return null;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ChooseServerModel)) {
            return false;
        }
        final ChooseServerModel other = (ChooseServerModel) o;
        // The lists and the chosen server are compared with their own equals, so two models
        // holding equal JSON content are equal.
        return other.canEqual(this)
                && Objects.equals(allServerList, other.allServerList)
                && Objects.equals(chooseServer, other.chooseServer)
                && Objects.equals(serverList, other.serverList)
                && Objects.equals(serverUrl, other.serverUrl)
                && Objects.equals(wlConfig, other.wlConfig)
                && isChooseVerifyServer == other.isChooseVerifyServer;
    }

    public JSONArray getAllServerList() {
        return allServerList;
    }

    /**
     * 获得所有服务器列表的服务器名称
     */
    public String[] getAllServerName() {
        if (allServerList == null) {
            return new String[0];
        }
        String[] names = new String[allServerList.size()];
        for (int i = 0; i < names.length; i++) {
            // A server without server_name leaves null at that index.
            names[i] = allServerList.getJSONObject(i).getString("server_name");
        }
        return names;
    }

    public JSONObject getChooseServer() {
        return chooseServer;
    }

    public String getChooseServerId() {
        // Returns null when nothing is chosen or the chosen server has no server_id.
        return chooseServer == null ? null : chooseServer.getString("server_id");
    }

    public JSONArray getServerList() {
        return serverList;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public WLConfigModel.WLConfig getWlConfig() {
        return wlConfig;
    }

    @Override
    public int hashCode() {
        return Objects.hash(allServerList, chooseServer, serverList, serverUrl, wlConfig, isChooseVerifyServer);
    }

    public boolean isChooseVerifyServer() {
        return isChooseVerifyServer;
    }

    /**
     * 判断服务器是否被选中
     */
    public boolean isServerChosen() {
        return chooseServer != null;
    }

    /**
     * 获得服务器是否在线
     */
    public boolean isServerOnline() {
        // Also false when op_status is missing, because getIntValue reads a missing key as 0.
        return chooseServer != null && chooseServer.getIntValue("op_status") == OP_STATUS_ONLINE;
    }

    public void setAllServerList(final JSONArray allServerList) {
        this.allServerList = allServerList;
    }

    public void setChooseServer(final JSONObject chooseServer) {
        this.chooseServer = chooseServer;
    }

    public void setChooseVerifyServer(final boolean chooseVerifyServer) {
        isChooseVerifyServer = chooseVerifyServer;
    }

    public void setServerList(final JSONArray serverList) {
        this.serverList = serverList;
    }

    public void setServerUrl(final String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setWlConfig(final WLConfigModel.WLConfig wlConfig) {
        this.wlConfig = wlConfig;
    }

    @Override
    public String toString() {
        return "ChooseServerModel(allServerList=" + allServerList + ", chooseServer=" + chooseServer
                + ", serverList=" + serverList + ", serverUrl=" + serverUrl + ", wlConfig=" + wlConfig
                + ", isChooseVerifyServer=" + isChooseVerifyServer + ")";
    }
}
