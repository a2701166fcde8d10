/*
 * Exposes real-name verification calls to the bridge. Each @GBridgeMethod takes the current
 * Activity from the application provider, looks up IRealNameService through RocketCn, and hands it
 * a callback that turns the outcome into a JSONObject. Three calls (compliance auth, UI verify and
 * result check) register an event name on the tunnel before calling the service, then report
 * through sendEvent on that same name. isVerifyV2 and the no-UI verify answer through the
 * GBridgeContext passed in instead. Failure payloads are built by RealNameErrorManager, so a
 * missing error object still yields a code and a message.
 */
package com.bytedance.ttgame.module.compliance.bridge.realname;

import android.app.Activity;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.module.compliance.api.realname.IRealNameService;
import com.bytedance.ttgame.module.compliance.api.realname.callback.IRealNameCallback;
import com.bytedance.ttgame.module.compliance.api.realname.pojo.IRealVerifyListener;
import com.bytedance.ttgame.module.compliance.api.realname.pojo.RealNameResult;
import com.bytedance.ttgame.module.compliance.api.realname.pojo.RealNameUserInfoResult;
import com.bytedance.ttgame.module.compliance.api.realname.pojo.RealVerifyInfo;
import com.bytedance.ttgame.module.compliance.bridge.realname.utils.RealNameErrorManager;
import com.bytedance.ttgame.rocketapi.RocketCn;

import org.json.JSONObject;

public class RealNameModule implements BaseModule {

    /**
     * Event names that are registered on the tunnel at the start of a call and then reused for the
     * matching sendEvent when the service answers.
     */
    private static final String CHANNEL_CHECK_REALNAME_RESULT = "requestCheckRealNameResult";
    private static final String REAL_NAME_RESULT = "requestRealNameResult";
    private static final String COMPLIANCE_REAL_NAME_RESULT = "complianceRealNameAuthResult";

    /**
     * Tunnel name given at construction; getBridgeTunnel returns it, and every registerEvent and
     * sendEvent in this class is scoped to it.
     */
    private final String mTunnel;
    /**
     * Supplies the Activity current at call time; it is read afresh on each bridge call rather
     * than stored.
     */
    private final IApplicationProvider mApplication;

    /**
     * 未登录错误码
     */
    private static final int NOT_LOGIN = -109800;

    public RealNameModule(String tunnel, IApplicationProvider activityProvider) {
        mTunnel = tunnel;
        mApplication = activityProvider;
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

    /**
     * Starts the compliance real-name flow and answers by event, not through the context argument,
     * which is not read here. The payload holds only the code and message of the GSDKError handed
     * to onResult.
     */
    @GBridgeMethod(callName = "requestComplianceRealNameAuth")
    public void requestComplianceRealNameAuth(@GBridgeParam GBridgeContext context) {
        SdkLog.i("SdkInteraction", "requestComplianceRealNameAuth");
        // Done before the service call so the event name is already registered by the time
        // onResult sends on it.
        GBridgeManager.registerEvent(mTunnel, COMPLIANCE_REAL_NAME_RESULT);
        Activity activity = mApplication.getCurrentActivity();
        IRealNameService realNameService = RocketCn.getInstance().getComponent(IRealNameService.class);
        realNameService.requestComplianceRealNameAuth(activity, new IRealNameCallback() {
            @Override
            public void onResult(GSDKError gsdkError) {
                SdkLog.i("SdkInteraction", "requestComplianceRealNameAuth onResult:" + gsdkError.toString());
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject, "code", gsdkError.getCode());
                BaseModule.add(jsonObject, "message", gsdkError.getMessage());
                GBridgeManager.sendEvent(mTunnel, COMPLIANCE_REAL_NAME_RESULT, jsonObject);
            }
        });
    }

