/*
 * Creates payment orders on a server. createOrder gathers the order fields into a string map and
 * drops null entries. It may encrypt the whole map into one field, then sends it through an API
 * interface looked up by reflection. The shared mOrderCallback turns the server's answer into at
 * most one onSuccess or onFailed call on the caller's ICallback, decrypting the payload in
 * getDataFromResponse first. mCallback, mContext and mIsEncrypt are set by createOrder and read
 * when the response arrives, so a second createOrder before that response replaces the pending
 * callback.
 */
package com.bytedance.ttgame.channel.pay;

import android.content.Context;
import android.widget.Toast;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.channel.utils.pay.CryptUtils;
import com.bytedance.ttgame.channelapi.IChannelPay;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.account.api.OrderParams;
import com.bytedance.ttgame.module.pay.api.OrderResponse;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import timber.log.Timber;

public class OrderDataSource {
    /**
     * Response code whose failure message is also shown as a toast.
     */
    private static final int SHARK_BLOCK_CODE = -4001;
    private static final String TAG = "pay - OrderDataSource";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Callback for the pending order; it is cleared after the first result, so each order reports
     * once and late responses do nothing.
     */
    private ICallback<OrderResponse> mCallback;
    /**
     * Used only to show the toast; release() clears it, after which toasts are skipped but results
     * are still delivered.
     */
    private Context mContext;
    /**
     * Set by createOrder from CryptUtils and read by getDataFromResponse to choose between
     * decrypting the payload and copying it.
     */
    private boolean mIsEncrypt = true;
    /**
     * A single callback shared by every request from this instance; it reads the instance fields
     * as they are when the response arrives.
     */
    private final Callback<OrderResponse> mOrderCallback = new Callback<OrderResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // com.bytedance.retrofit2.Callback
        public void onResponse(Call<OrderResponse> call, SsResponse<OrderResponse> ssResponse) {
            // As in the other methods, a non-null PatchProxy result skips the body below.
            if (PatchProxy.proxy(new Object[]{call, ssResponse}, this, changeQuickRedirect, false, "e4644af63af246ce00502f0376d73d71") != null) {
                return;
            }
            if (OrderDataSource.this.mCallback == null) {
                return;
            }
            // Success needs a successful HTTP call, a body, and a body that reports success;
            // otherwise a body, if present, goes to onFailed, and with no body no callback is made
            // at all.
            if (ssResponse == null || !ssResponse.isSuccessful() || ssResponse.body() == null || !ssResponse.body().isSuccess()) {
                if (ssResponse.body() != null) {
                    OrderDataSource.this.mCallback.onFailed(ssResponse.body());
                    // The toast appears only for the block code and only while a context is held.
                    OrderDataSource.this.showSharkBlockToast(ssResponse);
                }
            } else {
                OrderResponse body = ssResponse.body();
                // Fills payInfo from encryptMessage before the check below, decrypting it when the
                // request was encrypted.
                OrderDataSource.this.getDataFromResponse(body);
                if (body.payInfo != null) {
                    OrderDataSource.this.mCallback.onSuccess(body);
                } else {
                    // A successful answer whose payload is missing or could not be decrypted is
                    // reported as a failure, with the fixed code -390001 and the crypt error
                    // message.
                    String cryptErrorMessage = PayInnerTools.getCryptErrorMessage();
                    body.gsdkError = new GSDKError(-390001, cryptErrorMessage, -2, "get Data from server failed.");
                    OrderDataSource.this.mCallback.onFailed(body);
                }
            }
            // With the callback cleared, any later response or failure returns early until
            // createOrder sets a new one.
            OrderDataSource.this.mCallback = null;
        }

