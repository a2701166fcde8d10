/*
 * Queries the update platform through IThanosService.queryForOwnRule against a LocalServer, then
 * checks the posted request and how each reply reaches the caller. The server's handler records
 * the path and body, then returns whatever answer holds at that moment, so one server gives three
 * different replies when answer is swapped between queries. query blocks the test by polling until
 * one of the two callbacks has fired or 10 s pass.
 */
package com.bytedance.ttgame.module.thanos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.core.LocalServer;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.core.init.CoreModuleIniter;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.TestServices;
import com.bytedance.ttgame.module.thanos.api.IRuleRequestCallback;
import com.bytedance.ttgame.module.thanos.api.IThanosService;
import com.bytedance.ttgame.module.thanos.api.ThanosPackageInfo;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The hot-update module as ModuleManager serves it: asking the update platform (a server on
 * 127.0.0.1) whether this app needs an upgrade under its own rule, and handing the answer on.
 */
@RunWith(RobolectricTestRunner.class)
public class ThanosServiceTest {
    /**
     * Started inside the test, so tearDown closes it only when it exists.
     */
    private LocalServer server;

    @After
    public void tearDown() throws Exception {
        TestServices.remove(IMainInternalService.class);
        if (server != null) {
            server.close();
        }
    }

    @Test
    public void ownRuleQueryAsksTheServerAndHandsOnItsAnswer() throws Exception {
        // The first reply, code 1, is the one the caller hears as -380002.
        AtomicReference<String> answer = new AtomicReference<>("{\"code\":1,\"message\":\"latest\"}");
        AtomicReference<String> request = new AtomicReference<>();
        server = new LocalServer(exchange -> {
            request.set(exchange.getRequestURI().getPath() + " " + read(exchange.getRequestBody()));
            return answer.get();
        });
        // Points the SDK's server URL at the local server before the service is fetched, so the
        // query goes there.
        ChannelConstants.GSDK_SERVER_URL = server.url();
        Application app = RuntimeEnvironment.getApplication();
        AppEnvironment.application = app;
        AppEnvironment.context = app;
        ModuleManager.INSTANCE.setAppContext(app);
        SdkConfig config = new SdkConfig();
        config.appId = "1234";
        // Set as channelOp; the request is expected to carry it as "channel".
        config.channelOp = "bsdk";
        config.packageName = app.getPackageName();
        config.rawConfig = new JSONObject().put("thanos", new JSONObject().put("saveSubChannel", false).put("testMode", false));
        SdkCoreData.getInstance().init(app, config, Collections.<String, Object>emptyMap());
        CoreModuleIniter.INSTANCE.initCache(app);
        CoreModuleIniter.INSTANCE.initAfterConfigReady(app);
        TestServices.put(IMainInternalService.class, TestServices.mainInternal(config, app));
        IThanosService thanos = ModuleManager.INSTANCE.getService(IThanosService.class);

        // Already on the latest version: the caller hears -380002.
        Result latest = query(thanos);
        assertNull(latest.packages);
        assertEquals(-380002, latest.error.getCode());
        // The recorded string is "path body"; the path has no space, so the text after the first
        // space is the JSON body.
        assertTrue(request.get(), request.get().startsWith("/gsdk/update_platform/valid "));
        JSONObject sent = new JSONObject(request.get().substring(request.get().indexOf(' ') + 1));
        assertEquals(1234, sent.getInt("aid"));
        assertEquals("bsdk", sent.getString("channel"));
        assertEquals(0, sent.getInt("force_full_apk"));

        // A store page to open (url type 3): one package the caller opens by its url.
        answer.set("{\"code\":0,\"data\":{\"url_type\":3,\"url\":\"https://store.example/game\"}}");
        Result store = query(thanos);
        assertNull(store.error);
        assertEquals(1, store.packages.size());
        // A url_type of 3 reaches the caller as one package with updateType 4 and the server's
        // url.
        assertEquals(4, store.packages.get(0).updateType);
        assertEquals("https://store.example/game", store.packages.get(0).url);

        // An upgrade without any address is refused as a failed request.
        answer.set("{\"code\":0,\"data\":{\"url_type\":1}}");
        // url_type 1 with no url is answered through onFiled with -380003 and the message "error
        // url".
        GSDKError refused = query(thanos).error;
        assertEquals(-380003, refused.getCode());
        assertEquals("error url", refused.getExtraErrorMessage());
    }

    /**
     * Both fields are null until a callback fires; query uses that to tell that no answer has come
     * yet.
     */
    private static final class Result {
        List<ThanosPackageInfo> packages;
        GSDKError error;
    }

    private static Result query(IThanosService thanos) throws InterruptedException {
        Result result = new Result();
        thanos.queryForOwnRule(new IRuleRequestCallback() {
            @Override
            public void onSuccess(int requestCode, int ruleType, List<ThanosPackageInfo> packages) {
                result.packages = packages;
            }

            @Override
            public void onFiled(GSDKError error) {
                result.error = error;
            }
        });
        // Sleeps 20 ms and idles the main looper each round, so callbacks posted to the main
        // thread run; the final assert fails with "no answer" if neither field was set in time.
        long end = System.currentTimeMillis() + 10_000;
        while (result.packages == null && result.error == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", result.packages != null || result.error != null);
        return result;
    }

    private static String read(InputStream in) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Reads until read returns -1 at the end of the stream, then decodes the bytes as
            // UTF-8; any exception comes back wrapped in an IllegalStateException.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
