/*
 * Declares the order-creation POST to the relative path gsdk/payment/create_order. The params map
 * is sent as form fields, the boolean goes to the AddCommonParam-annotated argument, and the reply
 * is parsed as OrderResponse.
 */
package com.bytedance.ttgame.channel.pay.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.ttgame.module.pay.api.OrderResponse;

import java.util.Map;

public interface IOrderApi {

    @POST("gsdk/payment/create_order")
    @FormUrlEncoded
    Call<OrderResponse> createOrder(@AddCommonParam boolean addCommonParams, @FieldMap Map<String, String> params);
}
