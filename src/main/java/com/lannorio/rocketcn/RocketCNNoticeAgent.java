/*
 * Fetches game notices through the RocketCn SDK's INoticeService and reports the outcome to a
 * NoticeListener as JSON text with a success flag. The input json is parsed into a map with Gson
 * and checked so that every key and value is a string; a failure there ends the call with code
 * -111 before the SDK is reached. The map is then passed on unchanged together with the current
 * activity from ActivityManager. The SDK callback's ResponseData or GSDKError is serialized by the
 * same Gson instance and handed to OnNoticeFinish.
 */
package com.lannorio.rocketcn;

import android.app.Application;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.notice.api.INoticeService;
import com.bytedance.ttgame.module.notice.api.ResponseData;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.google.gson.Gson;
import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityManager;
import com.lannorio.notice.NoticeAgent;
import com.lannorio.notice.NoticeListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class RocketCNNoticeAgent extends NoticeAgent {
    private static final String TAG = "RocketCNNoticeAgent";

    @Override
    public void onApplicationCreate(Application application) {
    }
    @Override
    public void fetchNotice(String json, final NoticeListener  noticeListener) {
        Logger.i(TAG, "fetch notice begin " + json);

        Gson gson = new Gson();
        // A null or empty json yields a null map, so entrySet below throws inside the try and is
        // reported as the -111 parameter error.
        HashMap<String, Object> result = gson.fromJson(json, HashMap.class);
        try{
            Set set = result.entrySet();
            Iterator iter = set.iterator();
            // Each key and value is cast to String. Any number, boolean or nested value throws
            // ClassCastException, which makes the call fail with a parameter error.
            while (iter.hasNext()){
                Map.Entry map = (Map.Entry) iter.next();
                Logger.i(TAG,"key: "+(String)map.getKey() + "  value: "+ (String)map.getValue());
            }

        } catch (Exception e) {
            JSONObject errorJson = new JSONObject();
            try {
                errorJson.put("code", -111);
                errorJson.put("message", "oasis params error");
            } catch (JSONException ee) {
                ee.printStackTrace();
            }

            noticeListener.OnNoticeFinish(false, errorJson.toString());
            Logger.e(TAG, e.getMessage());
            return ;
        }

        RocketCn.getInstance().getComponent(INoticeService.class).fetchNotices(ActivityManager.getActivity(), result, new INoticeService.FetchNoticesCallback() {

            @Override
            public void onSuccess(ResponseData responseData) {
                String noticeJsonStr = gson.toJson(responseData);
                Logger.i(TAG, "fetch notice success " + noticeJsonStr);
                noticeListener.OnNoticeFinish(true, noticeJsonStr);
            }

            @Override
            public void onFail(GSDKError gsdkError) {
                // On failure the text is the GSDKError serialized field by field, not the code and
                // message shape used for the -111 error above.
                String noticeJsonStr = gson.toJson(gsdkError);
                Logger.i(TAG, "fetch notice Fail: " + noticeJsonStr);
                noticeListener.OnNoticeFinish(false, noticeJsonStr);
            }
        });
    }
}
