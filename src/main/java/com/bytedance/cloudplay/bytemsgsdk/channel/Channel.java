package com.bytedance.cloudplay.bytemsgsdk.channel;

import android.content.Context;

import com.bytedance.cloudplay.bytemsgsdk.MessageInfo;
import com.bytedance.cloudplay.bytemsgsdk.api.ByteMessage;
import com.bytedance.cloudplay.bytemsgsdk.api.MessageType;
import com.bytedance.cloudplay.bytemsgsdk.api.StreamListener;

/**
 * Android 端内字节通信接口
 * {@link ServiceChannel} 调用端通过 Service 服务端通信
 */
public interface Channel {
    /**
     * 连接
     *
     * @param context   context
     * @param aid       aid
     * @param bindToken bindToken
     */
    void connect(Context context, String aid, String bindToken);

    /**
     * 断开连接
     *
     * @param context context
     */
    void disconnect(Context context);

    /**
     * 获取错误码对应的错误信息
     *
     * @param errorCode errorCode
     * @return 错误信息
     */
    String getErrorMessage(int errorCode);

    /**
     * 发送消息
     *
     * @param target  目标 source
     * @param message 消息内容
     */
    int send(MessageType.Source target, MessageInfo<? extends ByteMessage> message);

    /**
     * 发送二进制消息
     *
     * @param streamId streamId
     * @param data     data
     * @param offset   offset
     * @param length   length
     */
    int sendBinary(String streamId, byte[] data, int offset, int length);

    /**
     * 设置事件监听器
     *
     * @param listener 事件监听器
     */
    void setListener(ChannelListener listener);


    /**
     * 监听二进制消息
     *
     * @param streamId streamId
     * @param listener 事件监听器
     */
    void subscribe(String streamId, StreamListener listener);

    /**
     * 取消监听二进制消息
     *
     * @param streamId streamId
     */
    void unsubscribe(String streamId);
}
