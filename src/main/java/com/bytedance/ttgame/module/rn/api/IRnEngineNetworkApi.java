/*
 * Declares the HTTP calls that RN pages make through the bytedance retrofit2 library. Each method
 * takes its full address through @Url and returns the raw body as Call<String>. The first three
 * methods let the caller choose with @AddCommonParam whether the SDK's common parameters are
 * added, and they also carry a header list, an extra-info object and a commonParams query map. The
 * V2 calls carry no flag, no headers and no extra info, only the address, the forms or queries,
 * and a second query map.
 */
package com.bytedance.ttgame.module.rn.api;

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

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * The RN pages' own requests: each goes to the address the page gives, with or without the SDK's
 * common parameters.
 */
public interface IRnEngineNetworkApi {
    /**
     * This is a form post: forms go URL-encoded in the body, while commonParams are added to the
     * query string.
     */
    @FormUrlEncoded
    @POST
    Call<String> getRequestPost(@AddCommonParam boolean addCommonParam, @Url String url,
                                @HeaderList List<Header> headers, @FieldMap Map<String, String> forms,
                                @ExtraInfo Object extraInfo, @QueryMap Map<String, Object> commonParams);

    /**
     * The caller builds the okhttp RequestBody, including its media type, so a JSON or other raw
     * body is sent as given.
     */
    @POST
    Call<String> getRequestPostJSON(@AddCommonParam boolean addCommonParam, @Url String url,
                                    @HeaderList List<Header> headers, @Body RequestBody body,
                                    @ExtraInfo Object extraInfo, @QueryMap Map<String, Object> commonParams);

    @GET
    Call<String> getRequestGet(@AddCommonParam boolean addCommonParam, @Url String url,
                               @QueryMap Map<String, Object> queries, @HeaderList List<Header> headers,
                               @ExtraInfo Object extraInfo, @QueryMap Map<String, Object> commonParams);

    @FormUrlEncoded
    @POST
    Call<String> getRequestPostV2(@Url String url, @FieldMap Map<String, String> forms,
                                  @QueryMap Map<String, Object> queries);

    /**
     * Same as getRequestGet's two maps: queries and extraQueries are both appended to the query
     * string.
     */
    @GET
    Call<String> getRequestGetV2(@Url String url, @QueryMap Map<String, Object> queries,
                                 @QueryMap Map<String, Object> extraQueries);
}
