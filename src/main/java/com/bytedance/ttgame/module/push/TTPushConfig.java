/*
 * Holds push-notification settings that Gson fills from the JSON keys named in each
 * @SerializedName annotation, and renders most of them as text in toString. The fields are public
 * and mutable, and no method here checks or changes them.
 */
package com.bytedance.ttgame.module.push;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TTPushConfig {
    /**
     * Read by PatchProxy.proxy in toString; when that call returns a non-null result, its value is
     * used in place of the built string.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("enable")
    public boolean enable;               // 是否开启推送
    @SerializedName("push_channel_id")
    public String pushChannelId;
    @SerializedName("push_channel_name")
    public String pushChannelName;
    @SerializedName("push_app_name")
    public String pushAppName;
    @SerializedName("push_black_list")
    public String pushBlackList;
    @SerializedName("app_domestic_host")
    public String appDomesticHost;
    @SerializedName("app_oversea_host")
    public String appOverseaHost; // 推送海外域名
    @SerializedName("red_badge_show")
    public boolean redBadgeShow;
    @SerializedName("red_max_show_times")
    public int redMaxShowTimes;               // 红点最多显示次数
    @SerializedName("red_show_strategy")
    public String redShowStrategy;// 红点展示策略
    @SerializedName("auto_request_permission")
    public boolean autoRequestPermission = true;// 是否自动弹出通知权限,默认true

    @Override
    public String toString() {
        // An empty argument array is passed because toString takes no parameters.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ce1f07207946e54c0ad46982cf6d1233");
        return proxy != null ? (String) proxy.result : "TTPushConfig{" +
                "enable=" + enable +
                ", pushChannelId='" + pushChannelId + '\'' +
                ", pushChannelName='" + pushChannelName + '\'' +
                ", pushAppName='" + pushAppName + '\'' +
                ", pushBlackList='" + pushBlackList + '\'' +
                ", appOverseaHost='" + appOverseaHost + '\'' +
                ", redBadgeShow=" + redBadgeShow +
                ", redMaxShowTimes=" + redMaxShowTimes +
                ", redShowStrategy='" + redShowStrategy + '\'' +
                ", autoRequestPermission='" + autoRequestPermission + '\'' +
                '}';
    }
}
