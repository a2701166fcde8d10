/*
 * Reports the outcome of account operations as monitor events and debug logs: succession codes,
 * login flows, binding and unbinding, passwords, merging, logout, account logoff, guest release
 * and guest token expiry. A report method builds up to three JSON objects with the build* helpers:
 * a category (status, often error_code), a metric (duration, or null on failure) and an extra
 * payload (device id, user id, error details). It then calls reportMonitorEvent once on success,
 * or on most failures twice (an _all event and an _error event), and usually ends with
 * reportDebugLog. reportMonitorEvent nests the payload under "extra" and hands it to
 * ISdkMonitorLogService. reportDebugLog sends a payload to both IMainInternalService and
 * ISdkMonitorLogService. Nothing is stored between calls except PATCH_REDIRECT, and each payload
 * builder fetches the device id again.
 */
package gsdk.impl.account.toutiao;

import android.text.TextUtils;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state, only string constants and static methods. Event-name constants are the
 * first argument to reportMonitorEvent, and key constants are JSON field names inside the
 * payloads. Most flows pair an *_all name, which receives both successes and failures, with an
 * *_error name, which receives failures only.
 */
public class AccountReportHelper {

    // ----- 基础能力统计上报KEY值 -----

    // ----- 手机号相关统计KEY -----
    // 更改绑定上报的后缀
    public static final String SET = "set";
    public static final String MODIFY = "modify";

    // 上报所用的操作
    // 修改保绑定的手机号：验证原手机号是否可用
    public static final String VERIFY_ORIGIN_PHONE_FAIL = "verify_origin_phone_fail";
    // 修改绑定的手机号：获取新手机号是否可用
    public static final String PHONE_GET_AVAILABLE_FAIL = "phone_getAvalible_fail";
    // 修改或绑定手机号：验证新手机号是否可用
    public static final String PHONE_CHECK_UNUSABLE_FAIL = "phone_check_unusable_fail";
    // 设置/修改密码：验证原密码是否正确
    public static final String PHONE_VERIFY_PASSWORD_FAIL = "phone_verify_password_fail";
    // 通过Passport注册并登录
    public static final String PASSPORT_REGISTER_LOGIN_FAIL = "passport_register_login_fail";
    // bsdk返回错误码中的登录错误
    public static final String LOGIN_ERROR = "login_error";
    // bsdk返回错误码中的登录错误
    public static final String SWITCH_LOGIN = "switch_login";
    // 授权返回错误
    public static final String AUTH_LOGIN = "auth_login";
    // 验证码错误
    public static final String VERIFY_CODE = "verify_code";
    // 密码错误
    public static final String PASSWORD = "password";
    // 密码类型
    public static final String PASSWORD_TYPE = "password_type";

    //  游客登陆统计相关KEY
    // 游客登陆接口统计
    public static final String VISITOR_LOGIN_BSDK_STATUS_ALL = "visitor_login_bsdk_status_all";

    // 授权登录接口统计
    public static final String AUTH_LOGIN_BSDK_STATUS_ALL = "auth_login_bsdk_status_all";

    // 授权绑定接口统计
    public static final String AUTH_BIND_BSDK_STATUS_ALL = "auth_bind_bsdk_status_all";

    // 手机号验证码登陆接口统计
    public static final String PHONE_CODE_LOGIN_BSDK_STATUS_ALL = "phone_code_login_bsdk_status_all";

    // 手机密码登陆接口统计
    public static final String PHONE_PASSWORD_LOGIN_BSDK_STATUS_ALL = "phone_password_login_bsdk_status_all";

    // 自动登陆接口统计
    public static final String AUTO_LOGIN_BSDK_STATUS_ALL = "auto_login_bsdk_status_all";

    // 设置密码接口统计
    public static final String SET_PASSWORD_STATUS_ALL = "set_password_status_all";

    // 修改密码接口统计
    public static final String CHANGE_PASSWORD_STATUS_ALL = "change_password_status_all";

    // 绑定手机号接口统计
    public static final String BIND_PHONE_STATUS_ALL = "bind_phone_status_all";

    // 最后登陆方式接口统计
    public static final String LAST_ACCOUNT_STATUS_ALL = "last_account_status_all";

    // 合并接口统计
    public static final String CONNECT_ACCOUNT_STATUS_ALL = "connect_account_status_all";

    /**
     * Event name shared by reportAuthVisitorBindStatus (status 0 with a duration) and
     * reportAuthVisitorBindError (status 1). Failures are sent again under
     * AUTH_VISITOR_BIND_ERROR.
     */
    public static final String AUTH_VISITOR_BIND_ALL = "auth_visitor_bind_all";
    public static final String QUERY_DEVICE_INFO_ALL = "query_device_info_all";

    /**
     * Robust redirect handed to every PatchProxy.proxy call in this class. As a static field it
     * stays null until something assigns it.
     */
    public static ChangeQuickRedirect PATCH_REDIRECT;

    // 授权绑定接口错误统计
    /**
     * @see AccountReportHelper#AUTH_BIND_BSDK_STATUS_ERROR
     */
    public static final String AUTH_VISITOR_BIND_ERROR = "auth_visitor_bind_error";

    // 设备信息接口统计
    /**
     * @see AccountReportHelper#AUTH_BIND_BSDK_STATUS_ERROR
     */
    public static final String QUERY_DEVICE_INFO_ERROR = "query_device_info_error";


    // ----- 错误上报 -----
    // 手机号一键登录接口统计
    public static final String PHONE_ONEKEY_LOGIN_STATUS_ERROR = "phone_onekey_login_status_error";

    // 是否可以一键登录接口统计
    public static final String CHECK_DY_CAN_ONEKEY_ERROR = "check_dy_can_onekey_error";
    // 注销账号接口统计
    public static final String ACCOUNT_LOGOFF_ERROR = "account_logoff_error";
    // 检测开放好友链权限接口统计
    public static final String CHECK_OPEN_FRIEND_CHAIN_PERMISSION_ERROR = "check_open_friend_chain_permission_error";
    // 忘记密码接口统计
    public static final String FORGET_PASSWORD_STATUS_ERROR = "forget_password_status_error";
    // 授权登录返回内容统计
    public static final String AUTH_LOGIN_PASSPORT_STATUS_ERROR = "auth_login_passport_status_error";
    // 手机登录返回内容统计
    public static final String PHONE_LOGIN_PASSPORT_STATUS_ERROR = "phone_login_passport_status_error";
    // 自动登录返回内容统计
    public static final String AUTO_LOGIN_PASSPORT_STATUS_ERROR = "auto_login_passport_status_error";
    // 绑定第三方账户返回内容统计
    public static final String BIND_THIRD_STATUS_ERROR = "bind_third_status_error";
    // 解绑绑定第三方账户返回内容统计
    public static final String UNBIND_THIRD_STATUS_ERROR = "unbind_third_status_error";
    // 绑定游客接口统计
    public static final String PHONE_BIND_VISTOR_STATUS_ERROR = "phone_bind_vistor_status_error";
    // 一键登录接口统计
    public static final String PHONE_ONEKEY_GET_MOBILE_STATUS_ERROR = "phone_onekey_get_mobile_status_error";
    // 退出登录接口统计
    public static final String LOGOUT_DEVICE_STATUS_ERROR = "logout_device_status_error";


    // --- 成功上报 ---
    // 是否可以一键登录接口统计
    public static final String CHECK_DY_CAN_ONEKEY_ALL = "check_dy_can_onekey_all";
    // 解除游客
    public static final String RELEASE_GUEST_ERROR = "release_guest_error";
    /**
     * Receives both outcomes: reportReleaseGuestSuccess sends status 0, and
     * reportReleaseGuestError sends status 1 after first sending the same payload under
     * RELEASE_GUEST_ERROR.
     */
    public static final String RELEASE_GUEST_ALL = "release_guest_all";

    // 解绑接口统计
    public static final String UNBIND_WAY = "unbind_way";
    /**
     * Event name for both unbind results. Success carries the user JSON plus unbind_way and a
     * duration. Failure carries the error JSON plus user_id and unbind_way.
     */
    public static final String UNBIND_BSDK_STATUS_ALL = "unbind_bsdk_status_all";
    /**
     * Error event used by two flows: reportAuthBindBsdkError and reportUnbindBsdkError both send
     * failures here. Readers tell the flows apart by payload keys: bind_way and change_bind on the
     * first, unbind_way on the second.
     */
    public static final String AUTH_BIND_BSDK_STATUS_ERROR = "auth_bind_bsdk_status_error";

    // 传承码生成接口统计
    public static final String SUCCESSION_CODE_CREATE_ALL = "succession_code_create_all";
    /**
     * Second event for a failed succession-code create, sent after SUCCESSION_CODE_CREATE_ALL with
     * the same category and payload.
     */
    public static final String SUCCESSION_CODE_CREATE_ERROR = "succession_code_create_error";
    // 传承码登录接口统计
    public static final String SUCCESSION_CODE_LOGIN_ALL = "succession_code_login_all";
    /**
     * Second event for a failed succession-code login. Unlike create, query and change, its
     * payload has no user_id.
     */
    public static final String SUCCESSION_CODE_LOGIN_ERROR = "succession_code_login_error";
    // 传承码查询接口统计
    public static final String SUCCESSION_CODE_QUERY_ALL = "succession_code_query_all";

    // 手机一键登陆授权页接口统计
    public static final String PHONE_ONEKEY_LOGIN_STATUS_ALL = "phone_onekey_login_status_all";


    // 设置密码流程发起事件
    public static final String PASSWORD_SET_START = "password_set_start";

    // 设置密码流程获取验证码事件
    public static final String PASSWORD_SET_GET_VERIFY_CODE = "password_set_getVerifycode";

    // 设置密码流程确认事件
    public static final String PASSWORD_SET_SURE = "password_set_sure";

    // 检测开放好友链权限接口统计
    public static final String CHECK_OPEN_FRIEND_CHAIN_PERMISSION_ALL = "check_open_friend_chain_permission_all";

    // 忘记密码接口统计
    public static final String FORGET_PASSWORD_STATUS_ALL = "forget_password_status_all";

    // 授权登录返回内容统计
    public static final String AUTH_LOGIN_PASSPORT_STATUS_ALL = "auth_login_passport_status_all";

    // 手机登录返回内容统计
    public static final String PHONE_LOGIN_PASSPORT_STATUS_ALL = "phone_login_passport_status_all";

    // 自动登录返回内容统计
    public static final String AUTO_LOGIN_PASSPORT_STATUS_ALL = "auto_login_passport_status_all";

    // 绑定第三方账户返回内容统计
    public static final String BIND_THIRD_STATUS_ALL = "bind_third_status_all";

    // 解绑绑定第三方账户返回内容统计
    public static final String UNBIND_THIRD_STATUS_ALL = "unbind_third_status_all";

    // 绑定游客接口统计
    public static final String PHONE_BIND_VISTOR_STATUS_ALL = "phone_bind_vistor_status_all";

    // 一键登录接口统计
    public static final String PHONE_ONEKEY_GET_MOBILE_STATUS_ALL = "phone_onekey_get_mobile_status_all";

    // 退出登录接口统计
    public static final String LOGOUT_DEVICE_STATUS_ALL = "logout_device_status_all";

    // 注销账号接口统计
    public static final String ACCOUNT_LOGOFF_ALL = "account_logoff_all";

    // 游客登陆接口错误统计
    public static final String VISITOR_LOGIN_BSDK_STATUS_ERROR = "visitor_login_bsdk_status_error";

    // 自动登陆接口错误统计
    public static final String AUTO_LOGIN_BSDK_STATUS_ERROR = "auto_login_bsdk_status_error";

    // 授权登录接口错误统计
    public static final String AUTH_LOGIN_BSDK_STATUS_ERROR = "auth_login_bsdk_status_error";
    /**
     * Holds the same string as AUTH_BIND_BSDK_STATUS_ERROR, so an event sent under either constant
     * arrives as one event name.
     */
    public static final String AUTH_BIND_BSDK_STATUS_ERROR2 = "auth_bind_bsdk_status_error";

    // 手机号验证码登陆接口错误统计
    public static final String PHONE_CODE_LOGIN_BSDK_STATUS_ERROR = "phone_code_login_bsdk_status_error";

    // 手机密码登陆接口错误统计
    public static final String PHONE_PASSWORD_LOGIN_BSDK_STATUS_ERROR = "phone_password_login_bsdk_status_error";

    // 设置密码接口错误统计
    public static final String SET_PASSWORD_STATUS_ERROR = "set_password_status_error";

    // 修改密码接口错误统计
    public static final String CHANGE_PASSWORD_STATUS_ERROR = "change_password_status_error";

    // 绑定手机号接口错误统计
    public static final String BIND_PHONE_STATUS_ERROR = "bind_phone_status_error";

