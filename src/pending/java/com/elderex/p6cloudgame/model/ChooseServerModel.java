package com.elderex.p6cloudgame.model;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elderex.p6cloudgame.utils.TagUtil;
import com.illusion.light.EffectUtil;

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

    private native void clear();

    public static native ChooseServerModel getInstance();

    public native void addServerList(JSONArray serverList);

    protected native boolean canEqual(final Object other);

    public native String chooseFirstServer(Context context);

    public native void chooseServer(Context context, JSONObject server);

    public native void chooseServerById(Context context, String serverId, boolean autoPickDevice);

    @Override
    public native boolean equals(final Object o);

    public native JSONArray getAllServerList();

    /**
     * 获得所有服务器列表的服务器名称
     */
    public native String[] getAllServerName();

    public native JSONObject getChooseServer();

    public native String getChooseServerId();

    public native JSONArray getServerList();

    public native String getServerUrl();

    public native WLConfigModel.WLConfig getWlConfig();

    @Override
    public native int hashCode();

    public native boolean isChooseVerifyServer();

    /**
     * 判断服务器是否被选中
     */
    public native boolean isServerChosen();

    /**
     * 获得服务器是否在线
     */
    public native boolean isServerOnline();

    public native void setAllServerList(final JSONArray allServerList);

    public native void setChooseServer(final JSONObject chooseServer);

    public native void setChooseVerifyServer(final boolean chooseVerifyServer);

    public native void setServerList(final JSONArray serverList);

    public native void setServerUrl(final String serverUrl);

    public native void setWlConfig(final WLConfigModel.WLConfig wlConfig);

    @Override
    public native String toString();
}
