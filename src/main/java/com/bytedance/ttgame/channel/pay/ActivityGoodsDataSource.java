/*
 * Queries activity goods from the game server and hands the result to one caller callback.
 * queryActivityGoods builds a parameter map, stores the callback and the application context in
 * fields, and enqueues a request that is sent encrypted or plain depending on CryptUtils. The
 * inner WrapperCallback turns a plain body, or an encrypted V3 body after decryption, into a
 * RocketGoodsResponse, then reports success or failure through the stored callback and clears it.
 * Because the callback lives in a field, a second query issued before the first answers replaces
 * the callback that the first response will use.
 */
package com.bytedance.ttgame.channel.pay;

import android.content.Context;
import android.widget.Toast;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.channel.pay.api.IQueryProductApi;
import com.bytedance.ttgame.channel.pay.entity.RocketGoodsResponse;
import com.bytedance.ttgame.channel.pay.entity.RocketGoodsResponseV3;
import com.bytedance.ttgame.channel.utils.pay.CryptUtils;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.rocketapi.pay.Data;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

public class ActivityGoodsDataSource implements IActivityGoodsDataSource {
    private Context mContext;
    /**
     * A failed response with this error code also shows a toast with the server's message.
     */
    private static final int SHARK_BLOCK_CODE = -4001;
    private ICallback<RocketGoods> mQueryCallback;
    public static String TAG = "pay - ActivityGoods";

