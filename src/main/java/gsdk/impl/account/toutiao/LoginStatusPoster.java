/*
 * Builds account results and broadcasts them as LoginStatusEvent objects on the default EventBus,
 * so subscribers learn of login and logout outcomes. Each method wraps the given code and message
 * in a GSDKError on a fresh TTUserInfoResult. Login posts use event type 4; logout posts use type
 * 5 and set operationType to 7. Logout posts start from AccountResponseManager's current user
 * info, while the full login post builds a new TTUserInfo. Each method returns early when
 * PatchProxy yields a result.
 */
package gsdk.impl.account.toutiao;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo;
import com.bytedance.ttgame.sdk.module.account.api.LoginStatusEvent;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.greenrobot.eventbus.EventBus;

public class LoginStatusPoster {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Age and anti-addiction tips travel in data, and code and msg are still attached as
     * gsdkError, so subscribers read both from one event.
     */
    public static void postLoginEvent(int code, String msg, int age, String tips) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), msg, new Integer(age), tips}, null, changeQuickRedirect, true, "abea96f449b4729cc9bf3b17eaacecfa") != null) {
            return;
        }
        TTUserInfoResult userInfo = new TTUserInfoResult();
        userInfo.data = new TTUserInfo();
        userInfo.data.setAge(age);
        userInfo.data.setAnti_addiction_tips(tips);
        userInfo.gsdkError = new GSDKError(code, msg);
        LoginStatusEvent loginEvent = new LoginStatusEvent(userInfo, 4);
        EventBus.getDefault().post(loginEvent);
    }

    public static void postLoginErrorEvent(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, null, changeQuickRedirect, true, "11664b04657b394eef55ca7027ebcb6b") != null) {
            return;
        }
        // data is left unassigned here, so subscribers get only the error and must not rely on
        // user fields.
        TTUserInfoResult userInfo = new TTUserInfoResult();
        userInfo.gsdkError = new GSDKError(code, msg);
        LoginStatusEvent loginEvent = new LoginStatusEvent(userInfo, 4);
        EventBus.getDefault().post(loginEvent);
    }

    public static void postLogoutEvent(int code, String msg, int age, String tips) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), msg, new Integer(age), tips}, null, changeQuickRedirect, true, "8e3428a6ddfc3908176735b3ee1fcdaa") != null) {
            return;
        }
        TTUserInfoResult userInfo = new TTUserInfoResult();
        // When no current user exists, a blank TTUserInfo is used so the age and tips setters
        // below have an object to write to. When one exists, they are written to the object
        // returned here.
        userInfo.data = AccountResponseManager.getInstance().getCurrentUserInfo();
        userInfo.gsdkError=new GSDKError(code,msg);
        if (userInfo.data == null) {
            userInfo.data = new TTUserInfo();
        }
        userInfo.data.setAge(age);
        userInfo.data.setAnti_addiction_tips(tips);
        userInfo.operationType = 7;
        LoginStatusEvent loginEvent = new LoginStatusEvent(userInfo, 5);
        EventBus.getDefault().post(loginEvent);
    }

    public static void postLogoutErrorEvent(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, null, changeQuickRedirect, true, "c4a4f9b08bc7097bf0e5e78934770cba") != null) {
            return;
        }
        TTUserInfoResult userInfo = new TTUserInfoResult();
        // Same as postLogoutEvent, except age and tips are not touched, so the current user's
        // values, or a blank object's, pass through unchanged.
        userInfo.data = AccountResponseManager.getInstance().getCurrentUserInfo();
        userInfo.gsdkError=new GSDKError(code,msg);
        if (userInfo.data == null) {
            userInfo.data = new TTUserInfo();
        }
        userInfo.operationType = 7;
        LoginStatusEvent loginEvent = new LoginStatusEvent(userInfo, 5);
        EventBus.getDefault().post(loginEvent);
    }
}
