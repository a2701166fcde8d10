/*
 * Declares the account contract that each channel implementation fills in: start-up, the many
 * login variants, account switching, real-name checks, role events, upgrade checks, panels and
 * result forwarding. Only login is abstract, and every other method has a default, so an
 * implementation overrides just what its channel supports. Results return through
 * IChannelCallback.onResult(code, payload), which the defaults call synchronously on the caller's
 * thread. Defaults that accept report code 0, and defaults that decline report code 1, often with
 * a "not support" payload. Many no-op defaults never call their callback at all, so a caller
 * waiting on one gets no answer unless the channel overrides it.
 */
package com.bytedance.ttgame.channelapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bytedance.ttgame.channelapi.pojo.SwitchInfo;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public interface IChannelAccount {
    /**
     * SDK的初始化
     *
     * @param context  上下文
     * @param isDebug  是否debug
     * @param appId    sdk appId
     * @param callback 完成初始化的回调
     */
    default void init(Context context, boolean isDebug, String appId, IChannelCallback<String> callback){
        // Reports code 0 with an empty payload at once, so a caller that waits for init before
        // going on still proceeds when the channel has no SDK to start.
        callback.onResult(0, "");
    }


    /**
     * SDK中Activity初始化<br>
     * activity 需要初始化的Activity <br>
     * callback 完成初始化的回调
     *
     * @param activity 需要初始化的Activity
     * @param callback 完成初始化的回调
     */
    default void initOnHomeActivity(Activity activity, IChannelCallback<String> callback){
        // Like init, this completes straight away with code 0 and an empty string, so the
        // home-activity start-up never blocks on a channel that does nothing here.
        callback.onResult(0, "");
    }

    /**
     * Activity 销毁时调用
     *
     * @param activity 被销毁的Activity
     */
    default void initOnHomeDestroyActivity(Activity activity){

    }


    /**
     * 发送验证码
     */
    default void sendcode(Activity activity, String phone) {

    }

    ;

    /**
     * 发送修改密码验证码
     */
    default void sendcodeForChangePwd(Activity activity) {
    }

    ;

    /**
     * 跳转到 拉起登录页面
     *
     * @param activity  上下文
     * @param loginType 登录方式
     * @param callback  回调参数
     */
    void login(Activity activity, String loginType, IChannelCallback<String> callback);


    /**
     * 无UI登录
     *
     * @param activity 上下文
     * @param loginType     登录类型
     */
    default void loginNoUI(Activity activity, int loginType,  IChannelCallback<String> callback) {
    }

    /**
     * 使用AuthCode进行登录
     * @param authcode
     * @param callback
     */
    default void loginWithAuthCode(Activity activity, int loginType, String authcode, IChannelCallback<String> callback) {

    }

    /**
     * 返回授权码
     * @param loginType
     * @param callback
     */
    default void getAuthCode(Activity activity, int loginType,IChannelCallback<String> callback){

    }

    /**
     * 游客登录
     *
     * @param activity 上下文
     * @param callback
     */
    default void loginVisitor(Activity activity, IChannelCallback<String> callback) {

    }

    /**
     * 抖音快捷登录
     *
     * @param activity 上下文
     * @param callback
     */
    default void loginDouyin(Activity activity, IChannelCallback<String> callback) {

    }

    /**
     * 头条快捷登录
     *
     * @param activity
     * @param callback
     */
    default void loginToutiao(Activity activity, IChannelCallback<String> callback){

    }

    /**
     * 使用Token进行登录
     *
     * @param activity 上下文
     * @param token    认证所需的token
     * @param callback
     */
    default void loginWithToken(Activity activity, int loginType, String token, IChannelCallback<String> callback) {

    }

    /**
     * 云游戏使用手机token进行登录
     *
     * @param activity 上下文
     * @param token    认证所需的token
     * @param callback
     */
    default void loginWithZennoRioMobileToken(Activity activity, String token, IChannelCallback<String> callback) {

    }

    /**
     * Channel 的生命周期分发回调
     */
    default ILifecycleCallback getLifecycleCallback() {
        // Returns null rather than an empty callback, so anything that dispatches lifecycle events
        // must null-check this before using it.
        return null;
    }


    /**
     * Activity在onRestart时需要处理的回调
     */
    default void onRestart(Activity activity) {
    }

    /**
     * Activity在onNewIntent时需要处理的回调
     */
    default void onNewIntent(Activity activity, Intent intent) {
    }

    /**
     * Activity在onActivityResult时需要处理的回调
     */
    default void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Activity在onActivityResult时需要处理的回调
     * 可获取Activity对象
     */
    default void onActivityResultForCurrent(Activity activity, int requestCode, int resultCode, Intent data){
    }


    /**
     * 权限请求结果的回调
     */
    default void dispatchPermissionResult(Activity activity, int requestCode, String[] permission, int[] grantResult) {

    }

    /**
     * 隐私保护
     */
    default void privacyProtection(Activity activity, IChannelCallback<Boolean> callback) {
        // Reports the privacy step as passed (code 0, true), which agrees with
        // isAgreedPrivacyProtection returning true by default.
        callback.onResult(0, true);
    }

    /**
     * 是否可以进行自动无UI登录
     */
    default boolean isCanAutoLoginNoUI() {
        // Returns false, so a channel has to override this before it declares support for silent
        // login.
        return false;
    }


    /**
     * SDK的换号
     */
    default void switchLogin(Activity activity, IChannelCallback<String> callback) {
        // Declines with code 1 and an empty payload. The SwitchInfo overload below does not
        // delegate here, so a channel that supports switching must override both methods.
        callback.onResult(1, "");
    }

    /**
     * 携带切换信息的换号
     */
    default void switchLogin(Activity activity, SwitchInfo switchInfo, IChannelCallback<String> callback) {
        // Gives the same decline as the overload above and ignores switchInfo.
        callback.onResult(1, "");
    }

    /**
     * 检查实名结果
     *
     * @param activity
     * @param callback
     */
    default void checkRealNameResult(Activity activity, IChannelCallback<String> callback) {
        // Reports code 0 with an empty payload, so the real-name check passes by default.
        callback.onResult(0, "");
    }


    /**
     * 进入游戏
     *
     * @param roleInfo 角色信息
     */
    default void enterGame(Activity activity, String roleInfo) {

    }

    /**
     * 等级提升的回调
     *
     * @param roleInfo 角色信息
     */
    default void roleLevelUp(Activity activity, String roleInfo) {

    }

    /**
     * 退出游戏
     *
     * @param roleInfo 角色信息
     */
    default void roleExit(Activity activity, String roleInfo) {

    }

    /**
     * 创建角色
     *
     * @param roleInfo 角色信息
     */
    default void createNewRole(Activity activity, String roleInfo) {

    }

    /**
     * 用户中心入口
     *
     * @param activity 上下文
     */
    default int openUserCenter(Activity activity, IChannelCallback<String> callback) {
        // Returns 0 and never calls callback, so a caller must not wait on the callback when the
        // channel has no user center.
        return 0;
    }


    /**
     * 用户中心入口
     *
     * @param activity 上下文
     */
    default int openUserCenter(Activity activity, boolean isHorizontal, IChannelCallback<String> callback) {
        // This overload is independent of the one above: it ignores isHorizontal, also returns 0
        // and never calls callback.
        return 0;
    }

    /**
     * 账户管理入口
     *
     * @param activity
     * @param callback -
     */
    default int openAccountManagementPanel(Activity activity, IChannelAccountBindCallback callback) {
        // Returns 0 without calling callback, so no bind event is ever reported by default.
        return 0;

    }

    /**
     * 绑定手机号
     *
     * @param activity 上下文
     * @param callback
     */
    default int openBindMobilePanel(Activity activity, IChannelAccountBindCallback callback) {
        // As with the account panel, this returns 0 and callback is never called.
        return 0;
    }

    /**
     * 登录后是否需要通知服务端订单信息
     */
    default boolean isNeedloginNotifyServerOrderInfo() {
        // By default, no order information needs to be sent to the server after login.
        return false;
    }


    /**
     * 登出
     */
    default void logout(Activity activity, IChannelCallback<String> callback) {
        // Reports code 0 at once and clears nothing, so any logout state has to be handled by the
        // override.
        callback.onResult(0, "");

    }

    /**
     * 登出并将token置为过期
     */
    default void logoutAndSetTokenExpired(IChannelCallback<String> callback) {
        // Reports success with code 0 and does not touch any token by default.
        callback.onResult(0, "");

    }

    /**
     * 退出游戏
     */
    default void exit(Context context, IChannelCallback<String> callback) {
        // default is custom dialog
        callback.onResult(0, "custom dialog");
    }

    /**
     * 查询是否已实名认证
     *
     * @param activity
     * @param callback
     */
    default void isVerifyV2(Activity activity, IChannelCallback<ChannelRealNameVerifyInfo> callback) {
        // The result object is built with isVerify false and sent with code 1, so the caller
        // receives a non-null info object alongside the decline code.
        ChannelRealNameVerifyInfo info = new ChannelRealNameVerifyInfo();
        info.isVerify = false;
        callback.onResult(1, info);
    }

    /**
     * 拉起渠道sdk自己的实名认证界面
     *
     * @param activity   上下文
     * @param type       类型
     * @param callback   实名认证回调
     */
    default void realNameVerify(final Activity activity, int type, IChannelCallback<ChannelRealNameVerifyInfo> callback){
        // Ignores type and gives the same decline as isVerifyV2: a fresh info with isVerify false
        // and code 1.
        ChannelRealNameVerifyInfo info = new ChannelRealNameVerifyInfo();
        info.isVerify = false;
        callback.onResult(1, info);
    }

    /**
     * 检查是否需要渠道升级
     */
    default void checkIsNeedChannelUpgrade(Activity activity, final IChannelCallback<String> callback) {
        // Builds a payload with both flags false, which is serialised as a string holding
        // "need_request_server":false and "use_channel_upgrade":false.
        JSONObject jsonObject = new JSONObject();
        try {
            // 是否需要向服务端请求升级信息
            jsonObject.put("need_request_server", false);
            // 是否使用渠道升级
            jsonObject.put("use_channel_upgrade", false);
            // The callback sits inside the try, so if a put throws JSONException the exception is
            // only printed and the callback never fires.
            callback.onResult(0, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始渠道升级
     * @param activity activity
     * @param channelUpgradeStartReqInfoObject startReqInfo
     */
    default void startChannelUpgrade(Activity activity, Object channelUpgradeStartReqInfoObject) {
    }

    /**
     * @return 渠道升级服务器地址
     */
    default String queryChannleUpgradeServerUrl() {
        // An empty string is returned, not null, so callers can compare against "" without a null
        // check.
        return "";
    }

    /**
     * 弱网下自动登录
     *
     * @param activity 上下文
     * @param callback -
     */
    default void autoLoginWithPoorNetwork(Activity activity, IChannelCallback<String> callback) {
        // Declines automatic login on a poor network with code 1 and the plain text "not support",
        // not a JSON payload.
        callback.onResult(1, "not support");
    }

    /**
     * 确认用户是否需要隐私验证
     *
     * @param closeDialog 关闭弹窗
     */
    default boolean isNeedPrivateVerify(boolean closeDialog) {
        // By default, no extra privacy verification is needed, whatever closeDialog is.
        return false;
    }

    /**
     * 是否满足更新条件
     *
     * @param activity 上下文
     */
    default boolean meetUpdateConditions(Activity activity, Object task) {
        // Ignores activity and task, so the update conditions are never met by default.
        return false;
    }


    /**
     * 是否已绑定指定登录方式
     */
    default boolean checkHasBindLoginType(int type){
        // Reports that no login type of any value is bound.
        return false;
    }

    /**
     * 检查手机号是否已设置密码
     */
    default void checkPhoneHasPassword(Activity activity, String phoneNO, IChannelCallback<Boolean> callback) {
    }
    /**
     * 重置当前手机号的密码
     */
    default void resetCurrentPhonePassword(Activity activity, String sendCode, String password, IChannelCallback<Boolean> callback) {
    }

    /**
     * 使用手机号密码登录
     */
    default void loginPhoneWithPassword(Activity activity, String phoneNo, String sendCode, IChannelCallback<String> callback) {
    }
    /**
     * 使用手机号验证码登录
     */
    default void loginPhoneWithCode(Activity activity, String sendCode, String phone, IChannelCallback<String> callback) {
    }

    /**
     * 设置登陆状态的当前号码的密码
     */
    default void setCurrentPhonePassword(Activity activity, String password, IChannelCallback<Boolean> callback) {
    }

    /**
     * Has an empty body, so callback is never called and a caller gets no answer unless the
     * channel overrides this.
     */
    default void openActivationCodePanel(Context context, Map<String, Object> openParams, IChannelCallback<String> callback) {}

    /**
     * Has the same empty body, so the protocol panel's callback never fires by default.
     */
    default void openProtocolPanel(Activity activity, IChannelCallback<String> callback) {}

    /**
     * @return 是否授权用户隐私协议, false 未同意隐私协议, true 同意隐私协议
     */
    default boolean isAgreedPrivacyProtection() {return true;}

    /**
     * 订阅渠道账户回调
     */
    default void registerAccountChangeCallback(Context ctx, final IChannelAccountChangeCallback callback) {

    }

    /**
     * 通用接口， 给渠道sdk用的能力, callback的参数为JSONObject
     */
    default void registerGeneralCallback(final IChannelCallback<JSONObject> callback) {
        // Reports code 0 with a JSONObject whose "code" is Integer.MIN_VALUE (-2147483648) and
        // whose "payload" is "just test". Any exception while building it is printed, and the
        // callback is then skipped.
        try {
            JSONObject javaObject = new JSONObject();
            javaObject.put("code",  Integer.MIN_VALUE);
            javaObject.put("payload",  "just test");
            callback.onResult(0, javaObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通用接口，用于执行gsdk的功能
     */
    default void generalAction(JSONObject actionContent) {
        // Forwards the action to SmallUtils.superGeneralAction, and an override replaces that
        // forwarding unless it calls it itself.
        SmallUtils.superGeneralAction(actionContent);
    }

    /**
     * 抖音开放域分享，HasOpenFriendChainPermission
     */
    default void hasOpenFriendChainPermission(int leagueAppId, IChannelCallback<String> callback) {
        // The callback runs inside the try, so it fires only if both puts succeed, and then with
        // code 1 and {"code":-1,"message":"not support"}.
        try {
            JSONObject errorObject = new JSONObject();
            errorObject.put("code", -1);
            errorObject.put("message",  "not support");
            callback.onResult(1, errorObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 抖音开放域分享，ShowFriendChainInfo
     */
    default void showFriendChainInfo(int sceneType, boolean isPublish, IChannelCallback<String> callback) {
        // The object is created outside the try, and the callback below always fires with code 1,
        // even when a put has failed.
        JSONObject errorObject = new JSONObject();
        try {
            errorObject.put("code", -1);
            errorObject.put("message",  "not support");
        } catch (Exception e) {
            e.printStackTrace();
        }
        callback.onResult(1, errorObject.toString());
    }

    /**
     * 释放游客账号
     */
    default void releaseGuest(IChannelCallback<String> callback) {
        // Uses the keys "errorCode" and "errorMsg" instead of "code" and "message", so a parser
        // shared with the other decline payloads will not find its fields here.
        JSONObject errorObject = new JSONObject();
        try {
            errorObject.put("errorCode", -1);
            errorObject.put("errorMsg",  "not support");
        } catch (Exception e) {
            e.printStackTrace();
        }
        callback.onResult(1, errorObject.toString());
    }

    /**
     * Returns an empty string, not null, when there is no platform uid.
     */
    default String getAwemeSecPlatformUid() {
        return "";
    }

    /**
     * GSDK数据回传-登出成功
     */
    default IChannelCallback<String> getGsdkLogoutSuccCallback() {
        // Returns null, so the logout data hook is absent and callers must null-check it before
        // calling onResult.
        return null;
    }

    /**
     * GSDK数据回传-登录成功
     */
    default IChannelCallback<String> getGsdkLoginSuccCallback() {
        // Returns null in the same way as the logout hook, so callers must null-check it before
        // use.
        return null;
    }

    /**
     * @return tt 用户 id，默认 -1
     */
    default long getTTUserId() {
        // A value of -1 marks that no user id is known, so a real id must be told apart from -1.
        return -1;
    }

    /**
     * @return tt 用户类型，默认 -1
     */
    default int getTTUserType() {
        // A value of -1 marks that the user type is unknown, in the same way as the user id.
        return -1;
    }

    /**
     * 查询某个抽象渠道code是否支持
     * @param channel
     * @return
     */
    default boolean isAvailable(String channel) {
        // Reports every channel code as unavailable, including null or empty input.
        return false;
    }

    /**
     *
     * @return 服务端登录所需的业务参数
     */
    default Map<String, String> provideGsdkServerLoginParams() {
        // Returns null rather than an empty map, so callers must null-check before iterating or
        // merging the parameters.
        return null;
    }

    /**
     * Returns false by default.
     */
    default boolean provideGsdkSecureInfoMethods() {
        return false;
    }


    /**
     *
     * @return 当前账号是否绑定手机号
     */
    @Deprecated
    default boolean isCurrentAccountBindPhone() {
        // This deprecated query always answers false.
        return false;
    }

    /**
     *
     * @return 当前账号是否绑定头条
     */
    @Deprecated
    default boolean isCurrentAccountBindTT() {
        // This deprecated query always answers false.
        return false;
    }

    /**
     *
     * @return 当前账号是否绑定抖音
     */
    @Deprecated
    default boolean isCurrentAccountBindDY() {
        // This deprecated query always answers false.
        return false;
    }
    /**
     * By default, no login counts as a first login.
     */
    default boolean isFirstLogin() {
        return false;
    }

    /**
     * 扫码登录: the scanned QR content is authorised for this account. Channels without it answer
     * "not support".
     */
    default void scanQRCodeLogin(Context context, String content, IChannelCallback<String> callback) {
        // Built in the same way as showFriendChainInfo: the callback below fires with code 1 even
        // if a put fails, and content is ignored.
        JSONObject errorObject = new JSONObject();
        try {
            errorObject.put("code", -1);
            errorObject.put("message", "not support");
        } catch (Exception e) {
            e.printStackTrace();
        }
        callback.onResult(1, errorObject.toString());
    }
}