    /**
     * Runs verification with UI for the given type and reports on REAL_NAME_RESULT. On success the
     * code is 0, and authLevel, age and anti_addiction_tips are added only when result, its data
     * and its extra data are all present; otherwise only code and message are sent.
     */
    @GBridgeMethod(callName = "requestRealNameAuth")
    public void realNameVerify(@GBridgeParam("type") final int type) {
        SdkLog.i("SdkInteraction", "realNameVerify");
        GBridgeManager.registerEvent(mTunnel, REAL_NAME_RESULT);
        Activity activity = mApplication.getCurrentActivity();


        IRealNameService service = (IRealNameService) RocketCn.getInstance().getComponent(IRealNameService.class);
        service.verifyWithUI(activity,type, new com.bytedance.ttgame.module.compliance.api.realname.IRealNameCallback<RealNameUserInfoResult>() {
            @Override
            public void onSuccess(RealNameUserInfoResult result) {


                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject, "code", 0);
                BaseModule.add(jsonObject, "message", "real name verify success");
                if (result == null || result.data == null || result.data.getExtraData() == null) {
                } else {

                    // Type 0 takes the level from the service's identity type; any other type is
                    // echoed back, so type 2 gives authLevel 2 whatever the result holds.
                    if(type ==0){
                        BaseModule.add(jsonObject, "authLevel", result.data.getExtraData().getIdentityType());
                    }else {
                        BaseModule.add(jsonObject, "authLevel", type);
                    }


                    BaseModule.add(jsonObject, "age", result.data.getExtraData().getAge());
                    BaseModule.add(jsonObject, "anti_addiction_tips", result.data.getExtraData().getAnti_addiction_tips());
                }
                GBridgeManager.sendEvent(mTunnel, REAL_NAME_RESULT, jsonObject);



            }

            @Override
            public void onFailed(RealNameUserInfoResult result) {
                // Copies result.gsdkError when result exists; a null result, or a null gsdkError
                // inside it, gives code -105999 with the message "UserInfoResult == null".
                JSONObject jsonObject =  RealNameErrorManager.convertFailInfoToJson(result,"UserInfoResult == null");
                // Unlike onSuccess, a nonzero type sets authLevel even when result is null, while
                // type 0 sets it only if the extra data exists.
                if(type ==0){
                    if (result != null && result.data != null && result.data.getExtraData() != null) {
                        BaseModule.add(jsonObject, "authLevel", result.data.getExtraData().getIdentityType());
                    }
                }else {
                    BaseModule.add(jsonObject, "authLevel", type);
                }
                GBridgeManager.sendEvent(mTunnel, REAL_NAME_RESULT, jsonObject);
            }
        });
    }

    /**
     * Asks whether the current user has verified and answers exactly once per callback through
     * bridgeContext, carrying isVerified and needParentVerify on the response path.
     */
    @GBridgeMethod(callName = "requestIsVerifyV2")
    public void isVerifyV2(@GBridgeParam final GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "start to call isVerifyV2");
        Activity activity = mApplication.getCurrentActivity();
        IRealNameService service = RocketCn.getInstance().getComponent(IRealNameService.class);
        service.hasVerified(activity, new IRealVerifyListener() {
            @Override
            public void onResponse(RealVerifyInfo info) {
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject, "isVerified", info.isVerify());
                BaseModule.add(jsonObject, "needParentVerify", info.isNeedParentVerify());
                // A response without a GSDKError is still given a code, -105999, with the message
                // "gsdkError is null".
                if (info.getGsdkError() != null) {
                    BaseModule.add(jsonObject, "code", info.getGsdkError().getCode());
                    BaseModule.add(jsonObject, "message", info.getGsdkError().getMessage());
                } else {
                    BaseModule.add(jsonObject, "code", RealNameErrorManager.GSDK_ACCOUNT_CLIENT_OTHER);
                    BaseModule.add(jsonObject, "message", "gsdkError is null");
                }
                bridgeContext.callBackResult(jsonObject);
                SdkLog.i("SdkInteraction", "isVerifyV2 onSuccess callback");
            }

            @Override
            public void onFail(RealVerifyInfo info) {
                // An empty default message is used, so a missing error yields code -105999 with an
                // empty message.
                JSONObject jsonObject = RealNameErrorManager.convertFailInfoToJson(info,"");
                // The verify flags are added only when an error exists and its code is not
                // NOT_LOGIN; code -109800, or a null error, yields only the five error fields.
                if (info.getGsdkError() != null && info.getGsdkError().getCode() !=NOT_LOGIN) {
                    BaseModule.add(jsonObject, "isVerified", info.isVerify());
                    BaseModule.add(jsonObject, "needParentVerify", info.isNeedParentVerify());
                }
                bridgeContext.callBackResult(jsonObject);
                SdkLog.i("SdkInteraction", "isVerifyV2 onFailed callback");
            }
        });
    }

    /**
     * Fetches the stored real-name result and sends it on requestCheckRealNameResult. Success
     * carries code 0 plus hasRealName, age, identityNumber and realName; failure carries the error
     * fields.
     */
    @GBridgeMethod(callName = "checkRealNameResult")
    public void checkRealNameResult() {
        SdkLog.v("SdkInteraction", "start to checkRealNameResult");
        GBridgeManager.registerEvent(mTunnel, CHANNEL_CHECK_REALNAME_RESULT);
        Activity activity = mApplication.getCurrentActivity();
        IRealNameService service = RocketCn.getInstance().getComponent(IRealNameService.class);
        service.checkResult(activity, new ICallback<RealNameResult>() {
            @Override
            public void onSuccess(RealNameResult realNameResult) {
                SdkLog.v("SdkInteraction", "end to checkRealNameResult success");
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject, "code", 0);
                BaseModule.add(jsonObject, "message", "success");

                BaseModule.add(jsonObject, "hasRealName", realNameResult.hasRealName);
                BaseModule.add(jsonObject, "age", realNameResult.age);
                BaseModule.add(jsonObject, "identityNumber", realNameResult.identityNumber);
                BaseModule.add(jsonObject, "realName", realNameResult.realName);
                GBridgeManager.sendEvent(mTunnel, CHANNEL_CHECK_REALNAME_RESULT, jsonObject);
            }

            @Override
            public void onFailed(RealNameResult realNameResult) {
                SdkLog.v("SdkInteraction", "end to checkRealNameResult fail");
                // Reads gsdkError straight from realNameResult; a null gsdkError gives the
                // fallback code with an empty message.
                JSONObject jsonObject = RealNameErrorManager.convertGSDKErrorToJson(realNameResult.gsdkError,"");
                GBridgeManager.sendEvent(mTunnel, CHANNEL_CHECK_REALNAME_RESULT, jsonObject);
            }
        });
    }

    /**
     * Verifies the passed name and ID number without UI and answers through bridgeContext instead
     * of an event. There is no type parameter here, so on success authLevel comes only from the
     * service's identity type, and only when the extra data exists.
     */
    @GBridgeMethod(callName = "requestRealNameAuthWithoutUI")
    public void secondRealNameVerify(@GBridgeParam("name") final String name, @GBridgeParam("idCardNum") final String idCardNum, @GBridgeParam final GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "secondRealNameVerify");
        Activity activity = mApplication.getCurrentActivity();
        IRealNameService service = (IRealNameService) RocketCn.getInstance().getComponent(IRealNameService.class);
        service.secondVerify(activity, name, idCardNum, new com.bytedance.ttgame.module.compliance.api.realname.IRealNameCallback<RealNameUserInfoResult>() {
            @Override
            public void onSuccess(RealNameUserInfoResult result) {


                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject, "code", 0);
                BaseModule.add(jsonObject, "message", "real name verify success");
                if (result == null || result.data == null || result.data.getExtraData() == null) {
                } else {

                    BaseModule.add(jsonObject, "authLevel", result.data.getExtraData().getIdentityType());


                }
                bridgeContext.callBackResult(jsonObject);


            }

            @Override
            public void onFailed(RealNameUserInfoResult result) {

                // Failure replies with the same five-field error JSON as realNameVerify, falling
                // back to code -105999 and "UserInfoResult == null" when no error is available.
                bridgeContext.callBackResult(RealNameErrorManager.convertFailInfoToJson(result,"UserInfoResult == null"));

            }
        });
    }
}
