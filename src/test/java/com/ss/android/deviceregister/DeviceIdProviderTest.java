package com.ss.android.deviceregister;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.core.init.CoreModuleIniter;
import com.bytedance.ttgame.core.init.SdkEngineCallback;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.ss.android.deviceregister.base.PrefsStore;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdProviderTest {
    /** The vendor's identity provider as a Nubia phone has it. */
    public static class NubiaIdentity extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle answer = new Bundle();
            answer.putInt("code", "getOAID".equals(method) ? 0 : 1);
            answer.putString("id", "nubia-oaid-1");
            return answer;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void registerAtStartReadsTheVendorIdThroughTheProviderTheRomPicks() throws Exception {
        ShadowBuild.setManufacturer("nubia");
        Application app = RuntimeEnvironment.getApplication();
        ModuleManager.INSTANCE.setAppContext(app);
        SdkConfig config = new SdkConfig();
        config.appId = "1128";
        config.channel = "bsdk";
        config.packageName = app.getPackageName();
        SdkCoreData.getInstance().init(app, config, Collections.<String, Object>emptyMap());
        CoreModuleIniter.INSTANCE.initCache(app);
        CoreModuleIniter.INSTANCE.initAfterConfigReady(app);
        CoreModuleIniter.INSTANCE.initDid(app, new ICallback<SdkEngineCallback>() {
            @Override
            public void onSuccess(SdkEngineCallback value) {
            }

            @Override
            public void onFailed(SdkEngineCallback value) {
            }
        });
        SharedPreferences prefs = PrefsStore.getPreferences(app);
        // No identity provider on this phone: the Nubia provider finds no client and gives no id.
        awaitOaid(prefs);
        assertEquals("Nubia", prefs.getString("oaid_provider", null));
        assertEquals("", prefs.getString("oaid", null));

        prefs.edit().clear().commit();
        Robolectric.setupContentProvider(NubiaIdentity.class, "cn.nubia.identity");
        DeviceRegisterManager.init(app);
        awaitOaid(prefs);
        assertEquals("nubia-oaid-1", prefs.getString("oaid", null));
    }

    private static void awaitOaid(SharedPreferences prefs) throws InterruptedException {
        for (int i = 0; i < 100 && !prefs.contains("oaid"); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
