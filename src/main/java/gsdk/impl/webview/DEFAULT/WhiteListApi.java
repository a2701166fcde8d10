package gsdk.impl.webview.DEFAULT;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.ttgame.module.bridge.model.WhiteListInfo;

/**
 * The SDK server's list of domains whose pages may use the SDK's JS bridges.
 */
public interface WhiteListApi {
    @GET
    Call<WhiteListInfo> fetchWhiteList(@AddCommonParam boolean needCommonParams, @Url String path);
}
