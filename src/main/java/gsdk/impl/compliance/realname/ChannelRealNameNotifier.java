/*
 * Posts a real-name notice to the SDK server and only logs the outcome. sendChannelNotice creates
 * a new API client on each call. It fills a form with the SDK unique id, the caller's data string
 * and, when the SDK config carries a channel, the channel op. It then enqueues the request, and
 * the anonymous callback writes either the response body or the failure text to RealNameLog under
 * the gsdk_notice tag. The caller gets nothing back, and no state is kept between calls.
 */
package gsdk.impl.compliance.realname;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.compliance.impl.realname.api.IChannelRealApi;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class ChannelRealNameNotifier {
    public static ChangeQuickRedirect patchRedirect;

    public void sendChannelNotice(final String data){
        // When a Robust patch is loaded for this method, PatchProxy.proxy returns a non-null
        // result and the patched code replaces the body, so the method returns here.
        if (PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, "23e3f1118fa7e6e08aa9932fdddb3e1c") != null) {
            return;
        }
        IChannelRealApi iChannelRealApi = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.GSDK_SERVER_URL).create(IChannelRealApi.class);
        HashMap<String,String> requestBody = new HashMap<>();
        requestBody.put("sdk_open_id",ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId());

        requestBody.put("data",data);
        // channel_id is added only when both the SDK config and its channel field are non-null;
        // otherwise the form is sent without that key.
        if(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig()!= null && ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().channel!=null) {
            requestBody.put("channel_id", ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() != null ? ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getChannelOp() : "bsdk");
        }
        Call<String> call = iChannelRealApi.channelRealNameMsgNotice(true,requestBody);
        // enqueue runs the request asynchronously, so sendChannelNotice returns before any reply
        // and the outcome shows up only in the log.
        call.enqueue(new Callback<String>() {
            public static ChangeQuickRedirect patchRedirect;
            @Override
            public void onResponse(Call<String> call, SsResponse<String> response) {
                if (PatchProxy.proxy(new Object[]{call, response}, this, patchRedirect, false, "46ee4e72f6039f9935ee44baf9f5efe4") != null) {
                    return;
                }
                // A reply with a null body is dropped silently; only non-null bodies are logged.
                if (response.body() != null) {
                    RealNameLog.info("gsdk_notice", response.body());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{call, throwable}, this, patchRedirect, false, "338aa8e254d6254b9f01820c1642c63d") != null) {
                    return;
                }
              // Any throwable is logged by its toString form and is not passed on to the caller.
              RealNameLog.info("gsdk_notice",throwable.toString());
            }
        });
    }
}