    // 最后登陆方式接口错误统计
    public static final String LAST_ACCOUNT_STATUS_ERROR = "last_account_status_error";

    // 合并接口错误统计
    public static final String CONNECT_ACCOUNT_STATUS_ERROR = "connect_account_status_error";


    /**
     * Payload key for the device id. Every payload builder except buildStatusJson,
     * buildStatusErrorJson and buildDurationJson fills it by calling
     * IMainInternalService.getDeviceId.
     */
    public static final String DEVICE_ID = "device_id";


    /**
     * Second event for a failed succession-code query. Its payload includes the current user's id,
     * or -1 when there is no current user.
     */
    public static final String SUCCESSION_CODE_QUERY_ERROR = "succession_code_query_error";

    /**
     * Success event for a succession-code change: status 0, the caller's duration, and the current
     * user's id.
     */
    public static final String SUCCESSION_CODE_CHANGE_ALL = "succession_code_change_all";

    /**
     * Second event for a failed succession-code change. It is sent after
     * SUCCESSION_CODE_CHANGE_ALL with the same category and payload.
     */
    public static final String SUCCESSION_CODE_CHANGE_ERROR = "succession_code_change_error";

    // 邮箱登录统计
    public static final String EMAIL_LOGIN_ALL = "email_login_all";

    public static final String EMAIL_LOGIN_ERROR = "email_login_error";

    // 邮箱发送验证码统计
    public static final String EMAIL_SEND_CODE_ALL = "email_send_code_all";

    public static final String EMAIL_SEND_CODE_ERROR = "email_send_code_error";

    // 邮箱-设置密码统计
    public static final String EMAIL_SET_PASSWORD_ALL = "email_set_password_all";

    public static final String EMAIL_SET_PASSWORD_ERROR = "email_set_password_error";

    // 游客token过期统计
    public static final String LOGOUT_TOKEN_EXPIRED_ERROR = "logout_token_expired_error";

    /**
     * Event for guest token expiry. Success carries a payload that holds only the device id.
     * Failure carries the error JSON and is also sent under LOGOUT_TOKEN_EXPIRED_ERROR.
     */
    public static final String LOGOUT_TOKEN_EXPIRED_ALL = "logout_token_expired_all";


    /**
     * Log type that reportDebugLog passes to both monitorCommonLog calls, so every debug payload
     * from this class shares one label.
     */
    private static final String GAME_DEBUG_MONITOR = "game_debug_monitor";

//----------------------------------------------------------上报的键值
    // 错误码
    public static final String ERROR_CODE = "error_code";
    // 错误信息
    public static final String ERROR_MSG = "error_msg";

    // 详细的错误码
    public static final String DETAIL_ERROR_CODE = "detail_error_code";
    // 详细的错误信息
    public static final String DETAIL_ERROR_MSG = "detail_error_msg";
    // 错误的阶段
    public static final String FAIL_PATH = "fail_path";

    // 状态
    public static final String STATUS = "status";
    // 下一步方法
    public static final String NEXT_ACTION = "next_action";
    // 登陆种类
    public static final String LOGIN_WAY = "login_way";
    // 是否为绑定 0为绑定，1为切换
    public static final String CHANGE_BIND = "change_bind";
    // 绑定 类型
    public static final String BIND_WAY = "bind_way";
    // 耗时
    public static final String DURATION = "duration";
    // 扩展字段
    public static final String EXTRA = "extra";
    // 合并方式 （游客合并/解绑合并/凭证登录 暂时被弃用）
    public static final String CONNECT_TYPE = "connect_type";
    // 将要被合并的 eviromentId
    public static final String PLATFORM_ID = "platform_id";

    // 检测开放好友链权限接口文令
    public static final String HAS_PERMISSION = "has_permission";

    // 游客-最后方式登陆失败-退到bsdk登陆页面
    public static final String SWITCH_ACCOUNT_FAIL = "switch_account_fail";

    // bsdk 主流程失败
    public static final String BSDK_FAIL = "bsdk_fail";

    // bsdk passport授权流程获取手机号
    public static final String PASSPORT_FAIL = "passport_fail";

    // 合并、解绑前校验
    public static final String CHECK_FAIL = "check_fail";

    // 发送短信
    public static final String PHONECODE_FAIL = "phonecode_fail";

    // bsdk 合并流程三方账号登录成功，用户切换到游客账号
    public static final String BSDK_CHECK_BIND_VISITOR_SUCCESS = "bsdk_check_bind_visitor_success";

    // bsdk 合并流程三方账号登录成功，用户取消操作
    public static final String BSDK_BIND_VISITOR_CANCEL_FAIL = "bsdk_bind_visitor_cancel_fail";

    // bsdk passport流程，返回后端的失败，处于获取手机号阶段
    public static final String PASSPORT_FAIL_GET_PHONE = "passport_fail_get_phone";

    // bsdk passport流程，返回后端的失败，处于登录阶段
    public static final String PASSPORT_FAIL_LOGIN = "passport_fail_login";

    //----------------------------------------------------------上报的键值

///////////////////////////////////////////////////////////////////////////
    // api: 传承码生成接口统计
///////////////////////////////////////////////////////////////////////////

    /**
     * 传承码生成接口统计
     *
     * @param duration 耗时
     */
    public static void reportSuccessionCodeCreate(long duration) {
        // Robust hot-patch guard: the arguments are boxed into an Object[] and offered to
        // PatchProxy with PATCH_REDIRECT. A non-null result means a patch handled the call, so the
        // method returns before anything is built or reported. Every method below opens with the
        // same guard, each with its own key string.
        if (PatchProxy.proxy(new Object[]{new Long(duration)}, null, PATCH_REDIRECT, true, "26de26c9cb80b26f4547556cb586bfd5") != null) return;
        // Reads the logged-in user here instead of taking a user id parameter. The id is therefore
        // whoever is current at the moment of reporting.
        TTUserInfo userInfo = AccountResponseManager.getInstance().getCurrentUserInfo();
        // With no current user the id falls back to -1. For example, a create reported after
        // logout sends user_id -1 rather than throwing on a null TTUserInfo.
        long userId = userInfo == null ? -1L : userInfo.getUserId();
        // 成功-耗时-user_id
        reportMonitorEvent(SUCCESSION_CODE_CREATE_ALL, buildStatusJson(0), buildDurationJson(duration), buildUserJson(userId));
        // The debug log gets a second, separately built user JSON with the same device id and user
        // id as the event payload. It does not include the status or duration.
        reportDebugLog(buildUserJson(userId));
    }

    /**
     * 传承码生成接口统计
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    public static void reportSuccessionCodeCreateError(int errorCode, String errorMsg) {
        // For failures there is no duration: the metric argument is null, and the category carries
        // status 1 plus the raw errorCode. For example, errorCode 1001 gives the category
        // {"status":1,"error_code":1001}.
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, null, PATCH_REDIRECT, true, "efaa43b4970ef8071008b4be34c21ac0") != null) return;
        TTUserInfo userInfo = AccountResponseManager.getInstance().getCurrentUserInfo();
        long userId = userInfo == null ? -1L : userInfo.getUserId();
        // An empty failPath makes buildErrorJson leave out the fail_path key. The payload
        // therefore starts as error_code, error_msg and device_id only.
        JSONObject errorCodeJson = buildErrorJson(errorCode, errorMsg, "");
        try {
            // user_id is added after building because buildErrorJson has no user parameter. If
            // this put throws, the stack trace is printed and both events still go out without
            // user_id.
            errorCodeJson.put("user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 失败-KeyClue失败
        reportMonitorEvent(SUCCESSION_CODE_CREATE_ALL, buildStatusErrorJson(1, errorCode), null, errorCodeJson);
        // 失败-子错误码
        reportMonitorEvent(SUCCESSION_CODE_CREATE_ERROR, buildStatusErrorJson(1, errorCode), null, errorCodeJson);
        // One errorCodeJson instance feeds both events and this log. Any change to it here would
        // reach all three consumers.
        reportDebugLog(errorCodeJson);
    }


///////////////////////////////////////////////////////////////////////////
    // api: 传承码登录接口统计
///////////////////////////////////////////////////////////////////////////

    /**
     * 传承码登录接口统计
     */
    public static void reportSuccessionCodeLogin(long userId, long duration) {
        // Takes userId from the caller, unlike create, query and change, which read the current
        // user. A login can then report the user it produced before that user becomes current
        // elsewhere.
        if (PatchProxy.proxy(new Object[]{new Long(userId), new Long(duration)}, null, PATCH_REDIRECT, true, "1010af3cb87749dab288f666f0710c65") != null) return;
        // 成功-user_id-耗时
        reportMonitorEvent(SUCCESSION_CODE_LOGIN_ALL, buildStatusJson(0), buildDurationJson(duration), buildUserJson(userId));
        // Debug payload is device id plus the caller's userId, with no duration.
        reportDebugLog(buildUserJson(userId));
    }

    /**
     * 传承码登录接口统计
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    public static void reportSuccessionCodeLoginError(int errorCode, String errorMsg) {
        // Login failures carry no user id because no user exists yet at this point. The payload
        // holds only the error code, the message and the device id.
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, null, PATCH_REDIRECT, true, "64954a53b31d7aca4997a90be0cdbbc7") != null) return;
        // Both events below get the same category values, and this single JSON object as the
        // payload.
        JSONObject errorCodeJson = buildErrorJson(errorCode, errorMsg, "");
        // 失败-KeyClue失败
        reportMonitorEvent(SUCCESSION_CODE_LOGIN_ALL, buildStatusErrorJson(1, errorCode), null, errorCodeJson);
        // 失败-子错误码
        reportMonitorEvent(SUCCESSION_CODE_LOGIN_ERROR, buildStatusErrorJson(1, errorCode), null, errorCodeJson);
        // Logs the same object sent with both events.
        reportDebugLog(errorCodeJson);
    }


///////////////////////////////////////////////////////////////////////////
    // api: 传承码查询接口统计
///////////////////////////////////////////////////////////////////////////

    /**
     * 传承码查询接口统计
     *
     * @param duration 耗时
     */
    public static void reportSuccessionCodeQuery(long duration) {
        // Same flow as the create reporter, but under the query event name.
        if (PatchProxy.proxy(new Object[]{new Long(duration)}, null, PATCH_REDIRECT, true, "d1e260607541f03187e340b5508fd5fb") != null) return;
        // User info is read at report time, so a query made while logged out reports user_id -1.
        TTUserInfo userInfo = AccountResponseManager.getInstance().getCurrentUserInfo();
        long userId = userInfo == null ? -1L : userInfo.getUserId();
        // 成功-耗时-user_id
        reportMonitorEvent(SUCCESSION_CODE_QUERY_ALL, buildStatusJson(0), buildDurationJson(duration), buildUserJson(userId));
        // Debug copy of the user payload without the duration.
        reportDebugLog(buildUserJson(userId));
    }

    /**
     * 传承码查询接口统计
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    public static void reportSuccessionCodeQueryError(int errorCode, String errorMsg) {
        // Failure path mirrors the create error reporter: status 1 with errorCode in the category,
        // null metric, and the error JSON plus user_id as payload.
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, null, PATCH_REDIRECT, true, "6d61f43d2e1953c26235bd6552b2f713") != null) return;
        TTUserInfo userInfo = AccountResponseManager.getInstance().getCurrentUserInfo();
        long userId = userInfo == null ? -1L : userInfo.getUserId();
        // No fail path is known for a query, so "" is passed and fail_path stays absent.
        JSONObject errorCodeJson = buildErrorJson(errorCode, errorMsg, "");
        try {
            // Falls back to -1 when there is no current user, as on the success path.
            errorCodeJson.put("user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 失败-KeyClue失败
        reportMonitorEvent(SUCCESSION_CODE_QUERY_ALL, buildStatusErrorJson(1, errorCode), null, errorCodeJson);
        // 失败-子错误码
        reportMonitorEvent(SUCCESSION_CODE_QUERY_ERROR, buildStatusErrorJson(1, errorCode), null, errorCodeJson);
        // Debug log receives the identical payload object.
        reportDebugLog(errorCodeJson);
    }


///////////////////////////////////////////////////////////////////////////
    // api: 传承码更改接口统计
///////////////////////////////////////////////////////////////////////////

    /**
     * 传承码更改接口统计
     *
     * @param duration 耗时
     */
    public static void reportSuccessionCodeChange(long duration) {
        // Change success: one event with status 0, the duration and the user payload.
        if (PatchProxy.proxy(new Object[]{new Long(duration)}, null, PATCH_REDIRECT, true, "de61af251325e0a1086fdeabec1bfe3c") != null) return;
        TTUserInfo userInfo = AccountResponseManager.getInstance().getCurrentUserInfo();
        // -1 marks a report with no logged-in user.
        long userId = userInfo == null ? -1L : userInfo.getUserId();
        // 成功-耗时-user_id
        reportMonitorEvent(SUCCESSION_CODE_CHANGE_ALL, buildStatusJson(0), buildDurationJson(duration), buildUserJson(userId));
        // Sends a second user JSON to the debug log so the event payload is not shared.
        reportDebugLog(buildUserJson(userId));
    }

