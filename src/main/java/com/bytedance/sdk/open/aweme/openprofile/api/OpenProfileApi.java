/*
 * Static entry points that forward card, follow, video and environment requests to the
 * OpenProfileImpl singleton. Each method passes its arguments on unchanged, and the boolean
 * methods return the singleton's answer as is. Before forwarding, every method first asks the
 * patch proxy; a non-null proxy result replaces the call, and its payload is returned where the
 * method has a result.
 */
package com.bytedance.sdk.open.aweme.openprofile.api;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.open.aweme.openprofile.OpenProfileImpl;
import com.bytedance.sdk.open.aweme.openprofile.openmodel.OpenProfileModel;
import com.bytedance.sdk.open.aweme.openprofile.openmodel.RequestModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/***
 * 个人页相关接口
 */
public class OpenProfileApi {
    /**
     * Patch hook checked at the start of every method; each call passes its arguments as an object
     * array, along with a fixed string that identifies the method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取抖音名片数据
     *
     * @param context  application context
     * @param openId   请求参数
     * @param callback 回调
     */
    public static void fetchDouYinCardModel(Context context, RequestModel openId, ProfileCallback<OpenProfileModel> callback) {
        // A non-null proxy result means a patch handled the call, so nothing is forwarded.
        if (PatchProxy.proxy(new Object[]{context, openId, callback}, null, changeQuickRedirect, true,
                "42aec9e5d1f77d692f93beba65d75575") != null) {
            return;
        }
        // Returns nothing itself; the callback is handed on to the implementation unchanged.
        OpenProfileImpl.getInstance().fetchCardModel(context, openId, callback);
    }

    /**
     * 展示抖音名片
     *
     * @param context     业务context
     * @param requestModel 请求参数
     */
    public static boolean showDouYinCard(Context context, RequestModel requestModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, requestModel}, null, changeQuickRedirect,
                true, "f28bebb41b206aaa72caa0dff39d909f");
        if (result != null) {
            return (Boolean) result.result;
        }
        // The boolean comes straight from the implementation; on the patched path the proxy's
        // stored result, cast to Boolean, is returned instead.
        return OpenProfileImpl.getInstance().openCard(context, requestModel);
    }

    /**
     * 隐藏抖音名片
     *
     * @param context     业务context
     * @param requestModel 请求参数
     */
    public static boolean hideDouYinCard(Context context, RequestModel requestModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, requestModel}, null, changeQuickRedirect,
                true, "e28b494d7684c44f44988daa912c6568");
        if (result != null) {
            return (Boolean) result.result;
        }
        return OpenProfileImpl.getInstance().showCard(context, requestModel);
    }

    /**
     * 关注目标用户
     *
     * @param context    业务context
     * @param model      请求参数
     * @param callback   回调
     */
    public static void followUser(Context context, RequestModel model, ProfileCallback<Boolean> callback) {
        if (PatchProxy.proxy(new Object[]{context, model, callback}, null, changeQuickRedirect, true,
                "db7ea5926a751c1479c234796585d074") != null) {
            return;
        }
        OpenProfileImpl.getInstance().checkCardAvailable(context, model, callback);
    }

    /**
     * 播放卡片视频
     *
     * @param activity 当前activity
     * @param model    请求参数
     * @param videoId  相关视频id
     * @param playMode 播放模式 全屏/浮窗
     * @param listener 播放状态回调
     */
    public static boolean playVideo(Activity activity, RequestModel model, String videoId, PlayMode playMode, VideoStateListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, model, videoId, playMode, listener}, null,
                changeQuickRedirect, true, "56b08c77d4290d85490f4ac1b841fdc7");
        if (result != null) {
            return (Boolean) result.result;
        }
        // All five arguments, including the play mode and the listener, are passed on as given,
        // with no null checks here.
        return OpenProfileImpl.getInstance().playVideo(activity, model, videoId, playMode, listener);
    }

    /**
     * 关闭视频
     */
    public static boolean closeVideo(String openId, String videoId) {
        // Unlike the other video methods, this one takes plain ids and no context.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{openId, videoId}, null, changeQuickRedirect, true,
                "529d0803178abd3e6ef623c044ed2e18");
        if (result != null) {
            return (Boolean) result.result;
        }
        return OpenProfileImpl.getInstance().isCardCached(openId, videoId);
    }

    /**
     * 切换卡片上视频的形态
     *
     * @param activity 调用时传入的context
     * @param model    当前请求模型
     * @param videoId  切换的卡片id
     * @param callback 回调
     */
    public static void switchCardShowMode(Context activity, RequestModel model, String videoId, ProfileCallback<Boolean> callback) {
        if (PatchProxy.proxy(new Object[]{activity, model, videoId, callback}, null, changeQuickRedirect, true,
                "7afc93555b8cc61410c25a02171263cb") != null) {
            return;
        }
        OpenProfileImpl.getInstance().fetchVideoAvailability(activity, model, videoId, callback);
    }

    /**
     * 设置是否「正在boe环境中调试」
     *
     * @param isBoe true：在boe环境中调试；false：在线上环境中调试
     */
    public static void setIsBoe(boolean isBoe) {
        // The flag is boxed as a Byte, 1 for true and 0 for false, for the proxy's argument array.
        if (PatchProxy.proxy(new Object[]{new Byte(isBoe ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                "a548aa985a79d140052bdb0d45109056") != null) {
            return;
        }
        OpenProfileImpl.getInstance().setBoe(isBoe);
    }

    /**
     * 播放模式列表
     */
    public enum PlayMode {
        FULLSCREEN,     // 全屏
        FLOAT_WINDOW;   // 浮窗

        /**
         * Patch hook field; the enum carries no other state.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