    /**
     * Built once per instance for the SDK server URL; each query creates a fresh API proxy from
     * it.
     */
    private IRetrofit retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.GSDK_SERVER_URL);
    @Override
    public void queryActivityGoods(Context context, QueryGoodsParams queryGoodsParams, HashMap<String, String> extra, ICallback<RocketGoods> callback) {
        // With no callback there is nobody to report to, so no request is sent.
        if(callback == null){
            return;
        }

        IQueryProductApi queryApi = retrofit.create(IQueryProductApi.class);

        mQueryCallback = callback;
        // The application context outlives any Activity passed in, so keeping it in a field does
        // not hold a shorter-lived context while the request is pending; it is only used later for
        // the toast.
        mContext = context.getApplicationContext();

        Map<String, String> params = new HashMap<>();
        params.put("sdk_open_id", queryGoodsParams.getSdkOpenId());
        params.put("server_id", queryGoodsParams.getServerId());

        params.put("role_id", queryGoodsParams.getRoleId());
        // Used only when no SDK config is available; otherwise the config's pay channel replaces
        // it.
        String channel = "bsdkintl";
        if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() != null) {
            channel = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getPayChannelOp();
        }
        params.put("channel_id", channel);
        params.put("os", "android");
        // Extra entries are copied last, so an extra key such as "os" or "channel_id" overrides
        // the value set above.
        if (extra != null) {
            Set<String> extraKey = extra.keySet();
            for (String key : extraKey) {
                params.put(key, extra.get(key));
            }
        }

        // The same API method takes either the encrypted map or the plain one.
        if(CryptUtils.isEncrypt()) {
            queryApi.queryActivityGoods(CryptUtils.encodeAndEncryptParameters(params)).enqueue(new WrapperCallback<>());
        }else{
            queryApi.queryActivityGoods(params).enqueue(new WrapperCallback<>());
        }
    }

    /**
     * Any error code other than SHARK_BLOCK_CODE returns without showing anything.
     */
    private void showSharkBlockToast(Context context, RocketGoods response) {
        if (response.getGsdkError().getCode() != SHARK_BLOCK_CODE) {
            return;
        }
        Toast.makeText(context, response.getGsdkError().getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * A response arriving after this still runs, but finds a null callback and context, so nothing
     * is delivered or shown.
     */
    public void release() {
        mQueryCallback = null;
        mContext = null;
    }

    public class WrapperCallback<BaseResponse> implements  Callback<BaseResponse>{

        private WrapperCallback() {
        }

        @Override
        public void onResponse(Call<BaseResponse> call, SsResponse<BaseResponse> response) {
            boolean isSucceed = response.isSuccessful() && response.body() != null && response.isSuccessful();
            // V3 bodies carry an encrypted payload and are decrypted first; any other body,
            // including null, is cast straight to RocketGoodsResponse.
            if (response.body() instanceof RocketGoodsResponseV3) {
                RocketGoodsResponseV3 v3 = (RocketGoodsResponseV3) response.body();
                onResponseCallback(isSucceed, convertV3ToResponse(v3));
            } else {
                onResponseCallback(isSucceed, (RocketGoodsResponse) response.body());
            }
        }

        @Override
        public void onFailure(Call<BaseResponse> call, Throwable t) {
            onResponseFailed(t);
        }

        /**
         * On any decrypt or parse exception data stays null while code and msg are kept, so the
         * failure surfaces later as a successful response with no data.
         */
        private RocketGoodsResponse convertV3ToResponse(RocketGoodsResponseV3 v3) {
            Data data = null;
            try {
                byte[] messageBytes = CryptUtils.decodeAndDecrypt(v3.getEncryptMessage());
                String dataStr = new String(messageBytes);
                Timber.tag(TAG).d("decrypt jsonString = " + dataStr);
                data = new Gson().fromJson(dataStr, Data.class);
                Timber.tag(TAG).d("data = " + data);
            } catch (Exception e) {
                Timber.tag(TAG).e("json string to Data failed, error: " + e);
            }

            return new RocketGoodsResponse(v3.getCode(), v3.getMsg(), data);
        }

        private void onResponseCallback(boolean isSuccess, RocketGoodsResponse response) {
            if (isSuccess) {
                Timber.tag(TAG).d("success:" + response.toString());
                Data rocketGoods = response.getRocketGoods();
                // A successful HTTP response with null data, such as a V3 payload that failed to
                // decrypt, is reported as failure -390001 instead of success.
                if (rocketGoods == null) {
                    RocketGoods convertFailedGoods = PayInnerTools.convertToGoods(-390001,
                            PayInnerTools.getCryptErrorMessage(),
                            -2,
                            "get Data from server decrypted failed.");
                    if (mQueryCallback != null) {
                        mQueryCallback.onFailed(convertFailedGoods);
                    }
                } else {
                    response.setRocketGoods(rocketGoods);
                    if (mQueryCallback != null) {
                        mQueryCallback.onSuccess(PayInnerTools.convertToGoods(response));
                    }
                }
            } else {
                // A body that came with a non-success status is converted into a goods error,
                // passed to the caller, and may trigger the toast.
                if (response != null) {
                    Timber.tag(TAG).d("fail:" + response.toString());
                    RocketGoods failedGoods = PayInnerTools.convertToGoods(response);
                    if (mQueryCallback != null) {
                        mQueryCallback.onFailed(failedGoods);
                    }
                    if (mContext != null) {
                        showSharkBlockToast(mContext, failedGoods);
                    }
                    mContext = null;
                } else {
                    // No body at all: the caller gets a synthesized -397000 error.
                    Timber.tag(TAG).d("fail:null");
                    RocketGoods failedGoods = new RocketGoods(new GSDKError(-397000,
                            "query failed.", -1, "response is null"),
                            null);
                    if (mQueryCallback != null) {
                        mQueryCallback.onFailed(failedGoods);
                    }
                }
            }

            // Cleared after every response, so each query delivers at most one result.
            mQueryCallback = null;
        }

        private void onResponseFailed(Throwable t) {
            Timber.tag(TAG).d("fail:" + t.getMessage());
            // Transport failures map to -393001 carrying the throwable's message.
            RocketGoods failedGoods = new RocketGoods(new GSDKError(-393001, t.getMessage()), null);
            if (mQueryCallback != null) {
                mQueryCallback.onFailed(failedGoods);
            }
            mQueryCallback = null;
        }
    }
}
