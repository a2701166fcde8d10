package com.bytedance.ttgame.core.cache;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.QueryMap;
import java.util.Map;

/** The backend's remote settings, fetched by LuffyRequestImpl for the SDK and for the app. */
public interface SDKSettingsApi {
    @GET("gsdk/settings")
    Call<SettingsResponse> fetchSettings(@AddCommonParam boolean addCommonParams, @QueryMap Map<String, Object> params);
}
