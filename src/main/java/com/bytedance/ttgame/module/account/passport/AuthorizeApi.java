/*
 * Declares two bytedance retrofit2 calls that send a request to a caller-given URL and return the
 * raw response body as a String: a GET whose params map becomes the query string, and a
 * form-encoded POST whose params map becomes body fields. Each returned Call does nothing until it
 * is executed.
 */
package com.bytedance.ttgame.module.account.passport;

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
    Call<String> ttAccountWithPassportGet(@AddCommonParam boolean addCommonParam, @Url String url,
                                          @QueryMap Map<String, String> paramsMap,
                                          @HeaderList List<Header> headerList,
                                          @ExtraInfo Object extraInfo);

    /**
     * Argument order differs from the GET: the header list comes before the params map.
     */
    @FormUrlEncoded
    @POST
    Call<String> ttAccountWithPassportPost(@AddCommonParam boolean addCommonParam, @Url String url,
                                           @HeaderList List<Header> headerList,
                                           @FieldMap Map<String, String> paramsMap);
}
