/*
 * Fetches A/B-test settings from the game SDK server and turns the reply into the settings object
 * that the interface method a() returns. a() builds a Retrofit client for
 * ChannelConstants.GSDK_SERVER_URL, runs the fetchSettings call synchronously on the calling
 * thread, and hands a successful response to parseSettings. A missing or unsuccessful reply yields
 * an object with its a flag set to false instead of an exception. Each method first offers its
 * arguments to PatchProxy.proxy, and any non-null result is returned in place of the method body.
 */
package gsdk.impl.main.DEFAULT;

import com.bytedance.retrofit2.Call;
import com.bytedance.ttgame.core.cache.SettingsResponse;
import com.bytedance.ttgame.core.sdkmonitor.ModuleLogger;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger;
import com.bytedance.ttgame.module.abtest.impl.api.UpdateSettingsApi;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

import timber.log.Timber;

public class AbTestSettingsFetcher implements com.bytedance.news.common.settings.api.c {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final IModuleLogger logger = new ModuleLogger("gsdk_abtest_service");

    @Override
    public com.bytedance.news.common.settings.api.d a() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "4cd7dc40f2fc5fed032d403c76ee4852");
        if (result != null) {
            return (com.bytedance.news.common.settings.api.d) result.result;
        }

        logger.d("SettingsRequestServiceImpl", "start");
        // The request sends true, the config service's unique id and the user creation time, and
        // both values are read from IGameSdkConfigService at call time.
        Call<SettingsResponse> response = ModuleManager.INSTANCE.getService(IRetrofitService.class)
                .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL).create(UpdateSettingsApi.class)
                .fetchSettings(true, ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId(),
                        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUserCreateTime());

        SettingsResponse resp = null;
        try {
            // execute() blocks until the HTTP exchange finishes. Any exception, including a
            // network failure, is only logged and leaves resp null.
            resp = response.execute().body();
            Timber.tag("gsdk_abtest_service").i("perfrom request abtest settings success.");
        } catch (Exception e) {
            logger.e("SettingsRequestServiceImpl", "error:" + e.getCause() + " " + e.getLocalizedMessage());
        }

        // A null body and a reply whose isSuccess() is false are handled the same way, so the
        // caller sees a=false and no parsed data.
        if (resp == null || !resp.isSuccess()) {
            logger.d("SettingsRequestServiceImpl", "failed");
            com.bytedance.news.common.settings.api.d settingsData = new com.bytedance.news.common.settings.api.d();
            settingsData.a = false;
            return settingsData;
        }

        // Only successful responses reach this line, so the a flag that parseSettings copies from
        // isSuccess() is true on this path.
        return parseSettings(resp);
    }

    private com.bytedance.news.common.settings.api.d parseSettings(SettingsResponse response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false,
                "0613c64563a0032d343348dce1b22a15");
        if (result != null) {
            return (com.bytedance.news.common.settings.api.d) result.result;
        }
        // Returns null, not a failure object, when the response carries no data.
        if (response == null || response.getData() == null) {
            return null;
        }

        com.bytedance.news.common.settings.api.d settingsData = new com.bytedance.news.common.settings.api.d();
        try {
            JSONObject settings;
            // A missing settings string becomes an empty JSONObject, so b is still built when the
            // server sends no settings.
            if (response.getData().getSettings() != null) {
                settings = new JSONObject(response.getData().getSettings());
            } else {
                settings = new JSONObject();
            }
            settingsData.a = response.isSuccess();
            settingsData.b = new com.bytedance.news.common.settings.api.f(settings, null);

            JSONObject vids;
            if (response.getData().getVidInfos() != null) {
                vids = new JSONObject(response.getData().getVidInfos());
            } else {
                vids = new JSONObject();
            }
            settingsData.c = vids;
            logger.d("SettingsRequestServiceImpl", "settingJson:" + settings + " vids:" + vids);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return settingsData;
    }
}
