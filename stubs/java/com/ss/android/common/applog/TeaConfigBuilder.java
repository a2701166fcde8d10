// Stand-in for the analytics / device-registration SDK (outside code; its server is the product backend): only the members the SDK calls.
package com.ss.android.common.applog;

import android.content.Context;
import com.ss.android.common.AppContext;

public class TeaConfigBuilder {
    /** Reports how long reading the advertising id took. */
    public interface GaidMonitor {
        void onGaidResult(long cost, boolean limitTrack, boolean succeed);
    }

    /** Whether analytics payloads are encrypted; the stand-in sends nothing, so it only keeps the answer. */
    public interface EncryptConfig {
        boolean isEncrypt();
    }

    private final Context context;
    private final UrlConfig urlConfig;
    private final AppContext appContext;
    private boolean anonymous;

    private TeaConfigBuilder(Context context, UrlConfig urlConfig, AppContext appContext) {
        this.context = context;
        this.urlConfig = urlConfig;
        this.appContext = appContext;
    }

    public static TeaConfigBuilder create(Context context, boolean autoActive, UrlConfig urlConfig, AppContext appContext) {
        return new TeaConfigBuilder(context, urlConfig, appContext);
    }

    public TeaConfigBuilder setEncryptConfig(EncryptConfig encryptConfig) {
        return this;
    }

    public TeaConfigBuilder setReleaseBuild(String releaseBuild) {
        return this;
    }

    public TeaConfigBuilder setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
        return this;
    }

    public TeaConfigBuilder setGaidTimeOut(long timeoutMs) {
        return this;
    }

    /** No advertising id is read here, so the monitor never hears anything. */
    public TeaConfigBuilder setGaidMonitor(GaidMonitor monitor) {
        return this;
    }

    public TeaConfig build() {
        return new TeaConfig(context, appContext, urlConfig, anonymous);
    }
}
