/*
 * Adapts MsgSdkFacade to a cmd-based message protocol. init starts the facade, and on success
 * installs a receiver that parses config JSON into OpenZennoRioInfo and calls the hooks. Incoming
 * messages are decoded as MsgPacket JSON and routed by cmd: 10001 carries encrypted device info
 * for onClientInfoEvent, while 10000 custom data and unparseable content go to the
 * IMessageListener. Other cmds are decrypted and passed to the subclass's handleInternalMsg. Send
 * results for topics held in mInternalMsgList are consumed here instead of reaching the listener.
 * isCloudRuntime and getClientType depend on the open info stored by the config receiver, so they
 * give false and "unknown" until it arrives.
 */
package com.bytedance.msgsdk.business;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.cloudplay.bussiness.CryptUtils;
import com.bytedance.cloudplay.bussiness.debug.DebugManager;
import com.bytedance.cloudplay.bussiness.msg.ClientInfoMsg;
import com.bytedance.cloudplay.bussiness.msg.MsgPacket;
import com.bytedance.cloudplay.bussiness.msg.OpenZennoRioInfo;
import com.bytedance.cloudplay.bytemsgsdk.util.JsonUtil;
import com.bytedance.cloudplay.bytemsgsdk.util.Logger2;
import com.bytedance.game.common.xplaymsgsdk.api.Message2;
import com.bytedance.game.common.xplaymsgsdk.api.MsgSdkFacade;
import com.bytedance.game.common.xplaymsgsdk.api.MsgSdkListener;
import com.bytedance.game.common.xplaymsgsdk.MsgSdk.MessageReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public abstract class BaseMsgManager {
    /**
     * Patch redirect; in methods that consult it, a non-null PatchProxy result makes the method
     * return that result, or return early if void, without running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by the config receiver from the cloud_game_open_info entry; while null, isCloudRuntime
     * is false and getClientType gives unknown.
     */
    protected OpenZennoRioInfo mOpenZennoRioInfo;
    protected IMessageListener mIMessageListener;
    protected IMsgSdkInitCallback mInitCallBack;
    /**
     * Holds the device info parsed from the most recent cmd 10001 packet.
     */
    protected ClientInfoMsg mClientInfoMsg;
    /**
     * Topics whose send results are handled internally; a CopyOnWriteArrayList lets the result
     * callback iterate while entries change, without ConcurrentModificationException.
     */
    protected List<Message2> mInternalMsgList = new CopyOnWriteArrayList<>();
    protected Context mContext;

    /**
     * Clears the tracked internal topics and drops the init callback, so later init outcomes are
     * no longer relayed; the message listener and context are kept.
     */
    public void release(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "fc169dd798502e8d4c875f4ed81b12a7")
                != null) {
            return;
        }
        if (mInternalMsgList != null) {
            mInternalMsgList.clear();
        }
        mInitCallBack = null;
    }

    public void init(final Context context, String appKey, String appSecret) {
        if (PatchProxy.proxy(new Object[]{context, appKey, appSecret}, this, changeQuickRedirect, false,
                "72483fc9f5363790eb118190031b4532") != null) {
            return;
        }
        // Delegates with a null callback, so init outcomes are only logged.
        init(context, appKey, appSecret, null);
    }

    public void init(final Context context, String appKey, String appSecret,
                     IMsgSdkInitCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, appKey, appSecret, callback}, this, changeQuickRedirect, false,
                "0f24167a0235c2040862308ffc985a76") != null) {
            return;
        }
        mInitCallBack = callback;
        // A null context fails here with NullPointerException before the facade is started; only
        // the application context is kept, while the facade receives the context as passed.
        mContext = context.getApplicationContext();
        MsgSdkFacade.getInstance().init(context, appKey, new MsgSdkListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onInitSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                        "e5c326e1a1c97bdce707c24a808b10ce") != null) {
                    return;
                }
                Logger2.warn("GsdkMsgManager onInitSuccess");
                // The config receiver is installed here, so it exists only after the facade
                // reports success, and before the caller's onInitSuccess runs.
                MsgSdkFacade.getInstance().setReceiver(new MessageReceiver<String>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void receive(String msg) {
                        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false,
                                "3ef0b1a0df07f51002a4fa7fd16b5423") != null) {
                            return;
                        }
                        Logger2.debug("get Config Info Result:" + msg);
                        // A message that is not a JSON object throws and is logged, and neither
                        // hook runs.
                        try {
                            JSONObject tmp = new JSONObject(msg);
                            String info = tmp.optString("cloud_game_open_info");
                            if (!TextUtils.isEmpty(info)) {
                                // The open info is removed before onGetConfigInfo, so that hook
                                // sees only the remaining keys. It is stored before
                                // onGetOpenZennoRioInfo, so getOpenZennoRioInfo already returns
                                // it inside the hook. A parse failure skips both hooks.
                                tmp.remove("cloud_game_open_info");

                                mOpenZennoRioInfo = OpenZennoRioInfo.parse(info);
                                onGetOpenZennoRioInfo(mOpenZennoRioInfo);
                            }

                            // Runs whether or not open info was present; a message without it
                            // reaches this hook unchanged.
                            onGetConfigInfo(tmp);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger2.error("extra to json error." + e.toString());
                        }
                    }
                });
                if (mInitCallBack != null) {
                    mInitCallBack.onInitSuccess();
                }
            }

            @Override
            public void onNotCloudRuntime() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                        "bf403f17da5bbfcd162f16d056ee9f7f") != null) {
                    return;
                }
                Logger2.warn("GsdkMsgManager onNotCloudRuntime");
                if (mInitCallBack != null) {
                    mInitCallBack.onNotCloudRuntime();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false,
                        "871a680117fd1a9a76b6b5dc3eb758ba") != null) {
                    return;
                }
                Logger2.warn("GsdkMsgManager onInitFailed:code=" + code + ",msg=" + msg);
                if (mInitCallBack != null) {
                    mInitCallBack.onFailed(code, msg);
                }
            }

            @Override
            public void onSendResult(int code, String topic, String content) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), topic, content}, this, changeQuickRedirect, false,
                        "d56f8473c1e815585877dba61c4b84a3") != null) {
                    return;
                }
                // Results for tracked internal topics never reach the listener; only a success
                // (code 0) removes the topic, so after a failure it stays tracked and its later
                // results are swallowed too.
                if (isInternalMsg(topic)) {
                    if (code == 0) {
                        removeInternalMsg(topic);
                    }
                    return;
                }
                if (mIMessageListener != null) {
                    mIMessageListener.onSendResult(code, topic, content);
                }
            }

            @Override
            public void onReceive(String topic, Message2 message2) {
                if (PatchProxy.proxy(new Object[]{topic, message2}, this, changeQuickRedirect, false,
                        "881f0272c0e034a27f80e5cd2a51940a") != null) {
                    return;
                }
                MsgPacket packet = null;
                // Unparseable content is swallowed and leaves packet null, which routes the raw
                // message to the listener below.
                try {
                    packet = JsonUtil.fromJson(message2.content, MsgPacket.class);
                } catch (Exception e) {
                }

                try {
                    if (packet != null) {
                        if (DebugManager.isDebug) {
                            // The debug log gets false for custom packets (cmd 10000) and true for
                            // all others, matching the false that sendCustomMsg passes for its own
                            // packets.
                            if (packet.getCmd() == 10000) {
                                DebugManager.getInstance(mContext).addReceiveMessage(packet, false);
                            } else {
                                DebugManager.getInstance(mContext).addReceiveMessage(packet, true);
                            }
                        }

                        switch (packet.getCmd()) {
                            case 10001:
                                // Device info is decrypted, stored, then passed with the current
                                // client type; an empty or missing payload decrypts to an empty
                                // string.
                                String deviceInfo = decrypt(packet.getData());
                                mClientInfoMsg = JsonUtil.fromJson(deviceInfo, ClientInfoMsg.class);
                                onClientInfoEvent(getClientType(), deviceInfo);
                                break;

                            case 10000:
                                if (mIMessageListener != null) {
                                    // Custom packets are forwarded undecrypted as the original
                                    // Message2, matching sendCustomMsg, which does not encrypt.
                                    mIMessageListener.onReceive(topic, message2);
                                }
                                break;

                            default:
                                // Any other cmd is decrypted, and an empty result skips
                                // handleInternalMsg; for example cmd 10002 with data "" never
                                // reaches the subclass.
                                String data = decrypt(packet.getData());
                                if (isValidMsg(data)) {
                                    handleInternalMsg(packet.getCmd(), data);
                                }
                                break;
                        }
                    } else {
                        if (mIMessageListener != null) {
                            mIMessageListener.onReceive(topic, message2);
                        }
                    }
                } catch (Exception e) {
                    // Failures in decryption, parsing, the hooks or the listener are logged by
                    // message and not rethrown.
                    Logger2.error(e.getMessage());
                }
            }
        });
    }

    public OpenZennoRioInfo getOpenZennoRioInfo() {
        return mOpenZennoRioInfo;
    }


    /**
     * Both conditions must hold: the facade reports ready and open info has been parsed. For
     * example, ready true with no config message yet gives false.
     */
    public boolean isCloudRuntime(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "8d4f6545331e1ce16fc89efe26f15242");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        boolean cloudEnv = MsgSdkFacade.getInstance().isReady();
        boolean openInfoNull = getOpenZennoRioInfo() == null;
        Logger2.debug("cloudEnv["+cloudEnv+"],openInfoNull["+openInfoNull+"]");

        if (cloudEnv  && !openInfoNull) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The flag is boxed as a Byte for the patch proxy. Enabling shows the floating debug view, and
     * disabling releases it only if it was shown; both need mContext, so before init only the
     * flags change.
     */
    public void setDebug(boolean isDebug) {
        if (PatchProxy.proxy(new Object[]{new Byte(isDebug ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                "8ac71a4200ccc0ba209452f43e3ea6df") != null) {
            return;
        }
        DebugManager.isDebug = isDebug;
        MsgSdkFacade.getInstance().setEnabled(isDebug);
        if (DebugManager.isDebug) {
            if (mContext != null) {
                DebugManager.getInstance(mContext).showFloating();
            }
        } else {
            if (DebugManager.isShowed) {
                if (mContext != null) {
                    DebugManager.getInstance(mContext).release();
                }
            }
        }
    }

    /**
     * Wraps data unencrypted in a cmd 10000 packet, logs it in debug mode, and returns what the
     * facade's getMessage yields for the packet's JSON.
     */
    public Message2 sendCustomMsg(String data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false,
                "2e3a4059a955b29ae93fd8c0e72df3a5");
        if (proxyResult != null) {
            return (Message2) proxyResult.result;
        }
        MsgPacket packet = new MsgPacket(10000, data);
        if (DebugManager.isDebug) {
            DebugManager.getInstance(mContext).addSendMessage(packet, false);
        }
        String msg = JsonUtil.toJson(packet);
        return MsgSdkFacade.getInstance().getMessage(msg);
    }


    /**
     * Removes only the first entry with a matching topic, so a topic tracked twice needs two
     * successful results to clear; a null topic is ignored.
     */
    private void removeInternalMsg(String topic) {
        if (PatchProxy.proxy(new Object[]{topic}, this, changeQuickRedirect, false, "7de1a0f0aadc1e077350398ff6c79ac0")
                != null) {
            return;
        }
        if (topic == null) {
            return;
        }
        Message2 findItem = null;
        for (Message2 each : mInternalMsgList) {
            if (topic.equals(each.topic)) {
                findItem = each;
                break;
            }
        }
        if (findItem != null) {
            mInternalMsgList.remove(findItem);
        }
    }

    /**
     * A null topic is never internal; otherwise any entry with an equal topic matches.
     */
    private boolean isInternalMsg(String topic) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{topic}, this, changeQuickRedirect, false,
                "8ca5cfe3943bd24245b43912c4d72dac");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        if (topic == null) {
            return false;
        }
        for (Message2 each : mInternalMsgList) {
            if (topic.equals(each.topic)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Never returns null: null or empty input and a null result from CryptUtils all give an empty
     * string, and CryptUtils is not called for empty input.
     */
    protected String encrypt(String msg) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false,
                "c6cdeb92ecbf60b8929024479a524736");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        String data = "";
        if (isValidMsg(msg)) {
            data = CryptUtils.encrypt(msg);
            if (data == null) {
                data = "";
            }
        }
        return data;
    }

    /**
     * Same contract as encrypt: null or empty input skips CryptUtils, and any null output becomes
     * an empty string.
     */
    protected String decrypt(String msg) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false,
                "9084f6feb7b4e394ad722c043b70d922");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        String data = "";
        if (isValidMsg(msg)) {
            data = CryptUtils.decrypt(msg);
            if (data == null) {
                data = "";
            }
        }
        return data;
    }


    private boolean isValidMsg(String data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false,
                "31f2e3a3d30cb9042f50e77602058082");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        return (data != null && data.length() > 0);
    }

    /**
     * Reads the platform from the stored open info, falling back to "unknown" before it arrives.
     */
    public String getClientType() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "6ab2c9c5b526e28cf178c03588e745e2");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        if (mOpenZennoRioInfo != null) {
            return mOpenZennoRioInfo.getClientDevicePlatform();
        } else {
            return "unknown";
        }
    }


    public void setMessageListener(IMessageListener l) {
        mIMessageListener = l;
    }

    /**
     * Receives decrypted, non-empty payloads for each cmd other than 10000 and 10001.
     */
    public abstract void handleInternalMsg(int type, String data);

    /**
     * Called for cmd 10001 with getClientType() and the decrypted device info, after
     * mClientInfoMsg is updated.
     */
    public abstract void onClientInfoEvent(String clientType, String deviceInfo);

    /**
     * Called after mOpenZennoRioInfo is updated from the config message.
     */
    protected void onGetOpenZennoRioInfo(OpenZennoRioInfo openZennoRioInfo) {
    }

    /**
     * Receives the parsed config object, without cloud_game_open_info when it was present; the
     * default does nothing.
     */
    protected void onGetConfigInfo(JSONObject extra) {
    }

}
