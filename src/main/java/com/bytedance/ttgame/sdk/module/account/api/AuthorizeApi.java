/*
 * Generic passthrough calls whose target URL is supplied at call time rather than in an
 * annotation. The GET variant carries query parameters plus extra headers and an extra-info
 * object. The POST variant carries form fields plus headers. Both return the raw response body as
 * a String for the caller to parse.
 */
package com.bytedance.ttgame.sdk.module.account.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.AddCommonParam;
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

public interface AuthorizeApi {

    @GET
    Call<String> ttAccountWithPassportGet(@AddCommonParam boolean isCommonparamMap,
                                                   @Url String url,
                                                   @QueryMap Map<String, String> params,
                                                   @HeaderList List<Header> extraHeaderList,
                                                   @ExtraInfo Object extraInfo);

    /**
     * Unlike the GET variant, this one takes no extra-info argument, and its parameters are sent
     * form-encoded in the body.
     */
    @FormUrlEncoded
    @POST
    Call<String> ttAccountWithPassportPost(@AddCommonParam boolean isCommonparamMap,
                                           @Url String url,
                                           @HeaderList List<Header> extraHeaderList,
                                           @FieldMap Map<String, String> params);
}
