/*
 * Wraps each message in a cmd number and a data string: cmd says what kind of message it is, and
 * data carries its body as text to be parsed on its own. Gson maps the cmd and data keys. The two
 * constructors let a packet be built empty and filled from JSON, or built in one step when
 * sending.
 */
package com.bytedance.cloudplay.bussiness.msg;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 消息包装类
 */
public class MsgPacket {
    /**
     * 游戏内消息触发支付
     */
    public static final int CMD_GSDK_PAY = 0x01;

    /**
     * 游戏内消息触发登录：请求账号登录
     */
    public static final int CMD_GSDK_REQUEST_LOGIN = 0x02;

    // 返回登录结果
    public static final int CMD_GSDK_LOGIN_CALLBACK = 0x03;

    // 游戏内消息触发分享
    public static final int CMD_GSDK_SHARE = 0x04;

    // 游戏内消息触发广告应用下载
    public static final int CMD_PANGLE_DOWNLOAD_APP = 0x05;

    // 请求广告tel
    public static final int CMD_PANGLE_TEL = 0x06;

    // 返回支付结果
    public static final int CMD_GSDK_PAY_CALLBACK = 0X65;

    // 返回oauth结果
    public static final int CMD_GSDK_OAUTH_RESULT = 0X66;

    // 客户端信息
    public static final int CMD_CLIENT_INFO_MSG = 10001;

    // 自定义命令
    public static final int CMD_CUSTOM_MSG = 10000;

    // Robust 热修复入口
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 消息的命令word
     */
    @SerializedName("cmd")
    public int cmd;

    /**
     * 消息体
     */
    @SerializedName("data")
    public String data;

    /**
     * The no-argument constructor lets Gson create the packet before it sets cmd and data from
     * JSON.
     */
    public MsgPacket() {
    }

    /**
     * The CMD_ values are 1 to 6, then 0X65 = 101 and 0X66 = 102 for the two callbacks, then
     * decimal 10000 and 10001 for the custom and client-info commands.
     */
    public MsgPacket(int cmd, String data) {
        this.cmd = cmd;
        this.data = data;
    }

    public int getCmd() {
        return cmd;
    }

    public String getData() {
        return data;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setData(String data) {
        this.data = data;
    }
}
