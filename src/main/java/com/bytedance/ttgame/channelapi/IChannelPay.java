package com.bytedance.ttgame.channelapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Only pay is abstract; the other defaults report success or empty values.
 */
public interface IChannelPay {

    default void init(Context application, boolean isDebug, String payload, IChannelCallback<String> channelCallback) {
        // Unlike IChannelAccount.init, a null callback is allowed here and is simply skipped.
        if (channelCallback != null) {
            channelCallback.onResult(IChannelCallback.SUCC, "");
        }
    }

    /**
     * 支付方法，游戏接入方法中，参考【支付】示例
     *
     * @param activity        // 参考CurrentActivity
     * @param orderInfo       // JSON 格式
     * @param channelCallback // 返回 ChannelPayResult 类型
     */

    void pay(Activity activity, String userId, String serverId, String orderInfo, IChannelCallback<ChannelPayResult> channelCallback);

    default void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    default String noticeServerUrl() {
        // An empty string is what callers get when the channel does not override this.
        return "";
    }

    /** The channel's extra order parameters; none by default. */
    default String getExtraParams() {
        return null;
    }
}
