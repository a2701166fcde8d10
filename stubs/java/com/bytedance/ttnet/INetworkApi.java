// Stand-in for the network library (outside code, not served): only the members the SDK calls.
package com.bytedance.ttnet;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.AddCommonParam;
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

/** Plain requests to any path of a base url. */
public interface INetworkApi {
    @GET
    Call<String> doGet(@AddCommonParam boolean addCommonParam, @MaxLength int maxLength, @Url String url,
                       @QueryMap Map<String, String> query, @HeaderList List<Header> headers, @ExtraInfo Object extra);

    @FormUrlEncoded
    @POST
    Call<String> doPost(@MaxLength int maxLength, @Url String url, @QueryMap Map<String, String> query,
                        @FieldMap Map<String, String> fields, @HeaderList List<Header> headers, @ExtraInfo Object extra);

    @Multipart
    @POST
    Call<String> postMultiPart(@MaxLength int maxLength, @Url String url, @QueryMap Map<String, String> query,
                               @PartMap Map<String, TypedOutput> parts, @HeaderList List<Header> headers);
}
