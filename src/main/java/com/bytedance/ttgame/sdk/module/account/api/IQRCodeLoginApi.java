/*
 * Posts to two QR-code login endpoints: one registers a scan, the other confirms it. Neither takes
 * a common-parameter flag.
 */
package com.bytedance.ttgame.sdk.module.account.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Field;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.ttgame.sdk.module.account.pojo.BaseQRLoginResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.ConfirmQRCodeResponse;

import java.util.Map;

public interface IQRCodeLoginApi {

    /**
     * Only the token and aid are sent. No other fields are attached here.
     */
    @FormUrlEncoded
    @POST("/passport/web/scan_qrcode/")
    Call<BaseQRLoginResponse> authorizeScanQRCode(@Field("token") String token,
                                                  @Field("aid") String aid);

    /**
     * Confirmation fields come entirely from the caller's map.
     */
    @FormUrlEncoded
    @POST("/passport/web/confirm_qrcode/")
    Call<ConfirmQRCodeResponse> confirmQRCode(@FieldMap Map<String, Object> params);
}