        @Override // com.bytedance.retrofit2.Callback
        public void onFailure(Call<OrderResponse> call, Throwable throwable) {
            if (PatchProxy.proxy(new Object[]{call, throwable}, this, changeQuickRedirect, false, "f71320dabc45dce271811cc3fd8bc709") != null) {
                return;
            }
            if (OrderDataSource.this.mCallback == null) {
                return;
            }
            OrderResponse orderResponse = new OrderResponse();
            // Transport failures and request-building failures from createOrder both end here with
            // code -393001 and the exception message; call is null in the second case.
            orderResponse.code = -393001;
            orderResponse.msg = throwable.getMessage();
            OrderDataSource.this.mCallback.onFailed(orderResponse);
            OrderDataSource.this.mCallback = null;
        }
    };
    /**
     * Client bound to the GSDK server URL at construction; each request creates its API interface
     * from it.
     */
    private IRetrofit retrofit;

    public OrderDataSource() {
        this.retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.GSDK_SERVER_URL);
    }

    /**
     * Builds and sends one order. The result arrives later through iCallback, or at once through
     * onFailed if the API lookup or call throws.
     */
    public void createOrder(Context context, OrderParams orderParams, ICallback<OrderResponse> iCallback) {
        if (PatchProxy.proxy(new Object[]{context, orderParams, iCallback}, this, changeQuickRedirect, false, "752ded64e0c9277d2dfda911cb26857c") == null) {
            this.mCallback = iCallback;
            this.mContext = context;
            try {
                HashMap hashMap = new HashMap();
                hashMap.put("sdk_open_id", orderParams.getSdkOpenId());
                hashMap.put("purchase_id", orderParams.getPurchaseId());
                hashMap.put("purchase_scene", orderParams.getPurchaseScene());
                hashMap.put("channel_id", orderParams.getChannelId());
                hashMap.put("product_id", orderParams.getProductId());
                // Numeric fields are sent as decimal strings; for example, a role level of 35
                // becomes "35".
                hashMap.put("ts", String.valueOf(orderParams.getTs()));
                hashMap.put("server_id", orderParams.getServerId());
                hashMap.put("role_id", orderParams.getRoleId());
                hashMap.put("role_name", orderParams.getRoleName());
                hashMap.put("role_level", String.valueOf(orderParams.getRoleLevel()));
                hashMap.put("role_vip_level", String.valueOf(orderParams.getRoleVipLevel()));
                hashMap.put("os", orderParams.getOs());
                hashMap.put("device_id", orderParams.getDeviceId());
                hashMap.put("extra_info", orderParams.getExtraInfo());
                hashMap.put("activity", orderParams.getActivity());
                hashMap.put("actually_pay", String.valueOf(orderParams.getActuallyPrice()));
                hashMap.put("actually_currency", orderParams.getActuallyCurrency());
                // qrcode is sent as "1" only when set; otherwise the key is absent rather than
                // "0".
                if (orderParams.isQrcode()) {
                    hashMap.put("qrcode", "1");
                }
                // Adds the payment version flag only when an SDK config exists and its channel
                // equals the checked name.
                if (!(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() == null || !"vivo".equals(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().channel))) {
                    hashMap.put("vivo_payment_version", "V2");
                }
                // Keys whose getter returned null are removed, so the server sees them as absent
                // rather than as empty strings.
                Map<String, String> removeNullValue = removeNullValue(hashMap);
                this.mIsEncrypt = CryptUtils.isEncrypt();
                try {
                    String methodName;
                    Class cls;
                    if (this.mIsEncrypt) {
                        // Encrypted orders send all parameters as a single encrypted field
                        methodName = "createOrderV3";
                        // The interface and method are found by name at run time, so renaming
                        // either fails here with an exception caught below, not with a compile
                        // error.
                        cls = Class.forName("com.bytedance.ttgame.channel.pay.api.IOrderCommonApi");
                        String encryptMsg = CryptUtils.encodeAndEncryptParameters(removeNullValue);
                        removeNullValue = new HashMap<>();
                        removeNullValue.put("encrypt_msg", encryptMsg);
                    } else {
                        methodName = "createOrder";
                        cls = Class.forName("com.bytedance.ttgame.channel.pay.api.IOrderApi");
                    }
                    ((Call) cls.getDeclaredMethod(methodName, Boolean.TYPE, Map.class).invoke(this.retrofit.create(cls), true, removeNullValue)).enqueue(this.mOrderCallback);
                } catch (Exception e) {
                    // Lookup or invocation errors are logged. No request is sent and the
                    // callback is told of the failure.
                    Timber.tag(TAG).e("create order failed, e: " + e, new Object[0]);
                    this.mOrderCallback.onFailure(null, e);
                }
            } catch (Exception e2) {
                // Errors while building the map, such as a null orderParams, reach the caller as a
                // RuntimeException, and the callback is never called.
                throw new RuntimeException(e2);
            }
        }
    }

    /**
     * Same as the three-argument createOrder, but it also sends the channel's extra_params, which
     * is dropped when null like any other value.
     */
    public void createOrder(Context context, OrderParams orderParams, IChannelPay iChannelPay, ICallback<OrderResponse> iCallback) {
        if (PatchProxy.proxy(new Object[]{context, orderParams, iChannelPay, iCallback}, this, changeQuickRedirect, false, "eff21bcab7d26b9f8b39ec75e21c9f77") == null) {
            this.mCallback = iCallback;
            this.mContext = context;
            try {
                HashMap hashMap = new HashMap();
                hashMap.put("sdk_open_id", orderParams.getSdkOpenId());
                hashMap.put("purchase_id", orderParams.getPurchaseId());
                hashMap.put("purchase_scene", orderParams.getPurchaseScene());
                hashMap.put("channel_id", orderParams.getChannelId());
                hashMap.put("product_id", orderParams.getProductId());
                hashMap.put("ts", String.valueOf(orderParams.getTs()));
                hashMap.put("server_id", orderParams.getServerId());
                hashMap.put("role_id", orderParams.getRoleId());
                hashMap.put("role_name", orderParams.getRoleName());
                hashMap.put("role_level", String.valueOf(orderParams.getRoleLevel()));
                hashMap.put("role_vip_level", String.valueOf(orderParams.getRoleVipLevel()));
                hashMap.put("os", orderParams.getOs());
                hashMap.put("device_id", orderParams.getDeviceId());
                hashMap.put("extra_info", orderParams.getExtraInfo());
                hashMap.put("activity", orderParams.getActivity());
                hashMap.put("actually_pay", String.valueOf(orderParams.getActuallyPrice()));
                hashMap.put("actually_currency", orderParams.getActuallyCurrency());
                // iChannelPay must be non-null; otherwise this throws and is rethrown below as a
                // RuntimeException.
                hashMap.put("extra_params", iChannelPay.getExtraParams());
                if (orderParams.isQrcode()) {
                    hashMap.put("qrcode", "1");
                }
                if (!(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() == null || !"vivo".equals(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().channel))) {
                    hashMap.put("vivo_payment_version", "V2");
                }
                Map<String, String> removeNullValue = removeNullValue(hashMap);
                this.mIsEncrypt = CryptUtils.isEncrypt();
                try {
                    String methodName;
                    Class cls;
                    if (this.mIsEncrypt) {
                        // Encrypted orders send all parameters as a single encrypted field
                        methodName = "createOrderV3";
                        cls = Class.forName("com.bytedance.ttgame.channel.pay.api.IOrderCommonApi");
                        String encryptMsg = CryptUtils.encodeAndEncryptParameters(removeNullValue);
                        removeNullValue = new HashMap<>();
                        removeNullValue.put("encrypt_msg", encryptMsg);
                    } else {
                        methodName = "createOrder";
                        cls = Class.forName("com.bytedance.ttgame.channel.pay.api.IOrderApi");
                    }
                    ((Call) cls.getDeclaredMethod(methodName, Boolean.TYPE, Map.class).invoke(this.retrofit.create(cls), true, removeNullValue)).enqueue(this.mOrderCallback);
                } catch (Exception e) {
                    Timber.tag(TAG).e("create order failed, e: " + e, new Object[0]);
                    // Lookup or invocation errors go through the shared failure path, as in the
                    // other overload.
                    this.mOrderCallback.onFailure(null, e);
                }
            } catch (Exception e2) {
                throw new RuntimeException(e2);
            }
        }
    }

    /**
     * Sets payInfo from encryptMessage: decrypted and turned into a string in encrypted mode,
     * copied as is otherwise.
     */
    private void getDataFromResponse(OrderResponse orderResponse) {
        if (PatchProxy.proxy(new Object[]{orderResponse}, this, changeQuickRedirect, false, "4735ab7aeaaf00f49ca30d698795102b") == null) {
            if (this.mIsEncrypt) {
                byte[] decodeAndDecrypt = CryptUtils.decodeAndDecrypt(orderResponse.encryptMessage);
                try {
                    // The bytes are decoded with the platform default charset; a null decryption
                    // result makes this throw NullPointerException, which leaves payInfo as it
                    // was.
                    orderResponse.payInfo = new String(decodeAndDecrypt);
                } catch (NullPointerException unused) {
                    Timber.tag(TAG).e("decryptDataFromResponse decrypt error.", new Object[0]);
                } catch (Exception e) {
                    Timber.tag(TAG).e("decryptDataFromResponse convert to string error: " + e, new Object[0]);
                }
                Timber.tag(TAG).d("decryptDataFromResponse: " + orderResponse.payInfo, new Object[0]);
            } else {
                orderResponse.payInfo = orderResponse.encryptMessage;
            }
        }
    }

    /**
     * Drops only the context: toasts stop, but the pending callback is kept and still receives its
     * result.
     */
    public void release() {
        this.mContext = null;
    }

    private void showSharkBlockToast(SsResponse<OrderResponse> ssResponse) {
        // Returns without a context, so after release() blocked orders still fail but show no
        // toast.
        if (PatchProxy.proxy(new Object[]{ssResponse}, this, changeQuickRedirect, false, "2b2946a241ec1d8dd24faef069653439") != null || this.mContext == null) {
            return;
        }
        if (ssResponse.body().code == -4001) {
            Toast.makeText(this.mContext, ssResponse.body().msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removes null-valued entries in place through the iterator, which avoids
     * ConcurrentModificationException, and returns the same map; an empty map comes back
     * unchanged.
     */
    private Map<String, String> removeNullValue(Map<String, String> map) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, "d59fbacd5b44912147ab43fa2f80baf3");
        if (result != null) {
            // A PatchProxy result replaces the whole method's return value.
            return (Map) result.result;
        }
        Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getValue() == null) {
                it.remove();
            }
        }
        return map;
    }
}
