/*
 * Connects the RocketCn real-name compliance service to the RealNameAgent interface. Each of the
 * three operations first looks up the current activity and the IRealNameService component on the
 * calling thread. It then posts the SDK call to the main looper and returns at once, so results
 * arrive later in SDK callbacks. There each result is turned into JSON with Gson, logged and
 * passed on as a boolean plus JSON pair. hasVerified and reqRealNameInfo report to the caller's
 * listener, while realNameVerify reports through the inherited globalVerifyEvent.
 */
package com.lannorio.rocketcn;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.module.compliance.api.realname.IRealNameService;
import com.bytedance.ttgame.module.compliance.api.realname.callback.IRealNameCallback;
import com.bytedance.ttgame.module.compliance.api.realname.pojo.IRealVerifyListener;
import com.bytedance.ttgame.module.compliance.api.realname.pojo.RealNameResult;
import com.bytedance.ttgame.module.compliance.api.realname.pojo.RealVerifyInfo;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.google.gson.Gson;
import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityManager;
import com.lannorio.realname.RealNameAgent;
import com.lannorio.realname.RealNameListener;

public class RocketCNRealNameAgent extends RealNameAgent {

    private final String TAG ="RocketCNRealNameAgent";
    @Override
    public void hasVerified(RealNameListener listener) {
        Logger.i(TAG,"hasVerified");
        // The activity and service are read here, before posting, so the runnable uses the
        // activity that was current at call time, not when it runs.
        Activity activity = ActivityManager.getActivity();
        IRealNameService service = RocketCn.getInstance().getComponent(IRealNameService.class);
        // The handler is bound to the main looper, so the SDK call runs on the UI thread from any
        // calling thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                service.hasVerified(activity, new IRealVerifyListener() {
                    @Override
                    public void onResponse(RealVerifyInfo realVerifyInfo) {
                        // The whole RealVerifyInfo object is serialized, so the listener receives
                        // the SDK's own fields as JSON.
                        String dataJson = new Gson().toJson(realVerifyInfo);
                        Logger.i(TAG,"hasVerified success:" + dataJson);
                        // With a null listener the result is only logged.
                        if(listener!=null){
                            listener.onResult(true,dataJson);
                        }
                    }

                    @Override
                    public void onFail(RealVerifyInfo realVerifyInfo) {
                        String dataJson = new Gson().toJson(realVerifyInfo);
                        Logger.i(TAG,"hasVerified fail:" + dataJson);
                        if(listener!=null) {
                            // Failure uses the same JSON form, so callers tell the outcomes apart
                            // only by the boolean.
                            listener.onResult(false,dataJson);
                        }
                    }
                });
            }
        });
    }
    @Override
    public void realNameVerify() {
        Logger.i(TAG,"realNameVerify");
        Activity activity = ActivityManager.getActivity();
        IRealNameService service = RocketCn.getInstance().getComponent(IRealNameService.class);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // This call takes no listener; the outcome goes to globalVerifyEvent, with the
                // flag taken from gsdkError.isSuccess().
                service.requestComplianceRealNameAuth(activity, new IRealNameCallback() {
                    @Override
                    public void onResult(GSDKError gsdkError) {
                        String dataJson = new Gson().toJson(gsdkError);
                        Logger.i(TAG,"verify:" + dataJson);
                        globalVerifyEvent(gsdkError.isSuccess(),dataJson);
                    }
                });
            }
        });
    }
    @Override
    public void reqRealNameInfo(RealNameListener listener) {
        Logger.i(TAG,"reqRealNameInfo");
        Activity activity = ActivityManager.getActivity();
        IRealNameService service = RocketCn.getInstance().getComponent(IRealNameService.class);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The checkResult outcome is mapped to the listener as true for onSuccess and
                // false for onFailed.
                service.checkResult(activity, new ICallback<RealNameResult>() {
                    @Override
                    public void onSuccess(RealNameResult realNameResult) {
                        String dataJson = new Gson().toJson(realNameResult);
                        Logger.i(TAG,"reqRealNameInfo success:" + dataJson);
                        if(listener!=null) {
                            listener.onResult(true,dataJson);
                        }
                    }

                    @Override
                    public void onFailed(RealNameResult realNameResult) {
                        String dataJson = new Gson().toJson(realNameResult);
                        Logger.i(TAG,"reqRealNameInfo fail:" + dataJson);
                        if(listener!=null) {
                            listener.onResult(false,dataJson);
                        }
                    }
                });
            }
        });
    }
}