    /**
     * 传承码更改接口统计
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    public static void reportSuccessionCodeChangeError(int errorCode, String errorMsg) {
        // Change failure: the same two-event pattern as create and query, under the change event
        // names.
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, null, PATCH_REDIRECT, true, "4f935cc6d0b5c859c7ca49999874313c") != null) return;
        TTUserInfo userInfo = AccountResponseManager.getInstance().getCurrentUserInfo();
        // Looked up again here rather than passed in, so the value reflects the user at failure
        // time.
        long userId = userInfo == null ? -1L : userInfo.getUserId();
        JSONObject errorCodeJson = buildErrorJson(errorCode, errorMsg, "");
        try {
            // A JSONException is only printed, and reporting continues with the payload as built
            // so far.
            errorCodeJson.put("user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 失败-KeyClue失败
        reportMonitorEvent(SUCCESSION_CODE_CHANGE_ALL, buildStatusErrorJson(1, errorCode), null, errorCodeJson);
        // 失败-子错误码
        reportMonitorEvent(SUCCESSION_CODE_CHANGE_ERROR, buildStatusErrorJson(1, errorCode), null, errorCodeJson);
        // Debug log gets the same payload as both events.
        reportDebugLog(errorCodeJson);
    }


///////////////////////////////////////////////////////////////////////////
    // api: 主流程监控
///////////////////////////////////////////////////////////////////////////

    /**
     * 插入上报游客登陆BSDK流程全部统计
     */
    public static void reportVisitorLoginBsdk(int errorCode, String errorMsg, String nextAction) {
        // Visitor-login failure reporter. Despite the method name it only sends status 1 events,
        // and visitor-login success goes through reportVisitorLoginBsdkStatus.
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg, nextAction}, null, PATCH_REDIRECT, true, "f5f45eb3106fcb16810b9dbf4762b74f") != null) return;
        // Declared outside the try so reportDebugLog after the block still sees it. If an
        // exception is thrown before the assignment, the log receives null.
        JSONObject errorCodeJson = null;
        try {
            errorCodeJson = buildErrorJson(errorCode, errorMsg, "");
            // next_action is added only for a non-null, non-empty nextAction. A null or "" value
            // leaves the key absent instead of storing an empty string.
            if (!TextUtils.isEmpty(nextAction)) {
                errorCodeJson.put(NEXT_ACTION, nextAction);
            }
            // 失败-KeyClue失败
            reportMonitorEvent(VISITOR_LOGIN_BSDK_STATUS_ALL, buildStatusErrorJson(1, errorCode), null, errorCodeJson);
            // 失败-子错误码
            reportMonitorEvent(VISITOR_LOGIN_BSDK_STATUS_ERROR, buildStatusErrorJson(1, errorCode), null, errorCodeJson);
        } catch (Exception e) {
            // Catching Exception means a failure while building or in the first event skips any
            // remaining event. Control still falls through to the debug log.
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(errorMsg)) {
        }
        // Logs the same payload used for both events, including next_action when present.
        reportDebugLog(errorCodeJson);
    }

    /**
     * 插入上报游客登陆BSDK流程成功上报
     */
    public static void reportVisitorLoginBsdkStatus(long userId, long duration) {
        // Success sends only the _all event with status 0. There is no _error counterpart, so the
        // error event counts failures only.
        if (PatchProxy.proxy(new Object[]{new Long(userId), new Long(duration)}, null, PATCH_REDIRECT, true, "ce0e708391fbb0f7201f936dc1388381") != null) return;
        reportMonitorEvent(VISITOR_LOGIN_BSDK_STATUS_ALL, buildStatusJson(0), buildDurationJson(duration), buildUserJson(userId));
        // The debug log omits the duration and status; it only identifies the device and user.
        reportDebugLog(buildUserJson(userId));
    }


///////////////////////////////////////////////////////////////////////////
    // api: 自动登录流程监控
///////////////////////////////////////////////////////////////////////////

    /**
     * 插入上报自动登录BSDK流程失败上报
     */
    public static void reportAutoLoginBsdkError(int errorCode, String errorMsg, long userId, String loginWay, String failPath) {
        // Auto-login failure: failPath is forwarded so buildErrorJson can tag the failing stage.
        // The payload then gets login_way and user_id.
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg, new Long(userId), loginWay, failPath}, null, PATCH_REDIRECT, true, "98cd9e0b5ead69217bdd7dbd2ce0743e") != null) return;
        // Kept outside the try so the debug log can use whatever was built, or null if
        // construction failed first.
        JSONObject jsonObject = null;
        try {
            jsonObject = buildErrorJson(errorCode, errorMsg, failPath);
            // The literal "login_way" equals the LOGIN_WAY constant, so this field matches the key
            // written by the builder helpers.
            jsonObject.put("login_way", loginWay);
            jsonObject.put("user_id", userId);
            // Category carries status 1 and the int errorCode, and the same jsonObject goes to
            // both events.
            reportMonitorEvent(AUTO_LOGIN_BSDK_STATUS_ALL, buildStatusErrorJson(1, errorCode), null, jsonObject);
            reportMonitorEvent(AUTO_LOGIN_BSDK_STATUS_ERROR, buildStatusErrorJson(1, errorCode), null, jsonObject);
        } catch (Exception e) {
            // Any exception only prints a stack trace. The caller never sees a reporting failure.
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(errorMsg)) {
        }
        reportDebugLog(jsonObject);

    }

    /**
     * 插入上报自动登录BSDK流程成功上报
     */
    public static void reportAutoLoginBsdkSuccess(Long userId, String loginWay, long duration) {
        // userId is a boxed Long, so it goes into the patch argument array as is, while duration
        // is boxed explicitly.
        if (PatchProxy.proxy(new Object[]{userId, loginWay, new Long(duration)}, null, PATCH_REDIRECT, true, "09e56398672f0bf793df083172359b25") != null) return;
        // Payload comes from buildUserLoginWayJson, which writes login_way even when loginWay is
        // null or empty.
        reportMonitorEvent(AUTO_LOGIN_BSDK_STATUS_ALL, buildStatusJson(0), buildDurationJson(duration), buildUserLoginWayJson(userId, loginWay));
        String msg = "auto login success";
        msg += " uid = " + userId;
        msg += ", type = " + loginWay;
        msg += ", duration = " + duration;
        // Debug log receives a second, separately built user-plus-login-way JSON.
        reportDebugLog(buildUserLoginWayJson(userId, loginWay));
    }


///////////////////////////////////////////////////////////////////////////
    // api: 授权流程监控
///////////////////////////////////////////////////////////////////////////

    /**
     * 插入上报授权登录BSDK流程全部上报
     */
    public static void reportAuthLoginBsdk(int statusCode, String errorCode, String errorMsg, String detailErrorCode, String detailErrorMsg,
                                            String loginWay, String failPath){
        // Auth-login failure with detail fields. The category takes the int statusCode as
        // error_code, while the payload carries the string errorCode, so one event can hold two
        // different error_code values in separate objects.
        if (PatchProxy.proxy(new Object[]{new Integer(statusCode), errorCode, errorMsg, detailErrorCode, detailErrorMsg, loginWay, failPath}, null, PATCH_REDIRECT, true, "399b907c2dccf65aaf14b4efc72a86fa") != null)
            return;
        // Outside the try so the debug log still runs after a building error.
        JSONObject jsonObject = null;
        try {
            // buildDetailErrorJson stores error_code, error_msg, detail_error_code and
            // detail_error_msg as strings, and adds fail_path only when failPath is non-empty.
            jsonObject = buildDetailErrorJson(errorCode, errorMsg, detailErrorCode, detailErrorMsg, failPath);
            // Written unconditionally here, so a null or empty loginWay still reaches put, unlike
            // the builders that skip empty values.
            jsonObject.put("login_way", loginWay);
            // Both events share the category values and one payload object.
            reportMonitorEvent(AUTH_LOGIN_BSDK_STATUS_ALL, buildStatusErrorJson(1, statusCode), null, jsonObject);
            reportMonitorEvent(AUTH_LOGIN_BSDK_STATUS_ERROR, buildStatusErrorJson(1, statusCode), null, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(errorMsg)) {
        }
        // Debug log gets the same detail payload, or null if building failed before the
        // assignment.
        reportDebugLog(jsonObject);
    }

    /**
     * 插入上报授权登录BSDK流程错误上报
     */
    public static void reportAuthLoginBsdkError(int statusCode, String errorCode, String errorMsg, String loginWay, String failPath){
        // Same as reportAuthLoginBsdk but without detail fields: the payload comes from
        // buildErrorPathJson with a string error_code.
        if (PatchProxy.proxy(new Object[]{new Integer(statusCode), errorCode, errorMsg, loginWay, failPath}, null, PATCH_REDIRECT, true, "aca3e6914fb4de2e3700495e73bbf04b") != null)
            return;
        JSONObject jsonObject = null;
        try {
            // Empty failPath leaves fail_path out of the payload.
            jsonObject = buildErrorPathJson(errorCode, errorMsg, failPath);
            jsonObject.put("login_way", loginWay);
            // The category's error_code is statusCode, not the string errorCode in the payload.
            reportMonitorEvent(AUTH_LOGIN_BSDK_STATUS_ALL, buildStatusErrorJson(1, statusCode), null, jsonObject);
            reportMonitorEvent(AUTH_LOGIN_BSDK_STATUS_ERROR, buildStatusErrorJson(1, statusCode), null, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(errorMsg)) {
        }
        // Logs the same payload used for both events.
        reportDebugLog(jsonObject);
    }

    /**
     * 插入上报授权登录绑定流程成功上报
     */
    public static void reportAuthBindBsdkSuccess(Long userId, String bindWay, boolean changeBind, long duration) {
        // changeBind is passed to the patch hook as a Byte (1 for true, 0 for false), the same
        // boxing every boolean parameter in this class gets.
        if (PatchProxy.proxy(new Object[]{userId, bindWay, new Byte(changeBind ? (byte) 1 : (byte) 0), new Long(duration)}, null, PATCH_REDIRECT, true, "52f9fe5341051712ec1c39bdf58a598a") != null) return;
        JSONObject jsonObject = null;
        try {
            // Starts from the device-id and user-id payload, then adds the bind fields.
            jsonObject = buildUserJson(userId);
            // change_bind is written as 0 when changeBind is true and as 1 when it is false.
            // reportAuthBindBsdkError and reportBindPhoneStatus use the same mapping, so the
            // values in these events agree.
            if (changeBind) {
                jsonObject.put(CHANGE_BIND, 0);
            } else {
                jsonObject.put(CHANGE_BIND, 1);
            }
            // bind_way is stored as given, without an empty check.
            jsonObject.put(BIND_WAY, bindWay);
            // Success has no _error counterpart: only the _all event with status 0 and the
            // duration is sent.
            reportMonitorEvent(AUTH_BIND_BSDK_STATUS_ALL, buildStatusJson(0), buildDurationJson(duration), jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
            String msg = "auth bind success";
            msg += " uid = " + userId;
            msg += ", bindtype = " + bindWay;
            msg += ", changebind = " + changeBind;
            msg += ", duration = " + duration;
            reportDebugLog(jsonObject);

        }

    }

    /**
     * 解绑流程成功上报
     *
     * @param userId
     * @param unbindWay
     */
    public static void reportUnbindBsdkSuccess(Long userId, String unbindWay, long duration) {
        // Unbind success follows the auth-bind success shape, with unbind_way instead of bind_way
        // and no change_bind.
        if (PatchProxy.proxy(new Object[]{userId, unbindWay, new Long(duration)}, null, PATCH_REDIRECT, true, "0e79ddcd80d7171dfd65171bad8e88dd") != null) return;
        JSONObject jsonObject = null;
        try {
            jsonObject = buildUserJson(userId);
            // Stored without an empty check, so whatever the caller passes reaches the payload.
            jsonObject.put(UNBIND_WAY, unbindWay);
            // Status 0 and the duration go to UNBIND_BSDK_STATUS_ALL only.
            reportMonitorEvent(UNBIND_BSDK_STATUS_ALL, buildStatusJson(0), buildDurationJson(duration), jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
            String msg = "auth bind success";
            msg += " uid = " + userId;
            msg += ", unbind_type = " + unbindWay;
            msg += ", duration = " + duration;
            reportDebugLog(jsonObject);

        }
    }

    /**
     * 插入上报授权登录绑定流程错误上报
     */
    public static void reportAuthBindBsdkError(int errorCode, String errorMsg, String failPath, long userId, String bindWay, boolean changeBind) {
        // Auth-bind failure: both changeBind and userId are recorded so failures can be compared
        // with successes.
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg, failPath, new Long(userId), bindWay, new Byte(changeBind ? (byte) 1 : (byte) 0)}, null, PATCH_REDIRECT, true, "bc19f04a01691844e4d8356f6daab4ad") != null) return;
        JSONObject jsonObject = null;
        try {
            // failPath tags the failing stage. When it is empty the key is left out.
            jsonObject = buildErrorJson(errorCode, errorMsg, failPath);
            // Unlike the success path, the user id is added by hand because buildErrorJson has no
            // user parameter.
            jsonObject.put("user_id", userId);
            // Same 0/1 mapping as reportAuthBindBsdkSuccess, so success and failure counts can be
            // split on change_bind in the same way.
            if (changeBind) {
                jsonObject.put(CHANGE_BIND, 0);
            } else {
                jsonObject.put(CHANGE_BIND, 1);
            }
            jsonObject.put(BIND_WAY, bindWay);
            // The category uses the int errorCode, and the error event below reuses this category
            // and payload.
            reportMonitorEvent(AUTH_BIND_BSDK_STATUS_ALL, buildStatusErrorJson(1, errorCode), null, jsonObject);
            reportMonitorEvent(AUTH_BIND_BSDK_STATUS_ERROR, buildStatusErrorJson(1, errorCode), null, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(errorMsg)) {
        }
        // Debug log gets the bind failure payload, or null if building threw first.
        reportDebugLog(jsonObject);
    }

    /**
     * 解绑流程错误上报
     *
     * @param errorCode
     * @param errorMsg
     * @param failPath
     * @param userId
     * @param unbindWay
     */
    public static void reportUnbindBsdkError(int errorCode, String errorMsg, String failPath, long userId, String unbindWay) {
        // Unbind failure: the payload has user_id and unbind_way on top of the error fields.
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg, failPath, new Long(userId), unbindWay}, null, PATCH_REDIRECT, true, "0bd0494d938673e82befff053fefe6d4") != null) return;
        JSONObject jsonObject = null;
        try {
            // fail_path appears only for a non-empty failPath.
            jsonObject = buildErrorJson(errorCode, errorMsg, failPath);
            jsonObject.put("user_id", userId);
            jsonObject.put(UNBIND_WAY, unbindWay);
            // The first event counts the attempt in the unbind total.
            reportMonitorEvent(UNBIND_BSDK_STATUS_ALL, buildStatusErrorJson(1, errorCode), null, jsonObject);
            // The failure copy goes to the same error event the auth-bind flow uses, so unbind
            // failures are not a separate event name.
            reportMonitorEvent(AUTH_BIND_BSDK_STATUS_ERROR, buildStatusErrorJson(1, errorCode), null, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(errorMsg)) {
        }
        // Logs the same payload object both events received.
        reportDebugLog(jsonObject);
    }


