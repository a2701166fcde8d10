/*
 * Each call takes its full address through @Url, so one interface serves any host, and returns the
 * reply as a String except postDataStream.
 */
package com.bytedance.ttgame.core.net;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.ExtraInfo;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedInput;
import java.util.List;
import java.util.Map;

/** Plain requests to any url, used by TTHttpApiImpl. */
public interface TTHttpRetrofitApi {
    /**
     * The only call with a query map and extra per-request info; the caller chooses whether common
     * parameters are added.
     */
    @GET
    Call<String> get(@AddCommonParam boolean addCommonParams, @Url String url, @QueryMap Map<String, String> params,
                     @HeaderList List<Header> headers, @ExtraInfo Object extra);

    /**
     * Form post: the fields are url-encoded into the body.
     */
    @FormUrlEncoded
    @POST
    Call<String> doPost(@Url String url, @HeaderList List<Header> headers, @FieldMap Map<String, String> fields);

    /**
     * Raw bytes with no AddCommonParam argument, so common parameters are left to the library's
     * default.
     */
    @POST
    Call<String> doPost(@Url String url, @HeaderList List<Header> headers, @Body TypedByteArray body);

    @POST
    Call<String> doPost(@Url String url, @HeaderList List<Header> headers, @Body TypedByteArray body,
                        @AddCommonParam boolean addCommonParams);

    /**
     * Returns the reply unread as TypedInput, for bodies the caller reads as a stream rather than
     * a String.
     */
    @POST
    Call<TypedInput> postDataStream(@Url String url, @HeaderList List<Header> headers, @Body TypedByteArray body,
                                    @AddCommonParam boolean addCommonParams);
}
