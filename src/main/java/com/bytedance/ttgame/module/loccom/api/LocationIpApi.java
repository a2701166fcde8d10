package com.bytedance.ttgame.module.loccom.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.ttgame.module.loccom.model.BaseResponse;

/** The backend's IP geolocation: where the given address is, with names in the given language. */
public interface LocationIpApi {
    @GET("gsdk/location/ip")
    Call<BaseResponse> getLocationByIp(@Query("language") String language, @Query("ip") String ip,
                                       @Query("ip_type") int ipType);
}
