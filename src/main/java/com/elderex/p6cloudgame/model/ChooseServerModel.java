package com.elderex.p6cloudgame.model;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elderex.p6cloudgame.utils.TagUtil;
import com.illusion.light.EffectUtil;

import java.util.Objects;

/**
 * 记录服务器列表
 */
public class ChooseServerModel {
    public static final int OP_STATUS_ONLINE = 1;
    /**
     * Final but assigned in the static block, so it is set exactly once, before the instance is
     * built.
     */
    private static final String LOG_TAG;
    private static ChooseServerModel instance;

    private JSONArray allServerList;
    /**
     * Null until a server is chosen. The other list, URL and config fields are likewise null until
     * set.
     */
    private JSONObject chooseServer; // 选中的服务器
    private JSONArray serverList;
    private String serverUrl;
    private WLConfigModel.WLConfig wlConfig;
    /**
     * Public as well as having an accessor pair, so it can change without going through
     * setChooseVerifyServer.
     */
    public boolean isChooseVerifyServer = false;

    static {
        // 注册本类的 native 方法
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(53);
        // Built before the instance, so the tag is ready before the instance exists.
        LOG_TAG = TagUtil.buildTag("ServerListModel");
        instance = new ChooseServerModel();
    }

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

    public native void addServerList(JSONArray serverList);

    protected boolean canEqual(final Object other) {
        return other instanceof ChooseServerModel;
    }

    public native String chooseFirstServer(Context context);

    public native void chooseServer(Context context, JSONObject server);

    public native void chooseServerById(Context context, String serverId, boolean autoPickDevice);

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ChooseServerModel)) {
            return false;
        }
        final ChooseServerModel other = (ChooseServerModel) o;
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
    public native String[] getAllServerName();

    public JSONObject getChooseServer() {
        return chooseServer;
    }

    public String getChooseServerId() {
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
    public native boolean isServerOnline();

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
