package com.bytedance.ttgame.module.notice;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.ttgame.base.BaseResponse;
import com.bytedance.ttgame.module.notice.api.ResponseData;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

/** The bulletins from the SDK server; the caller's parameters (region, language, scene, open id...) go in the query. */
public interface NoticeApi {
    @GET("gsdk/notice/list")
    Call<NoticeResponse> fetchNotices(@AddCommonParam boolean commonParam, @QueryMap Map<String, Object> params);

    /** Answer of the bulletin request: code, message and the page in data. */
    class NoticeResponse extends BaseResponse {
        @SerializedName("data")
        public ResponseData data;
    }
}