///////////////////////////////////////////////////////////////////////////
    // api: 手机号登录流程监控
///////////////////////////////////////////////////////////////////////////

    /**
     * 插入上报手机号登录流程失败
     */
    public static void reportPhoneCodeLoginBsdkError(int statusCode, String errorCode, String errorMsg, String failPath) {
        // Phone-code login failure. statusCode becomes the category's error_code, while the string
        // errorCode goes into the payload.
        if (PatchProxy.proxy(new Object[]{new Integer(statusCode), errorCode, errorMsg, failPath}, null, PATCH_REDIRECT, true, "5e3429f8d8a241c08c1852e69b87649a") != null) return;
        // Each of the three calls in this method builds its own payload, so the device id is
        // fetched three times. The objects match in content but are separate instances.
        reportMonitorEvent(PHONE_CODE_LOGIN_BSDK_STATUS_ALL, buildStatusErrorJson(1, statusCode), null, buildErrorPathJson(errorCode, errorMsg, failPath));
        reportMonitorEvent(PHONE_CODE_LOGIN_BSDK_STATUS_ERROR, buildStatusErrorJson(1, statusCode), null, buildErrorPathJson(errorCode, errorMsg, failPath));
        if (TextUtils.isEmpty(errorMsg)) {
        }
        // The debug payload is a third fresh build with the same fields as the event payloads.
        reportDebugLog(buildErrorPathJson(errorCode, errorMsg, failPath));
    }

    /**
     * 插入上报手机号验证码登录成功上报
     */
    public static void reportPhoneCodeLoginBsdkStatus(long userId, long duration) {
        // Success reports status 0, the duration and the user payload under the _all event only.
        if (PatchProxy.proxy(new Object[]{new Long(userId), new Long(duration)}, null, PATCH_REDIRECT, true, "494c4fc3bcac081c80b08fab6dd5b01b") != null) return;
        reportMonitorEvent(PHONE_CODE_LOGIN_BSDK_STATUS_ALL, buildStatusJson(0), buildDurationJson(duration), buildUserJson(userId));
        // Debug payload is a second user JSON without the duration.
        reportDebugLog(buildUserJson(userId));
    }


///////////////////////////////////////////////////////////////////////////
    // api: 手机号密码登录流程监控
///////////////////////////////////////////////////////////////////////////

    /**
     * 插入上报手机号密码登录流程失败
     */
    public static void reportPhonePasswordLoginBsdkError(int statusCode, String errorCode, String errorMsg, String failPath) {
        // Same pattern as reportPhoneCodeLoginBsdkError, under the phone-password event names.
        if (PatchProxy.proxy(new Object[]{new Integer(statusCode), errorCode, errorMsg, failPath}, null, PATCH_REDIRECT, true, "c435cbe0148f4bf1039c7200680cab83") != null) return;
        // Category from the int statusCode; payload from buildErrorPathJson with the string
        // errorCode and optional fail_path.
        reportMonitorEvent(PHONE_PASSWORD_LOGIN_BSDK_STATUS_ALL, buildStatusErrorJson(1, statusCode), null, buildErrorPathJson(errorCode, errorMsg, failPath));
        reportMonitorEvent(PHONE_PASSWORD_LOGIN_BSDK_STATUS_ERROR, buildStatusErrorJson(1, statusCode), null, buildErrorPathJson(errorCode, errorMsg, failPath));
        if (TextUtils.isEmpty(errorMsg)) {
        }
        // A fresh payload is built for the debug log as well.
        reportDebugLog(buildErrorPathJson(errorCode, errorMsg, failPath));
    }


///////////////////////////////////////////////////////////////////////////
    // api: 设置密码流程监控
