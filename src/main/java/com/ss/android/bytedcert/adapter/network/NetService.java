/*
 * Declares four request shapes for a retrofit-style client to build: GET with a query map, form
 * POST with a field map, POST with a raw typed body, and multipart POST with a part map. Each
 * takes the whole url, a flag for common parameters and a header list, and returns a Call whose
 * result is the body as a String.
 */
package com.ss.android.bytedcert.adapter.network;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.ExtraInfo;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.MaxLength;
import com.bytedance.retrofit2.http.Multipart;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.PartMap;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.mime.TypedOutput;

import java.util.List;
import java.util.Map;

/**
 * The SDK's requests as a service interface: the url is given whole, the answer is the body text.
 */
public interface NetService {
    /**
     * Query entries are added to the given url rather than to a base url.
     */
    @GET
    Call<String> doGet(@AddCommonParam boolean addCommonParams, @Url String url,
                       @QueryMap Map<String, String> query, @HeaderList List<Header> headers,
                       @ExtraInfo Object extra);

    /**
     * The fields are sent form-url-encoded in the request body.
     */
    @FormUrlEncoded
    @POST
    Call<String> doPost(@AddCommonParam boolean addCommonParams, @Url String url,
                        @HeaderList List<Header> headers, @FieldMap Map<String, String> fields,
                        @ExtraInfo Object extra);

    /**
     * The TypedOutput supplies the body bytes and their content type as they are.
     */
    @POST
    Call<String> postBody(@AddCommonParam boolean addCommonParams, @Url String url,
                          @HeaderList List<Header> headers, @Body TypedOutput body,
                          @ExtraInfo Object extra);

    /**
     * Unlike the other three, this one takes no ExtraInfo object, and takes maxLength alongside
     * the query and parts.
     */
    @Multipart
    @POST
    Call<String> postMultiPart(@AddCommonParam boolean addCommonParams, @MaxLength int maxLength,
                               @Url String url, @QueryMap Map<String, String> query,
                               @PartMap Map<String, TypedOutput> parts, @HeaderList List<Header> headers);
}
