package com.bytedance.ttgame.channel.pay.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Field;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.ttgame.channel.pay.entity.RocketGoodsResponse;
import com.bytedance.ttgame.channel.pay.entity.RocketGoodsResponseV3;

import java.util.Map;

/**
 * The pay server's goods query: the parameters as form fields, or all of them as one encrypted
 * field whose reply data is encrypted too. The tree names no path; it follows the order api's
 * gsdk/payment/... form.
 */
public interface IQueryProductApi {

    @POST("gsdk/payment/query_goods")
    @FormUrlEncoded
    Call<RocketGoodsResponse> queryActivityGoods(@FieldMap Map<String, String> params);

    @POST("gsdk/payment/query_goods_v3")
    @FormUrlEncoded
    Call<RocketGoodsResponseV3> queryActivityGoods(@Field("encrypt_msg") String encryptMsg);
}