///////////////////////////////////////////////////////////////////////////

    /**
     * 插入上报设置密码成功上报
     */
    public static void reportSetPasswordStatus(long userId, long duration) {
        // Set-password success: one _all event carrying the duration.
        if (PatchProxy.proxy(new Object[]{new Long(userId), new Long(duration)}, null, PATCH_REDIRECT, true, "d07aff25647de55cdc23069e34847345") != null) return;
        reportMonitorEvent(SET_PASSWORD_STATUS_ALL, buildStatusJson(0), buildDurationJson(duration), buildUserJson(userId));
        // Debug log receives a separate user payload.
        reportDebugLog(buildUserJson(userId));
    }

    /**
     * 插入上报设置密码失败上报
     */
    public static void reportSetPasswordError(long userId, int statusCode, int errorCode, String errorMsg, String failPath) {
        // statusCode goes to the category and errorCode to the payload, so the two codes are kept
        // apart.
        if (PatchProxy.proxy(new Object[]{new Long(userId), new Integer(statusCode), new Integer(errorCode), errorMsg, failPath}, null, PATCH_REDIRECT, true, "e7360ac111931bd4988bbe746d9a7cf3") != null) return;
        // The debug log sits inside the try and only JSONException is caught. If the user_id put
        // throws, neither event nor the log is sent.
        try {
            JSONObject errorCodeJson = buildErrorJson(errorCode, errorMsg, failPath);
            // user_id is added after building, since buildErrorJson has no user field.
            errorCodeJson.put("user_id", userId);
            reportMonitorEvent(SET_PASSWORD_STATUS_ALL, buildStatusErrorJson(1, statusCode), null, errorCodeJson);
            reportMonitorEvent(SET_PASSWORD_STATUS_ERROR, buildStatusErrorJson(1, statusCode), null, errorCodeJson);
            // Logs the same payload as both events.
            reportDebugLog(errorCodeJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


///////////////////////////////////////////////////////////////////////////
    // api: 修改密码流程监控
///////////////////////////////////////////////////////////////////////////

    /**
     * 插入上报修改密码成功上报
     */
    public static void reportChangePasswordStatus(long userId, long duration) {
        // Change-password success mirrors set-password success under its own event name.
        if (PatchProxy.proxy(new Object[]{new Long(userId), new Long(duration)}, null, PATCH_REDIRECT, true, "2e6f9378b2d92173c88863044dc96868") != null) return;
        reportMonitorEvent(CHANGE_PASSWORD_STATUS_ALL, buildStatusJson(0), buildDurationJson(duration), buildUserJson(userId));
        // Debug log gets a fresh user JSON without the duration.
        reportDebugLog(buildUserJson(userId));
    }

    /**
     * 插入上报修改密码失败上报
     */
    public static void reportChangePasswordError(long userId, int statusCode, int errorCode, String errorMsg, String failPath) {
        // Same structure as reportSetPasswordError: statusCode in the category, errorCode in the
        // payload.
        if (PatchProxy.proxy(new Object[]{new Long(userId), new Integer(statusCode), new Integer(errorCode), errorMsg, failPath}, null, PATCH_REDIRECT, true, "1c70409207660d328b28b37aaa3181c7") != null) return;
        // Only JSONException is caught, and a throw skips the events and the log that follow it.
        try {
            JSONObject errorCodeJson = buildErrorJson(errorCode, errorMsg, failPath);
            errorCodeJson.put("user_id", userId);
            reportMonitorEvent(CHANGE_PASSWORD_STATUS_ALL, buildStatusErrorJson(1, statusCode), null, errorCodeJson);
            reportMonitorEvent(CHANGE_PASSWORD_STATUS_ERROR, buildStatusErrorJson(1, statusCode), null, errorCodeJson);
            // Debug log shares the payload instance with the events.
            reportDebugLog(errorCodeJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


///////////////////////////////////////////////////////////////////////////
    // api: 绑定手机号流程监控
///////////////////////////////////////////////////////////////////////////

    /**
     * 插入上报绑定手机号成功上报
     */
    public static void reportBindPhoneStatus(long userId, boolean changeBind, long duration) {
        // Bind-phone success records whether this was a change of an existing binding via
        // change_bind.
        if (PatchProxy.proxy(new Object[]{new Long(userId), new Byte(changeBind ? (byte) 1 : (byte) 0), new Long(duration)}, null, PATCH_REDIRECT, true, "d5c7e66a3f88377d36d780da7c384cd1") != null) return;
        try {
            // Built inside the try because the puts below can throw JSONException.
            JSONObject jsonObject = buildUserJson(userId);
            // Same mapping as the auth-bind reporters: true writes 0 and false writes 1.
            if (changeBind) {
                jsonObject.put(CHANGE_BIND, 0);
            } else {
                jsonObject.put(CHANGE_BIND, 1);
            }
            // Event payload includes change_bind.
            reportMonitorEvent(BIND_PHONE_STATUS_ALL, buildStatusJson(0), buildDurationJson(duration), jsonObject);
            // The debug log gets a newly built user JSON, so change_bind is not in the logged
            // data.
            reportDebugLog(buildUserJson(userId));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 插入上报绑定手机号失败上报
     */
    public static void reportBindPhoneError(long userId, boolean changeBind, int statusCode, int errorCode, String errorMsg, String failPath) {
        // Failure variant takes both statusCode and errorCode: the first goes to the category, the
        // second to the payload.
        if (PatchProxy.proxy(new Object[]{new Long(userId), new Byte(changeBind ? (byte) 1 : (byte) 0), new Integer(statusCode),
                new Integer(errorCode), errorMsg, failPath}, null, PATCH_REDIRECT, true, "9a6a591dc7c1d970b9f11562b1096299") != null)
            return;
        try {
            // Error fields plus fail_path when non-empty.
            JSONObject errorCodeJson = buildErrorJson(errorCode, errorMsg, failPath);
            errorCodeJson.put("user_id", userId);
            // Uses the same 0/1 mapping as the success path so both outcomes can be split the same
            // way.
            if (changeBind) {
                errorCodeJson.put(CHANGE_BIND, 0);
            } else {
                errorCodeJson.put(CHANGE_BIND, 1);
            }

            // The category uses statusCode, not errorCode.
            reportMonitorEvent(BIND_PHONE_STATUS_ALL, buildStatusErrorJson(1, statusCode), null, errorCodeJson);
            reportMonitorEvent(BIND_PHONE_STATUS_ERROR, buildStatusErrorJson(1, statusCode), null, errorCodeJson);
            // Logs the same payload object sent with both events.
            reportDebugLog(errorCodeJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 插入上报绑定手机号returnError
     */
    public static void reportBindPhoneFailure(int errorCode, String errorMsg, String failPath) {
        // Shorter bind-phone failure with no user id, no change_bind and no separate status code.
        // The category's error_code equals the payload's.
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg, failPath}, null, PATCH_REDIRECT, true, "4d46fe21784059f3581ef725d121f437") != null) return;
        try {
            // fail_path is included only when failPath is non-empty.
            JSONObject errorCodeJson = buildErrorJson(errorCode, errorMsg, failPath);
            reportMonitorEvent(BIND_PHONE_STATUS_ALL, buildStatusErrorJson(1, errorCode), null, errorCodeJson);
            reportMonitorEvent(BIND_PHONE_STATUS_ERROR, buildStatusErrorJson(1, errorCode), null, errorCodeJson);
            // Debug log receives the same payload.
            reportDebugLog(errorCodeJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


///////////////////////////////////////////////////////////////////////////
    // api: 最后登陆方式流程监控
///////////////////////////////////////////////////////////////////////////

    /**
     * 插入上报最后登陆方式成功上报
     */
    public static void reportLastAccountStatus(long userId, String loginWay, long duration) {
        // Last-account success: the payload has device id, user id and login_way.
        if (PatchProxy.proxy(new Object[]{new Long(userId), loginWay, new Long(duration)}, null, PATCH_REDIRECT, true, "9275cb0060f2df0e0ef3ab5bf6837e07") != null) return;
        try {
            JSONObject jsonObject = buildUserJson(userId);
            // login_way is stored as given; an empty string is kept here, unlike in the builders.
            jsonObject.put(LOGIN_WAY, loginWay);
            reportMonitorEvent(LAST_ACCOUNT_STATUS_ALL, buildStatusJson(0), buildDurationJson(duration), jsonObject);
            // Logs the same object the event received, with no separate debug copy.
            reportDebugLog(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 插入上报最后登陆方式BSDK流程错误上报
     */
    public static void reportLastAccountError(long userId, int errorCode, String errorMsg, String failPath) {
        // Last-account failure: the category error_code and the payload error_code are both
        // errorCode.
        if (PatchProxy.proxy(new Object[]{new Long(userId), new Integer(errorCode), errorMsg, failPath}, null, PATCH_REDIRECT, true, "780f5c5a8461bbf7ecf0694fcfdf4c33") != null) return;
        try {
            // fail_path is present only when failPath is non-empty.
            JSONObject jsonObject = buildErrorJson(errorCode, errorMsg, failPath);
            jsonObject.put("user_id", userId);
            reportMonitorEvent(LAST_ACCOUNT_STATUS_ALL, buildStatusErrorJson(1, errorCode), null, jsonObject);

            // The same category values and payload feed the error event.
            reportMonitorEvent(LAST_ACCOUNT_STATUS_ERROR, buildStatusErrorJson(1, errorCode), null, jsonObject);
            // Debug log shares the payload instance.
            reportDebugLog(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


///////////////////////////////////////////////////////////////////////////
    // api: 合并流程监控
///////////////////////////////////////////////////////////////////////////

    /**
     * 插入上报合并流程错误上报
     */
    public static void reportConnectAccountError(long userId, long toUserId, int errorCode, String errorMsg, int connectType) {
        // Merge failure records both sides of the merge plus the connect type. No fail path is
        // given.
        if (PatchProxy.proxy(new Object[]{new Long(userId), new Long(toUserId), new Integer(errorCode), errorMsg, new Integer(connectType)}, null, PATCH_REDIRECT, true, "6f4405790ad335ae12d0fa45166efb4d") != null)
            return;
        try {
            // "" for failPath means the payload has no fail_path key.
            JSONObject jsonObject = buildErrorJson(errorCode, errorMsg, "");
            jsonObject.put("user_id", userId);
            // to_user_id holds the merge target and user_id the source, both written as longs.
            jsonObject.put("to_user_id", toUserId);
            // connect_type is the caller's int stored unchanged.
            jsonObject.put(CONNECT_TYPE, connectType);
            reportMonitorEvent(CONNECT_ACCOUNT_STATUS_ALL, buildStatusErrorJson(1, errorCode), null, jsonObject);
            reportMonitorEvent(CONNECT_ACCOUNT_STATUS_ERROR, buildStatusErrorJson(1, errorCode), null, jsonObject);
            // Logs the same payload as the two events.
            reportDebugLog(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 插入上报合并流程成功上报
     */
    public static void reportConnectAccountStatus(long userId, long toUserId, int connectType, long duration) {
        // Merge success: the payload combines the user JSON with the target user and connect type,
        // and the metric carries the duration.
        if (PatchProxy.proxy(new Object[]{new Long(userId), new Long(toUserId), new Integer(connectType), new Long(duration)}, null, PATCH_REDIRECT, true, "9fbd6012485ccb6a96f3627d703f7476") != null) return;
        try {
            // Starts from device id and user id.
            JSONObject jsonObject = buildUserJson(userId);
            jsonObject.put("to_user_id", toUserId);
            jsonObject.put(CONNECT_TYPE, connectType);
            // Only the _all event is sent on success.
            reportMonitorEvent(CONNECT_ACCOUNT_STATUS_ALL, buildStatusJson(0), buildDurationJson(duration), jsonObject);
            // Debug log gets the same payload the event used.
            reportDebugLog(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
///////////////////////////////////////////////////////////////////////////
    // api: 游客绑定授权流程监控
///////////////////////////////////////////////////////////////////////////

    /**
     * 插入上报授权登录绑定成功上报
     */
    public static void reportAuthVisitorBindStatus(long userId, String bindWay, long duration) {
        // Guest-bind success: one event with status 0, the duration and a payload of device id,
        // user id and bind_way.
        if (PatchProxy.proxy(new Object[]{new Long(userId), bindWay, new Long(duration)}, null, PATCH_REDIRECT, true, "20a021e1dc6a7035ca09cab3154fa289") != null) return;
        // Built outside the try because buildUserJson catches its own exceptions. Only the put
        // below can throw JSONException.
        JSONObject jsonObject = buildUserJson(userId);
        try {
            jsonObject.put(BIND_WAY, bindWay);
            // Sent under AUTH_VISITOR_BIND_ALL, which also receives this flow's failures.
            reportMonitorEvent(AUTH_VISITOR_BIND_ALL, buildStatusJson(0), buildDurationJson(duration), jsonObject);
            // If the put throws, neither the event nor the log is sent.
            reportDebugLog(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 插入上报游客绑定BSDK流程错误上报
     */
    public static void reportAuthVisitorBindError(int statusCode, int errorCode, String errorMsg, String bindWay) {
        // Guest-bind failure: statusCode goes to the category and errorCode to the payload, with
        // bind_way added.
        if (PatchProxy.proxy(new Object[]{new Integer(statusCode), new Integer(errorCode), errorMsg, bindWay}, null, PATCH_REDIRECT, true, "f5c07918858be30944c9387ed1e499c9") != null) return;
        try {
            // No fail path, so fail_path is absent.
            JSONObject jsonObject = buildErrorJson(errorCode, errorMsg, "");
            jsonObject.put(BIND_WAY, bindWay);
            reportMonitorEvent(AUTH_VISITOR_BIND_ALL, buildStatusErrorJson(1, statusCode), null, jsonObject);
            // Failure copy under AUTH_VISITOR_BIND_ERROR with the same category values and
            // payload.
            reportMonitorEvent(AUTH_VISITOR_BIND_ERROR, buildStatusErrorJson(1, statusCode), null, jsonObject);
            // Logs the same payload.
            reportDebugLog(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

///////////////////////////////////////////////////////////////////////////
    // api: 一键登录流程监控
///////////////////////////////////////////////////////////////////////////

    /**
     * 插入上报手机号一键登录BSDK流程错误上报
     */
    public static void reportPhoneOnekeyLoginError(int errorCode, String errorMsg, String failPath) {
        // One-tap phone login failure: the category error_code and the payload error_code are both
        // errorCode.
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg, failPath}, null, PATCH_REDIRECT, true, "6497b8b832077d2f55cd2d715d2cc9b9") != null) return;
        try {
            // fail_path is added when failPath is non-empty.
            JSONObject jsonObject = buildErrorJson(errorCode, errorMsg, failPath);
            reportMonitorEvent(PHONE_ONEKEY_LOGIN_STATUS_ALL, buildStatusErrorJson(1, errorCode), null, jsonObject);
            // The same payload instance goes to the error event.
            reportMonitorEvent(PHONE_ONEKEY_LOGIN_STATUS_ERROR, buildStatusErrorJson(1, errorCode), null, jsonObject);
            // Debug log shares that payload.
            reportDebugLog(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 插入上报手机号一键登录成功上报
     */
    public static void reportPhoneOnekeyLoginStatus(long userId, long duration) {
        // One-tap login success: status 0, the duration and the user payload under the _all event.
        if (PatchProxy.proxy(new Object[]{new Long(userId), new Long(duration)}, null, PATCH_REDIRECT, true, "ca5189cf123fe5b49bef0ef4ac64be27") != null) return;
        try {
            // Any exception from the monitor call is caught and printed, so the caller is never
            // interrupted.
            reportMonitorEvent(PHONE_ONEKEY_LOGIN_STATUS_ALL, buildStatusJson(0), buildDurationJson(duration), buildUserJson(userId));
            // Separate user payload for the debug log.
            reportDebugLog(buildUserJson(userId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

///////////////////////////////////////////////////////////////////////////
    // api: 设置密码信息
///////////////////////////////////////////////////////////////////////////

    /**
     * 游客引导设置密码-发起事件
     */
    public static void reportPasswordSetStart(long userId, String passwordType){
        // Marks the start of the guest password-setting flow. Every call reports status 0.
        if (PatchProxy.proxy(new Object[]{new Long(userId), passwordType}, null, PATCH_REDIRECT, true, "69a445ad82b4ed51c1d89e52bb962b05") != null) return;
        // buildUserJson catches internally, so only the password_type put needs the try.
        JSONObject jsonObject = buildUserJson(userId);
        try{
            jsonObject.put(PASSWORD_TYPE, passwordType);
            // buildDurationJson(0) still writes {"duration":0}, because 0 passes its duration >= 0
            // check. Events from this flow therefore always carry a zero duration.
            reportMonitorEvent(PASSWORD_SET_START, buildStatusJson(0), buildDurationJson(0), jsonObject);
            // Logs the same payload, including password_type.
            reportDebugLog(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 游客引导设置密码-获取验证码事件
     */
    public static void reportPasswordSetGetVerifyCode(long userId, String passwordType){
        // Verification-code step of the same flow, with the same shape as reportPasswordSetStart.
        if (PatchProxy.proxy(new Object[]{new Long(userId), passwordType}, null, PATCH_REDIRECT, true, "dab3f3bc30e66cf3e67553bf58085493") != null) return;
        JSONObject jsonObject = buildUserJson(userId);
        try{
            // password_type is stored as given, with no empty check.
            jsonObject.put(PASSWORD_TYPE, passwordType);
            // Zero duration as well, since these are step markers rather than timed calls.
            reportMonitorEvent(PASSWORD_SET_GET_VERIFY_CODE, buildStatusJson(0), buildDurationJson(0), jsonObject);
            // Logs the payload with password_type.
            reportDebugLog(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 游客引导设置密码-确认事件
     */
    public static void reportPasswordSetSure(long userId, String passwordType){
        // Confirm step; the payload is identical in shape to the start and verify-code steps.
        if (PatchProxy.proxy(new Object[]{new Long(userId), passwordType}, null, PATCH_REDIRECT, true, "d9e7e55e845db9a62fb067dbfe1c1452") != null) return;
        JSONObject jsonObject = buildUserJson(userId);
        try{
            // Same password_type key as the other two steps.
            jsonObject.put(PASSWORD_TYPE, passwordType);
            // Status 0 and duration 0, like the start and verify-code steps.
            reportMonitorEvent(PASSWORD_SET_SURE, buildStatusJson(0), buildDurationJson(0), jsonObject);
            // The debug payload is the event payload.
            reportDebugLog(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

///////////////////////////////////////////////////////////////////////////
    // api: passport授权登陆信息
///////////////////////////////////////////////////////////////////////////

    /**
     * 授权登录返回错误
     */
    public static void reportAuthLoginPassportError(int statusCode, int errorCode, String errorMsg, String loginWay) {
        // Passport auth-login failure: statusCode goes to the category and errorCode to the
        // payload, with login_way added only when non-empty.
        if (PatchProxy.proxy(new Object[]{new Integer(statusCode), new Integer(errorCode), errorMsg, loginWay}, null, PATCH_REDIRECT, true, "3c9acd3f99ca9d18930a5844e9217d4d") != null) return;
        // Each call builds its own payload, so the device id is fetched once per call.
        reportMonitorEvent(AUTH_LOGIN_PASSPORT_STATUS_ALL, buildStatusErrorJson(1, statusCode), null, buildErrorLoginWayJson(errorCode, errorMsg, loginWay));
        // Failure copy under the passport error event.
        reportMonitorEvent(AUTH_LOGIN_PASSPORT_STATUS_ERROR, buildStatusErrorJson(1, statusCode), null, buildErrorLoginWayJson(errorCode, errorMsg, loginWay));
        if (TextUtils.isEmpty(errorMsg)) {
        }
        // A third build with the same fields goes to the debug log.
        reportDebugLog(buildErrorLoginWayJson(errorCode, errorMsg, loginWay));
    }

    /**
     * 授权登录返回成功
     */
    public static void reportAuthLoginPassportStatus(long duration, String loginWay) {
        // Passport auth-login success carries no user id. The payload is the device id plus
        // login_way when loginWay is non-null.
        if (PatchProxy.proxy(new Object[]{new Long(duration), loginWay}, null, PATCH_REDIRECT, true, "0ddf0fbb4313f113bc5ff96b4363ed3d") != null) return;
        // buildLoginWayJson checks only for null, so an empty loginWay is written as "".
        reportMonitorEvent(AUTH_LOGIN_PASSPORT_STATUS_ALL, buildStatusJson(0), buildDurationJson(duration), buildLoginWayJson(loginWay));
        // The debug payload is buildUserJson(0), so the log shows user_id 0 rather than the login
        // way.
        reportDebugLog(buildUserJson(0));
    }


///////////////////////////////////////////////////////////////////////////
    // api: passport手机号登录
///////////////////////////////////////////////////////////////////////////

    /**
     * 手机登录返回错误
     */
    public static void reportPhoneLoginPassportError(int statusCode, int errorCode, String errorMsg, String loginWay) {
        // Same shape as reportAuthLoginPassportError, under the phone-login passport event names.
        if (PatchProxy.proxy(new Object[]{new Integer(statusCode), new Integer(errorCode), errorMsg, loginWay}, null, PATCH_REDIRECT, true, "bcac3d2d979aa8c51d511da382f066af") != null) return;
        // Category from statusCode; payload from errorCode, errorMsg and the optional login_way.
        reportMonitorEvent(PHONE_LOGIN_PASSPORT_STATUS_ALL, buildStatusErrorJson(1, statusCode), null, buildErrorLoginWayJson(errorCode, errorMsg, loginWay));
        reportMonitorEvent(PHONE_LOGIN_PASSPORT_STATUS_ERROR, buildStatusErrorJson(1, statusCode), null, buildErrorLoginWayJson(errorCode, errorMsg, loginWay));
        if (TextUtils.isEmpty(errorMsg)) {
        }
        // Fresh payload for the debug log.
        reportDebugLog(buildErrorLoginWayJson(errorCode, errorMsg, loginWay));
    }

    /**
     * 手机登录返回成功
     */
    public static void reportPhoneLoginPassportStatus(long duration, String loginWay) {
        // Phone passport success: payload of device id plus login_way; no user id.
        if (PatchProxy.proxy(new Object[]{new Long(duration), loginWay}, null, PATCH_REDIRECT, true, "9d870bb2a5de741345f75bf19c2ed741") != null) return;
        // Status 0 and the duration under the _all event only.
        reportMonitorEvent(PHONE_LOGIN_PASSPORT_STATUS_ALL, buildStatusJson(0), buildDurationJson(duration), buildLoginWayJson(loginWay));
        // Debug log reports user_id 0.
        reportDebugLog(buildUserJson(0));
    }


///////////////////////////////////////////////////////////////////////////
    // api: passport自动登陆
///////////////////////////////////////////////////////////////////////////

    /**
     * 自动登录返回错误
     */
    public static void reportAutoLoginPassportError(int errorCode, String errorMsg, long userId, String loginWay) {
        // Auto-login passport failure: the category error_code and the payload error_code are both
        // errorCode. The payload also carries user_id and, when non-empty, login_way.
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg, new Long(userId), loginWay}, null, PATCH_REDIRECT, true, "b73e349e65d770784fd6d5414fc8c8ce") != null) return;
        // buildErrorUserJson is called separately for each event, so each gets its own object.
        reportMonitorEvent(AUTO_LOGIN_PASSPORT_STATUS_ALL, buildStatusErrorJson(1, errorCode), null, buildErrorUserJson(errorCode, errorMsg, userId, loginWay));
        reportMonitorEvent(AUTO_LOGIN_PASSPORT_STATUS_ERROR, buildStatusErrorJson(1, errorCode), null, buildErrorUserJson(errorCode, errorMsg, userId, loginWay));
        if (TextUtils.isEmpty(errorMsg)) {
        }
        // The debug payload drops user_id and login_way; it has only error_code, error_msg and
        // device_id.
        reportDebugLog(buildErrorJson(errorCode, errorMsg, ""));
    }

    /**
     * 自动登录返回成功
     */
    public static void reportAutoLoginPassportStatus(long duration, long userId) {
        // Success event payload carries the real userId.
        if (PatchProxy.proxy(new Object[]{new Long(duration), new Long(userId)}, null, PATCH_REDIRECT, true, "9d59d1a383be3acad532faffa91150e7") != null) return;
        reportMonitorEvent(AUTO_LOGIN_PASSPORT_STATUS_ALL, buildStatusJson(0), buildDurationJson(duration), buildUserJson(userId));
        // The debug log uses user 0 rather than userId, so the logged user differs from the
        // event's.
        reportDebugLog(buildUserJson(0));
    }


///////////////////////////////////////////////////////////////////////////
    // api: 绑定第三方账户
///////////////////////////////////////////////////////////////////////////

    /**
     * 绑定第三方账户错误
     */
    public static void reportBindThirdError(int statusCode, int errorCode, String errorMsg, long userId) {
        // Third-party bind failure: statusCode goes to the category and errorCode to the payload.
        if (PatchProxy.proxy(new Object[]{new Integer(statusCode), new Integer(errorCode), errorMsg, new Long(userId)}, null, PATCH_REDIRECT, true, "a3998eb5c436a8ca4f3a18bf4ac9e092") != null) return;
        // A null loginWay fails the builder's empty check, so no login_way key is written.
        reportMonitorEvent(BIND_THIRD_STATUS_ALL, buildStatusErrorJson(1, statusCode), null, buildErrorUserJson(errorCode, errorMsg, userId, null));
        reportMonitorEvent(BIND_THIRD_STATUS_ERROR, buildStatusErrorJson(1, statusCode), null, buildErrorUserJson(errorCode, errorMsg, userId, null));
        if (TextUtils.isEmpty(errorMsg)) {
        }
        // Debug payload is the plain error JSON without user_id.
        reportDebugLog(buildErrorJson(errorCode, errorMsg, ""));
    }

    /**
     * 绑定第三方账户成功
     */
    public static void reportBindThirdStatus(long duration, long userId) {
        // Third-party bind success with the caller's userId in the event payload.
        if (PatchProxy.proxy(new Object[]{new Long(duration), new Long(userId)}, null, PATCH_REDIRECT, true, "4ea0ea5d7a7b8433937b9c99da4e935e") != null) return;
        reportMonitorEvent(BIND_THIRD_STATUS_ALL, buildStatusJson(0), buildDurationJson(duration), buildUserJson(userId));
        // Debug log records user_id 0, not userId.
        reportDebugLog(buildUserJson(0));
    }


///////////////////////////////////////////////////////////////////////////
    // api: 解绑第三方账户
///////////////////////////////////////////////////////////////////////////

    /**
     * 解绑绑定第三方账户错误
     */
    public static void reportUnbindThirdError(int statusCode, int errorCode, String errorMsg, long userId) {
        // Unbind-third failure takes a statusCode but puts errorCode in the category. For example,
        // statusCode 500 with errorCode 7 gives the category {"status":1,"error_code":7}.
        if (PatchProxy.proxy(new Object[]{new Integer(statusCode), new Integer(errorCode), errorMsg, new Long(userId)}, null, PATCH_REDIRECT, true, "1308804b9fa892b2447f169eec722973") != null) return;
        // login_way is left out because null is passed.
        reportMonitorEvent(UNBIND_THIRD_STATUS_ALL, buildStatusErrorJson(1, errorCode), null, buildErrorUserJson(errorCode, errorMsg, userId, null));
        reportMonitorEvent(UNBIND_THIRD_STATUS_ERROR, buildStatusErrorJson(1, errorCode), null, buildErrorUserJson(errorCode, errorMsg, userId, null));
        if (TextUtils.isEmpty(errorMsg)) {
        }
        // Debug payload without user_id.
        reportDebugLog(buildErrorJson(errorCode, errorMsg, ""));
    }

    /**
     * 解绑绑定第三方账户成功
     */
    public static void reportUnbindThirdStatus(long duration, long userId) {
        // Unbind-third success: the event gets the caller's userId.
        if (PatchProxy.proxy(new Object[]{new Long(duration), new Long(userId)}, null, PATCH_REDIRECT, true, "8b7fa8a792f87762bfb8e85bc2fffb54") != null) return;
        reportMonitorEvent(UNBIND_THIRD_STATUS_ALL, buildStatusJson(0), buildDurationJson(duration), buildUserJson(userId));
        // The log gets user_id 0.
        reportDebugLog(buildUserJson(0));
    }


///////////////////////////////////////////////////////////////////////////
    // api: 绑定游客
///////////////////////////////////////////////////////////////////////////

    /**
     * 绑定游客错误
     */
    public static void reportPhoneBindVisitorError(int statusCode, int errorCode, String errorMsg) {
        // Phone-bind-guest failure: statusCode goes to the category, and the payload holds
        // errorCode, errorMsg and the device id with no user.
        if (PatchProxy.proxy(new Object[]{new Integer(statusCode), new Integer(errorCode), errorMsg}, null, PATCH_REDIRECT, true, "2e496030751aa3fc0921a00e539c7e26") != null) return;
        // Payload from buildErrorJson with "" failPath, so no fail_path key.
        reportMonitorEvent(PHONE_BIND_VISTOR_STATUS_ALL, buildStatusErrorJson(1, statusCode), null, buildErrorJson(errorCode, errorMsg, ""));
        reportMonitorEvent(PHONE_BIND_VISTOR_STATUS_ERROR, buildStatusErrorJson(1, statusCode), null, buildErrorJson(errorCode, errorMsg, ""));
        if (TextUtils.isEmpty(errorMsg)) {
        }
        // Third separate build for the debug log.
        reportDebugLog(buildErrorJson(errorCode, errorMsg, ""));
    }

    /**
     * 绑定游客成功
     */
    public static void reportPhoneBindVisitorStatus(long duration) {
        // This success report takes no user id, so the payload always says user_id 0.
        if (PatchProxy.proxy(new Object[]{new Long(duration)}, null, PATCH_REDIRECT, true, "3e589b87eac3dc122c98583c9e1d89d7") != null) return;
        reportMonitorEvent(PHONE_BIND_VISTOR_STATUS_ALL, buildStatusJson(0), buildDurationJson(duration), buildUserJson(0));
        // Debug log matches the event payload in content.
        reportDebugLog(buildUserJson(0));
    }


///////////////////////////////////////////////////////////////////////////
    // api: 获取手机号
///////////////////////////////////////////////////////////////////////////

    /**
     * 一键登录-获取手机号错误
     */
    public static void reportPhoneOnekeyGetMobileError(int errorCode, String errorMsg) {
        // Number-fetch failure for one-tap login: the category and payload share errorCode.
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, null, PATCH_REDIRECT, true, "e7b7ebf76182f12eead5bdb4a3eacf08") != null) return;
        // No fail path is passed, so only error_code, error_msg and device_id appear.
        reportMonitorEvent(PHONE_ONEKEY_GET_MOBILE_STATUS_ALL, buildStatusErrorJson(1, errorCode), null, buildErrorJson(errorCode, errorMsg, ""));
        reportMonitorEvent(PHONE_ONEKEY_GET_MOBILE_STATUS_ERROR, buildStatusErrorJson(1, errorCode), null, buildErrorJson(errorCode, errorMsg, ""));
        if (TextUtils.isEmpty(errorMsg)) {
        }
        // Separate payload build for the debug log.
        reportDebugLog(buildErrorJson(errorCode, errorMsg, ""));
    }

    /**
     * 一键登录-获取手机号成功
     */
    public static void reportPhoneOnekeyGetMobileStatus(long duration) {
        // Success payload is fixed to user 0 because no user is known when the number is fetched.
        if (PatchProxy.proxy(new Object[]{new Long(duration)}, null, PATCH_REDIRECT, true, "10043d8cd0e7b88f50455adcf094bc40") != null) return;
        reportMonitorEvent(PHONE_ONEKEY_GET_MOBILE_STATUS_ALL, buildStatusJson(0), buildDurationJson(duration), buildUserJson(0));
        // Debug log also reports user 0.
        reportDebugLog(buildUserJson(0));
    }


///////////////////////////////////////////////////////////////////////////
    // api: 退出登录
///////////////////////////////////////////////////////////////////////////

    /**
     * 退出登录错误
     */
    public static void reportLogoutDeviceError(int errorCode, String errorMsg, long userId) {
        // Logout failure: the category and payload share errorCode, and the payload adds user_id.
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg, new Long(userId)}, null, PATCH_REDIRECT, true, "11c38a542a925be70e4dd35e7f09d7c6") != null) return;
        // Null loginWay means no login_way key.
        reportMonitorEvent(LOGOUT_DEVICE_STATUS_ALL, buildStatusErrorJson(1, errorCode), null, buildErrorUserJson(errorCode, errorMsg, userId, null));
        reportMonitorEvent(LOGOUT_DEVICE_STATUS_ERROR, buildStatusErrorJson(1, errorCode), null, buildErrorUserJson(errorCode, errorMsg, userId, null));
        if (TextUtils.isEmpty(errorMsg)) {
        }
        // Debug payload lacks user_id.
        reportDebugLog(buildErrorJson(errorCode, errorMsg, ""));
    }

    /**
     * 退出登录成功
     */
    public static void reportLogoutDeviceStatus(long duration, long userId) {
        // Logout success: the event carries the caller's userId.
        if (PatchProxy.proxy(new Object[]{new Long(duration), new Long(userId)}, null, PATCH_REDIRECT, true, "a168b81bd54d63980e0edc717ff61d83") != null) return;
        reportMonitorEvent(LOGOUT_DEVICE_STATUS_ALL, buildStatusJson(0), buildDurationJson(duration), buildUserJson(userId));
        // Debug log reports user 0, not userId.
        reportDebugLog(buildUserJson(0));
    }


///////////////////////////////////////////////////////////////////////////
    // api: 忘记密码
///////////////////////////////////////////////////////////////////////////

    /**
     * 忘记密码错误
     */
    public static void reportForgetPasswordError(int errorCode, String errorMsg) {
        // Forgot-password failure with errorCode in both category and payload, and no user id.
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, null, PATCH_REDIRECT, true, "9a6e16ca4060903610a35446a699fc21") != null) return;
        // Payload from buildErrorJson with "" failPath.
        reportMonitorEvent(FORGET_PASSWORD_STATUS_ALL, buildStatusErrorJson(1, errorCode), null, buildErrorJson(errorCode, errorMsg, ""));
        reportMonitorEvent(FORGET_PASSWORD_STATUS_ERROR, buildStatusErrorJson(1, errorCode), null, buildErrorJson(errorCode, errorMsg, ""));
        if (TextUtils.isEmpty(errorMsg)) {
        }
        // Debug payload is rebuilt with the same fields.
        reportDebugLog(buildErrorJson(errorCode, errorMsg, ""));
    }

    /**
     * 忘记密码成功
     */
    public static void reportForgetPasswordStatus(long duration) {
        // Forgot-password success always reports user_id 0.
        if (PatchProxy.proxy(new Object[]{new Long(duration)}, null, PATCH_REDIRECT, true, "df5de15b5ebaddf5418e6196ad8733cf") != null) return;
        reportMonitorEvent(FORGET_PASSWORD_STATUS_ALL, buildStatusJson(0), buildDurationJson(duration), buildUserJson(0));
        // The debug log gets a second user-0 payload.
        reportDebugLog(buildUserJson(0));
    }

///////////////////////////////////////////////////////////////////////////
    // api: 是否可以一键登录
///////////////////////////////////////////////////////////////////////////

    /**
     * 是否可以一键登录成功
     */
    public static void reportCanAwemeOnekey(long duration, boolean canAwemeQuickLogin) {
        // The boolean is boxed as Byte 1 or 0 for the patch hook only. The event stores it as a
        // JSON boolean under canAwemeQuickLogin.
        if (PatchProxy.proxy(new Object[]{new Long(duration), new Byte(canAwemeQuickLogin ? (byte) 1 : (byte) 0)}, null, PATCH_REDIRECT, true, "1bf9fff214d51252dec63d7d7de2e4eb") != null) return;
        // Uses user 0 because this check reports no user.
        JSONObject sdkJson = buildUserJson(0);
        try {
            // If this put throws, the event is still sent without the flag.
            sdkJson.put("canAwemeQuickLogin", canAwemeQuickLogin);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Status 0 and the duration go with the flag under CHECK_DY_CAN_ONEKEY_ALL.
        reportMonitorEvent(CHECK_DY_CAN_ONEKEY_ALL, buildStatusJson(0), buildDurationJson(duration), sdkJson);
        // The debug log gets a fresh user-0 payload, so the flag is not logged.
        reportDebugLog(buildUserJson(0));
    }

    /**
     * 是否可以一键登录错误
     */
    public static void reportCheckDyCanOnekeyError(int errorCode, String errorMsg) {
        // Failure for the same check: errorCode in both category and payload.
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, null, PATCH_REDIRECT, true, "6c4e26f0740ba860cf1d898695d0dc36") != null) return;
        reportMonitorEvent(CHECK_DY_CAN_ONEKEY_ALL, buildStatusErrorJson(1, errorCode), null, buildErrorJson(errorCode, errorMsg, ""));
        // The error event gets a separately built payload with the same fields.
        reportMonitorEvent(CHECK_DY_CAN_ONEKEY_ERROR, buildStatusErrorJson(1, errorCode), null, buildErrorJson(errorCode, errorMsg, ""));
        // A third build goes to the debug log.
        reportDebugLog(buildErrorJson(errorCode, errorMsg, ""));
    }


///////////////////////////////////////////////////////////////////////////
    // api: 注销账号
///////////////////////////////////////////////////////////////////////////

    /**
     * 注销账号错误
     */
    public static void reportAccountLogoffError(int errorCode, String errorMsg, long userId) {
        // Account logoff failure: the category and payload share errorCode, and the payload has
        // user_id.
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg, new Long(userId)}, null, PATCH_REDIRECT, true, "a44ed44d7acf03baa13d630b3f108b22") != null) return;
        // No login_way, because null is passed.
        reportMonitorEvent(ACCOUNT_LOGOFF_ALL, buildStatusErrorJson(1, errorCode), null, buildErrorUserJson(errorCode, errorMsg, userId, null));
        reportMonitorEvent(ACCOUNT_LOGOFF_ERROR, buildStatusErrorJson(1, errorCode), null, buildErrorUserJson(errorCode, errorMsg, userId, null));
        if (TextUtils.isEmpty(errorMsg)) {
        }
        // Debug log gets the error JSON without user_id.
        reportDebugLog(buildErrorJson(errorCode, errorMsg, ""));
    }

    /**
     * 注销账号成功
     */
    public static void reportAccountLogoffStatus(long duration, long userId) {
        // Account logoff success: the event has the caller's userId and the duration.
        if (PatchProxy.proxy(new Object[]{new Long(duration), new Long(userId)}, null, PATCH_REDIRECT, true, "acadecbfe70b7578e3270df3c6b511f2") != null) return;
        reportMonitorEvent(ACCOUNT_LOGOFF_ALL, buildStatusJson(0), buildDurationJson(duration), buildUserJson(userId));
        // Debug log reports user 0.
        reportDebugLog(buildUserJson(0));
    }


///////////////////////////////////////////////////////////////////////////
    // api: 解除游客
///////////////////////////////////////////////////////////////////////////

    /**
     * 解除游客错误
     */
    public static void reportReleaseGuestError(int errorCode, String errorMsg) {
        // Guest-release failure. Here the _error event is sent before the _all event, the reverse
        // of the other failure reporters.
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, null, PATCH_REDIRECT, true, "58cfa2243f04d4619580cfbdc7253439") != null) return;
        // buildErrorLoginWayJson with "" adds no login_way key, so the payload is error_code,
        // error_msg and device_id.
        reportMonitorEvent(RELEASE_GUEST_ERROR, buildStatusErrorJson(1, errorCode), null, buildErrorLoginWayJson(errorCode, errorMsg, ""));
        reportMonitorEvent(RELEASE_GUEST_ALL, buildStatusErrorJson(1, errorCode), null, buildErrorLoginWayJson(errorCode, errorMsg, ""));
        // Debug payload from buildErrorJson has the same three fields.
        reportDebugLog(buildErrorJson(errorCode, errorMsg, ""));
    }

    /**
     * 解除游客成功
     */
    public static void reportReleaseGuestSuccess() {
        // No parameters, so an empty Object[] is offered to the patch hook.
        if (PatchProxy.proxy(new Object[0], null, PATCH_REDIRECT, true, "e94c41ebdc87a501cb7ff0fa0a23df54") != null) return;
        // Success is reported with the error-shaped category {"status":0,"error_code":0}, no
        // metric, and a payload with error_code 0 and error_msg "success".
        reportMonitorEvent(RELEASE_GUEST_ALL, buildStatusErrorJson(0, 0), null, buildErrorLoginWayJson(0, "success", ""));
        // Debug payload mirrors the event payload's fields.
        reportDebugLog(buildErrorJson(0, "success", ""));
    }

///////////////////////////////////////////////////////////////////////////
    // api: 游客token过期
///////////////////////////////////////////////////////////////////////////

    /**
     * 游客token过期成功上报
     */
    public static void reportLogoutTokenExpiredStatus(long duration) {
        // Token-expiry success: a null login way yields a payload holding only device_id.
        if (PatchProxy.proxy(new Object[]{new Long(duration)}, null, PATCH_REDIRECT, true, "52fb1987b6aecc39825b459a835de45a") != null) return;
        // Status 0 with the duration under the _all event.
        reportMonitorEvent(LOGOUT_TOKEN_EXPIRED_ALL, buildStatusJson(0), buildDurationJson(duration), buildLoginWayJson((String) null));
        // Separate device-id-only payload for the debug log.
        reportDebugLog(buildLoginWayJson((String) null));
    }

    /**
     * 游客token过期错误上报
     */
    public static void reportLogoutTokenExpiredError(int errorCode, String errorMsg) {
        // Token-expiry failure: the category and payload share errorCode, and the payload has no
        // user id.
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, null, PATCH_REDIRECT, true, "93ae25c4bbd0411d5d5fe708fe7da949") != null) return;
        // One payload instance serves both events and the log.
        JSONObject errorCodeJson = buildErrorJson(errorCode, errorMsg, "");
        reportMonitorEvent(LOGOUT_TOKEN_EXPIRED_ALL, buildStatusErrorJson(1, errorCode), null, errorCodeJson);
        // Failure copy under the _error event.
        reportMonitorEvent(LOGOUT_TOKEN_EXPIRED_ERROR, buildStatusErrorJson(1, errorCode), null, errorCodeJson);
        // Logs the shared payload.
        reportDebugLog(errorCodeJson);
    }

///////////////////////////////////////////////////////////////////////////
    // api: 上报JSON构建
///////////////////////////////////////////////////////////////////////////

    /**
     * 创建一个具体的上报JSON,带status。
     *
     * @param status => 1失败 / 0成功
     * @return JSON
     */
    public static JSONObject buildStatusJson(int status) {
        // Builders also run the patch guard, but return the patched value instead of returning
        // void.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(status)}, null, PATCH_REDIRECT, true, "2eec3727caf9452f12c8ab56626072ed");
        if (result != null) {
            // A patch supplies the JSONObject to use, which is cast and returned without building
            // anything here.
            return (JSONObject) result.result;
        }
        // Fresh object per call, so callers can add keys without affecting each other.
        JSONObject sdkJson = new JSONObject();
        try {
            // For example, status 0 gives {"status":0}. The value is not range-checked.
            sdkJson.put(STATUS, status);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        // Without a patch the result is never null, even if put threw.
        return sdkJson;
    }

    /**
     * 创建一个具体的上报JSON
     *
     * @param status => 1失败 / 0成功
     * @return JSON
     */
    public static JSONObject buildStatusErrorJson(int status, int errorCode) {
        // Produces the category used by failure reports. Callers pass 1 for failure and 0 only
        // from reportReleaseGuestSuccess.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(status), new Integer(errorCode)}, null, PATCH_REDIRECT, true, "0c9a2cd0f96bf6531039cebc4fa3f11b");
        if (result != null) {
            // Patched result is returned as the category object.
            return (JSONObject) result.result;
        }
        // New object per call.
        JSONObject sdkJson = new JSONObject();
        try {
            sdkJson.put(STATUS, status);
            // For example, status 1 and errorCode 1003 give {"status":1,"error_code":1003}.
            sdkJson.put(ERROR_CODE, errorCode);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        // Non-null without a patch, even after an exception.
        return sdkJson;
    }


    /**
     * 创建一个具体的上报JSON
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     * @return JSON
     */
    public static JSONObject buildErrorJson(int errorCode, String errorMsg, String failPath) {
        // Base failure payload: error_code as an int, error_msg, device_id, and fail_path when
        // non-empty.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg, failPath}, null, PATCH_REDIRECT, true, "664b49233f9ce8b0d7925b09deda92f5");
        if (result != null) {
            // Patched value replaces the built payload.
            return (JSONObject) result.result;
        }
        // Each call returns a new object, which callers then extend with user_id and similar
        // fields.
        JSONObject sdkJson = new JSONObject();

        try {
            // Keys are written in order. If a later step throws, the keys already written stay in
            // the returned object.
            sdkJson.put(ERROR_CODE, errorCode);
            sdkJson.put(ERROR_MSG, errorMsg);
            // The device id comes from IMainInternalService on every call. If that lookup throws,
            // fail_path is not added, but the partly filled object is still returned.
            sdkJson.put(DEVICE_ID, ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId());
            // TextUtils.isEmpty treats null and "" alike, so callers pass "" to mean no path.
            if (!TextUtils.isEmpty(failPath)) {
                sdkJson.put(FAIL_PATH, failPath);
            }
            // The return inside the try and the one after the catch hand back the same object.
            return sdkJson;
        } catch (Exception exception) {
            // Any Exception is caught, not just JSONException, so a failing service lookup cannot
            // escape.
            exception.printStackTrace();
        }

        // Reached only after an exception, with whatever keys were written before it.
        return sdkJson;
    }


    /**
     * 创建一个具体的上报JSON
     *
     * @param loginWay 登陆种类
     * @return JSON
     */
    public static JSONObject buildErrorLoginWayJson(int errorCode, String errorMsg, String loginWay) {
        // Like buildErrorJson, but the optional last field is login_way instead of fail_path.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg, loginWay}, null, PATCH_REDIRECT, true, "643316e1ac5c392512678e9430b84849");
        if (result != null) {
            // Patched value is returned unchanged.
            return (JSONObject) result.result;
        }
        // New object per call.
        JSONObject sdkJson = new JSONObject();

        try {
            sdkJson.put(ERROR_CODE, errorCode);
            sdkJson.put(ERROR_MSG, errorMsg);
            // Device id lookup shared with the other payload builders.
            sdkJson.put(DEVICE_ID, ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId());
            // Empty or null loginWay is skipped. For example, reportReleaseGuestError passes ""
            // and gets no login_way.
            if (!TextUtils.isEmpty(loginWay)) {
                sdkJson.put(LOGIN_WAY, loginWay);
            }
            // Normal path returns the filled object.
            return sdkJson;
        } catch (Exception exception) {
            // Broad catch keeps reporting from throwing into account flows.
            exception.printStackTrace();

        }

        // Exception path returns the partly filled object.
        return sdkJson;
    }

    /**
     * 创建一个具体的上报JSON
     *
     * @param userId 用户id
     * @return JSON
     */
    public static JSONObject buildErrorUserJson(int errorCode, String errorMsg, long userId, String loginWay) {
        // Error payload that always has user_id, with login_way optional.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg, new Long(userId), loginWay}, null, PATCH_REDIRECT, true, "038d299e574080d49f8149f3492729bb");
        if (result != null) {
            // Patched value is returned as is.
            return (JSONObject) result.result;
        }
        // New object per call.
        JSONObject sdkJson = new JSONObject();
        try {
            sdkJson.put(ERROR_CODE, errorCode);
            sdkJson.put(ERROR_MSG, errorMsg);
            // Same device id lookup as the other builders.
            sdkJson.put(DEVICE_ID, ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId());
            // user_id is always written, including 0 or -1 if the caller passes them.
            sdkJson.put("user_id", userId);
            // Callers passing null here get no login_way key.
            if (!TextUtils.isEmpty(loginWay)) {
                sdkJson.put(LOGIN_WAY, loginWay);
            }
            // Normal return.
            return sdkJson;
        } catch (Exception exception) {
            // Any exception is printed, and the partly built object is returned below.
            exception.printStackTrace();
        }

        // Exception path.
        return sdkJson;
    }

    /**
     * Used by the BSDK login reporters whose error codes arrive as strings. error_code here is a
     * string, while buildErrorJson stores an int.
     */
    private static JSONObject buildErrorPathJson(String errorCode, String errorMsg, String failPath) {
        // Same patch guard as the public builders.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{errorCode, errorMsg, failPath}, null, PATCH_REDIRECT, true, "0f4114b5a0808c33cb9916e21c63e9ef");
        if (result != null) {
            return (JSONObject) result.result;
        }
        // New object per call.
        JSONObject sdkJson = new JSONObject();

        try {
            sdkJson.put(ERROR_CODE, errorCode);
            sdkJson.put(ERROR_MSG, errorMsg);
            // Device id lookup.
            sdkJson.put(DEVICE_ID, ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId());
            // fail_path is added only when non-empty.
            if (!TextUtils.isEmpty(failPath)) {
                sdkJson.put(FAIL_PATH, failPath);

            }
            // Normal return.
            return sdkJson;
        } catch (Exception exception) {
            // Broad catch, as in the other builders.
            exception.printStackTrace();
        }

        // Exception path returns partial content.
        return sdkJson;
    }

    /**
     * Adds detail_error_code and detail_error_msg to the string-coded error payload. Used only by
     * reportAuthLoginBsdk.
     */
    private static JSONObject buildDetailErrorJson(String errorCode, String errorMsg, String detailErrorCode, String detailErrorMsg, String failPath) {
        // Patch guard over all five string arguments.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{errorCode, errorMsg, detailErrorCode, detailErrorMsg, failPath}, null, PATCH_REDIRECT, true, "9e5a061802f101515d4288eb808df845");
        if (result != null) {
            return (JSONObject) result.result;
        }
        // New object per call.
        JSONObject sdkJson = new JSONObject();

        try {
            sdkJson.put(ERROR_CODE, errorCode);
            sdkJson.put(ERROR_MSG, errorMsg);
            // Detail fields are written before device_id, so a device-id failure still leaves them
            // in the object.
            sdkJson.put(DETAIL_ERROR_CODE, detailErrorCode);
            sdkJson.put(DETAIL_ERROR_MSG, detailErrorMsg);
            // Device id lookup, as in the other payload builders.
            sdkJson.put(DEVICE_ID, ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId());
            // fail_path is present only when non-empty.
            if (!TextUtils.isEmpty(failPath)) {
                sdkJson.put(FAIL_PATH, failPath);

            }
            // Normal return.
            return sdkJson;

        } catch (Exception exception) {
            // Any exception is printed; the object is returned below.
            exception.printStackTrace();

        }

        // Exception path.
        return sdkJson;
    }

    /**
     * 创建一个具体的上报JSON
     *
     * @param userId
     * @return JSON
     */
    public static JSONObject buildUserJson(long userId) {
        // Base success payload: device_id and user_id. Many callers pass 0 when no user applies.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(userId)}, null, PATCH_REDIRECT, true, "bff454bcb65738ef9ac8db7114bccf43");
        if (result != null) {
            // Patched value is returned as is.
            return (JSONObject) result.result;
        }
        // New object per call, so callers can add change_bind, bind_way and similar fields freely.
        JSONObject sdkJson = new JSONObject();
        try {
            // Device id first. If that lookup throws, user_id is never written.
            sdkJson.put(DEVICE_ID, ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId());
            // For example, userId 12345 gives {"device_id":<id>,"user_id":12345}.
            sdkJson.put("user_id", userId);
            // Normal return.
            return sdkJson;
        } catch (Exception exception) {
            // Exceptions are printed and the partial object is returned.
            exception.printStackTrace();
        }
        // Exception path.
        return sdkJson;
    }


    /**
     * 创建一个具体的上报JSON
     *
     * @param loginWay
     * @return JSON
     */

    public static JSONObject buildLoginWayJson(String loginWay) {
        // Payload of device_id plus optional login_way.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{loginWay}, null, PATCH_REDIRECT, true, "941e6afb8f2dea338973898cb6123590");
        if (result != null) {
            // Patched value is returned as is.
            return (JSONObject) result.result;
        }
        // New object per call.
        JSONObject sdkJson = new JSONObject();
        try {
            // Device id lookup.
            sdkJson.put(DEVICE_ID, ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId());
            // Only null is skipped here, unlike the TextUtils.isEmpty checks elsewhere, so "" is
            // written as login_way "".
            if (loginWay != null) {
                sdkJson.put(LOGIN_WAY, loginWay);
            }
            // Normal return.
            return sdkJson;
        } catch (Exception exception) {
            // Printed and swallowed.
            exception.printStackTrace();
        }
        // Exception path.
        return sdkJson;
    }


    /**
     * 创建一个具体的上报JSON
     *
     * @param userId
     * @return JSON
     */
    private static JSONObject buildUserLoginWayJson(Long userId, String loginWay) {
        // Takes a boxed Long user id. Used only by reportAutoLoginBsdkSuccess.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userId, loginWay}, null, PATCH_REDIRECT, true, "f5dc459fb3f56ceabb05fa975a77a988");
        if (result != null) {
            // Patched value is returned as is.
            return (JSONObject) result.result;
        }
        // New object per call.
        JSONObject sdkJson = new JSONObject();
        try {
            // Device id lookup.
            sdkJson.put(DEVICE_ID, ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId());
            // Written from the boxed userId.
            sdkJson.put("user_id", userId);
            // login_way is written without any empty check.
            sdkJson.put(LOGIN_WAY, loginWay);
            // Normal return.
            return sdkJson;
        } catch (Exception exception) {
            // Exceptions are printed.
            exception.printStackTrace();
        }
        // Exception path.
        return sdkJson;
    }

    /**
     * 构建一个时间的json
     *
     * @param duration 时长
     * @return JSON
     */
    public static JSONObject buildDurationJson(long duration) {
        // Metric object for success reports. Failures pass null instead of calling this.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(duration)}, null, PATCH_REDIRECT, true, "e0a0f2900b65f741cbdf20ab702d9b39");
        if (result != null) {
            // Patched value is returned as is.
            return (JSONObject) result.result;
        }
        // New object per call.
        JSONObject sdkJson = new JSONObject();
        // Negative durations are dropped: -1 gives {}, while 0 gives {"duration":0} and 350 gives
        // {"duration":350}.
        if (duration >= 0) {
            try {
                sdkJson.put(DURATION, duration);
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }
        // Returns an empty object rather than null when the duration is negative.
        return sdkJson;
    }

    /**
     * Single sink for monitor events. category and metric are forwarded unchanged, while extra is
     * nested under the "extra" key. For example, extra {"user_id":5} becomes
     * {"extra":{"user_id":5}}.
     */
    public static void reportMonitorEvent(String event, JSONObject category, JSONObject metric, JSONObject extra) {
        // The patch guard can take over event dispatch entirely.
        if (PatchProxy.proxy(new Object[]{event, category, metric, extra}, null, PATCH_REDIRECT, true, "73fa30610ff2f06e69eaf8800fac3142") != null) return;
        // A new wrapper per call, so the caller's extra object is nested, not modified.
        JSONObject extraJSON = new JSONObject();
        try {
            extraJSON.put(EXTRA, extra);
        } catch (JSONException e) {
            // A put failure is only printed, and the event is still sent with the wrapper as it
            // stands.
            e.printStackTrace();
        }
        // The event goes to ISdkMonitorLogService obtained through ModuleManager on each call.
        // Failure reports pass a null metric here.
        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorEvent(event, category, metric, extraJSON);

    }

    /**
     * Sends one payload to two services under GAME_DEBUG_MONITOR. The payload may be null when a
     * caller's construction failed.
     */
    public static void reportDebugLog(JSONObject data) {
        // A patch can replace both log calls.
        if (PatchProxy.proxy(new Object[]{data}, null, PATCH_REDIRECT, true, "7fb671ae9a076e8fb6e384be0339de14") != null) return;
        // First copy goes to IMainInternalService.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).monitorCommonLog(GAME_DEBUG_MONITOR, data);
        // The same payload instance then goes to ISdkMonitorLogService, so both services receive
        // identical data.
        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorCommonLog(GAME_DEBUG_MONITOR, data);
    }

}
