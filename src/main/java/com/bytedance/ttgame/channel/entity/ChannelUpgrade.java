package com.bytedance.ttgame.channel.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 渠道升级配置
 */
public class ChannelUpgrade {
    // 是否使用渠道升级
    @SerializedName("use_channle_upgrade")
    public boolean useChannleUpgrade;
    // 是否需要向服务端请求升级信息
    @SerializedName("need_request_server")
    public boolean needRequestServer;
    // 扩展字段
    @SerializedName("extra")
    public String extra;
}
