package com.bytedance.ttgame.module.abtest.impl.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.ttgame.core.cache.SettingsResponse;

/** The A/B experiment settings and vid infos from the SDK server, for this user. */
public interface UpdateSettingsApi {
    @GET("gsdk/abtest/settings")
    Call<SettingsResponse> fetchSettings(@AddCommonParam boolean commonParam, @Query("unique_id") String uniqueId,
            @Query("user_create_time") String userCreateTime);
}
