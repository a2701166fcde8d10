/*
 * Runs a debug screen for the embedded web engine that opens only when the launching intent
 * carries a valid time-based token. Once open, it shows the loaded engine, version and MD5 values,
 * app ids, settings URL and user agent. It also lets the user toggle the custom engine, relaunch
 * the app, and toggle two flag files. The update button registers a check listener, fetches
 * settings and requests an update check. When the fetched target differs from the current core,
 * that listener resets settings, attaches a load listener and starts a download whose stages are
 * written to the log line through setLogString and showToast, which post to the log view.
 */
package com.bytedance.lynx.webview.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.lynx.R;
import com.bytedance.lynx.webview.TTWebSdk;
import com.bytedance.lynx.webview.sdkadapt.SdkAdaptInfo;
import com.bytedance.lynx.webview.util.HashUtil;
import com.bytedance.lynx.webview.util.StoragePaths;
import com.bytedance.lynx.webview.util.WebViewStats;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity holding the debug controls; all state is set up in onCreate after the token gate
 * passes.
 */
public class TTWebSDKDebug extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only after the token check passes; the runnables posted by setLogString and
     * showToast do nothing while it is null.
     */
    Context mContext;
    private TextView mBasicInfo;
    private Switch mUseTTWebView;

    /**
     * Kept as a field so every click of the pull button registers this same instance with
     * SettingsManager.
     */
    private SettingsManager.ClickThrottle mCheckUpdateListener;

    /**
     * Shows the load progress at startup, then update stages; it is also the view whose queue both
     * UI helpers post to.
     */
    private TextView mLogInfo;

    /**
     * Rebuilds the summary text from the loaded core, the stored upgrade target, app identity and
     * the settings URL; it runs once on create and again when an update is detected.
     */
    private void updateBasicInfo() {
        // As in every method here, a non-null result from PatchProxy.proxy ends the method before
        // its own body runs.
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "772b7609ff17332789794ecdfc4edf71") != null) {
            return;
        }
        String sdkVersion = SdkAdaptInfo.sdkVersion;
        // The label comes from whether the custom engine's library is loaded at runtime, not from
        // the stored switch setting.
        String run = SdkBridge.isTtWebViewLoaded() ? "TTWebView_loadso" : "System_WebView";
        String version = SdkBridge.getCore().getVersion();
        String soMd5 = SdkBridge.getCore().getSettings().getSoMd5();
        String string = DynamicWindowManager.getInstance().getString("sdk_upto_so_md5");
        String string2 = DynamicWindowManager.getInstance().getString("sdk_upto_so_versioncode");
        SettingsManager instance = SettingsManager.getInstance();
        // A builder is installed only when none exists, so the URL fallback below can read it;
        // getBuilder may still return null, in which case cachedUrl stays null.
        if (instance.getBuilder() == null) {
            instance.setBuilder(getBuilder());
        }
        String cachedUrl = SettingsManager.getCachedUrl();
        if (cachedUrl == null && instance.getBuilder() != null) {
            cachedUrl = instance.getBuilder().getUrl();
        }
        String deviceId;
        String appId;
        // A missing provider and a missing AppInfo both fall back to app id 0 and an all-zero
        // device id, so neither value reaches the format as null.
        if (SdkBridge.getAppInfoProvider() != null) {
            AppInfo info = SdkBridge.getAppInfoProvider().getAppInfo();
            if (info == null) {
                appId = "0";
                deviceId = "00000000";
            } else {
                appId = info.getAppId();
                deviceId = info.getDeviceId();
            }
        } else {
            appId = "0";
            deviceId = "00000000";
        }
        // Ten placeholders are filled in order: runtime label, core version, current so MD5,
        // target version code, target MD5, SDK version, did, aid, URL and user agent.
        this.mBasicInfo.setText(String.format("%s : %s\ncurSoMd5 : %s\nuptSoVersion : %s\nuptoSoMd5 : %s\nSDK version : %s\ndid : %s\naid : %s\nurl : %s\nua : %s", run, version, soMd5, string2, string, sdkVersion, deviceId, appId, cachedUrl, TTWebSdk.getUserAgentString()));
    }

    /**
     * Gates the page on the token extra, then wires each control: the core switch, the relaunch
     * button, the update check, and two flag-file switches.
     */
    protected void onCreate(Bundle bundle) {
        if(PatchProxy.proxy(new Object[]{ bundle }, this, changeQuickRedirect, false, "51b0b467e0a4af5f7e49fa148fd0f5e3") != null) {
            return;
        }
        super.onCreate(bundle);
        // A missing or empty token closes the page before any view is inflated.
        String stringExtra = getIntent().getStringExtra("token");
        if (TextUtils.isEmpty(stringExtra)) {
            finish();
            return;
        }
        // The page only opens when the token matches the MD5 of the current time bucket
        String str = "";
        try {
            // Integer division groups time into buckets of 10,000,000 ms; for example, 25,000,000
            // ms gives "2", and every time from 20,000,000 to 29,999,999 ms hashes to the same
            // token.
            byte[] bytes = String.valueOf(System.currentTimeMillis() / 10000000).getBytes("utf-8");
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(bytes);
            str = HashUtil.toHex(instance.digest());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!str.equals(stringExtra)) {
            finish();
            return;
        }
        this.mContext = this;
        setContentView(R.layout.ttwebview_debug_page);
        this.mBasicInfo = (TextView) findViewById(R.id.version_info);
        this.mLogInfo = (TextView) findViewById(R.id.log_info);
        this.mLogInfo.setText("内核加载进度:" + WebViewStats.getLoadProgress());
        this.mUseTTWebView = (Switch) findViewById(R.id.use_ttwebview);
        Button button = (Button) findViewById(R.id.reboot);
        final Button button2 = (Button) findViewById(R.id.pull_ttwebview);
        final SettingsManager instance2 = SettingsManager.getInstance();
        updateBasicInfo();
        // The switch starts from the stored setting, and each click writes its new checked state
        // straight back.
        boolean isUseTtWebView = SdkBridge.getCore().getSettings().isUseTtWebView();
        this.mUseTTWebView.setChecked(isUseTtWebView);
        this.mUseTTWebView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if(PatchProxy.proxy(new Object[]{ view }, this, changeQuickRedirect, false, "234cd1d3dd3cd225ee61e747ce15fd62") != null) {
                    return;
                }
                SdkBridge.getCore().getSettings().setUseTtWebView(((Switch) view).isChecked());
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            void exitApp() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b14b2bccef433f17af5fc6fc9398f9f9") != null) {
                    return;
                }
                System.exit(0);
            }

            public void onClick(View view) {
                if(PatchProxy.proxy(new Object[]{ view }, this, changeQuickRedirect, false, "44e1869ca889d8358651f20f3df14780") != null) {
                    return;
                }
                // The relaunch work is handed to SdkBridge.postRelaunch; when it runs, it starts
                // the app's launcher activity, releases the encoder singleton, then ends the
                // process.
                SdkBridge.postRelaunch(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void run() {
                        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3262248df37392fe6dd285328420956c") != null) {
                            return;
                        }
                        Intent launchIntentForPackage = TTWebSDKDebug.this.mContext.getPackageManager().getLaunchIntentForPackage(TTWebSDKDebug.this.mContext.getPackageName());
                        if (launchIntentForPackage != null) {
                            // FLAG_ACTIVITY_CLEAR_TOP
                            launchIntentForPackage.addFlags(67108864);
                        }
                        TTWebSDKDebug.this.mContext.startActivity(launchIntentForPackage);
                        AvcVideoEncoder.getInstance().release();
                        exitApp();
                    }
                });
            }
        });
        // Compares the fetched upgrade target with the core's current version code and MD5; an
        // equal pair means up to date, and any difference starts a reset and re-download.
        this.mCheckUpdateListener = new SettingsManager.ClickThrottle() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.bytedance.lynx.webview.internal.SettingsManager.ClickThrottle
            public void onResult(JSONObject jSONObject, boolean z) {
                if(PatchProxy.proxy(new Object[]{ jSONObject, new Byte(z ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, "48dd8a80cd941c63601f7eec5270d5fe") != null) {
                    return;
                }
                String soVersionCode = SdkBridge.getCore().getSettings().getSoVersionCode();
                String soMd52 = SdkBridge.getCore().getSettings().getSoMd5();
                String str;
                String uptoSoMd5;
                try {
                    // getString throws if either key is missing, which ends handling with an error
                    // toast before any state changes.
                    str = jSONObject.getString("sdk_upto_so_versioncode");
                    uptoSoMd5 = jSONObject.getString("sdk_upto_so_md5");
                } catch (JSONException e) {
                    TTWebSDKDebug.this.showToast("读取配置出错:" + e.toString());
                    return;
                }
                // Both values must match; for example, the same version code with a different MD5
                // still counts as an update.
                if (soVersionCode.equals(str) && soMd52.equals(uptoSoMd5)) {
                    TTWebSDKDebug.this.showToast("已经是最新版本。");
                } else {
                    TTWebSDKDebug.this.showToast("检查到有更新");
                    TTWebSDKDebug.this.updateBasicInfo();
                    TTWebSDKDebug.this.setLogString("检查到有更新");
                    // Stored core settings are reset and the SdkBridge callback is cleared before
                    // this page's load listener is attached for the download started below.
                    SdkBridge.getCore().getSettings().reset();
                    SdkBridge.setCallback(null);
                    SdkBridge.getLoader().setLoadListener(new TTWebSdk.LoadListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // com.bytedance.lynx.webview.TTWebSdk.LoadListener
                        public void onDownloadProgress(long downloaded, long total) {
                            if(PatchProxy.proxy(new Object[]{ new Long(downloaded), new Long(total) }, this, changeQuickRedirect, false, "e96643d939930e7a42ac3300a9eaefc2") != null) {
                                return;
                            }
                            TTWebSDKDebug tTWebSDKDebug = TTWebSDKDebug.this;
                            // Multiplying before dividing keeps precision in long arithmetic: 512
                            // of 2048 bytes gives 51200 / 2048 = 25%.
                            tTWebSDKDebug.setLogString("内核下载进度 " + ((downloaded * 100) / total) + "%");
                        }

                        @Override // com.bytedance.lynx.webview.TTWebSdk.LoadListener
                        public void onDex2Oat() {
                            if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "76ef75b1e7ceeed411c343bbcd911a1f") != null) {
                                return;
                            }
                            TTWebSDKDebug.this.setLogString("内核开始编译");
                        }

                        @Override // com.bytedance.lynx.webview.TTWebSdk.LoadListener
                        public void onDecompress() {
                            if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "03be30e9d59c512389667ce2a262fd1c") != null) {
                                return;
                            }
                            TTWebSDKDebug.this.setLogString("内核开始解压");
                        }

                        @Override // com.bytedance.lynx.webview.TTWebSdk.LoadListener
                        public void onSuccess() {
                            if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "05648fc7632beed8a2660af952507b4e") != null) {
                                return;
                            }
                            // Both onSuccess and onFail clear the updating flag that was raised
                            // before the download was posted.
                            DynamicWindowManager.setUpdating(false);
                            TTWebSDKDebug.this.setLogString("内核升级成功请重启.");
                        }

                        @Override // com.bytedance.lynx.webview.TTWebSdk.LoadListener
                        public void onFail(int i, String str) {
                            if(PatchProxy.proxy(new Object[]{ new Integer(i), str }, this, changeQuickRedirect, false, "d3cbc64f47b765dd28d429b8a7f6d855") != null) {
                                return;
                            }
                            DynamicWindowManager.setUpdating(false);
                            TTWebSDKDebug tTWebSDKDebug = TTWebSDKDebug.this;
                            tTWebSDKDebug.setLogString("内核加载失败" + i + " msg " + str);
                        }
                    });
                    // A one-shot listener that logs the first settings result after the reset and
                    // then unregisters itself.
                    SettingsManager.ClickThrottle settingsListener = new SettingsManager.ClickThrottle() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // com.bytedance.lynx.webview.internal.SettingsManager.ClickThrottle
                        public void onResult(JSONObject jSONObject, boolean z) {
                            if(PatchProxy.proxy(new Object[]{ jSONObject, new Byte(z ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, "26f2e2a01dab63bec18b146b366080c8") != null) {
                                return;
                            }
                            TTWebSDKDebug.this.setLogString("setting拉取成功, 开始下载");
                            instance2.removeListener(this);
                        }
                    };
                    instance2.addListener(settingsListener);
                    // The updating flag is raised before the download is posted, and the zero
                    // delay queues startDownload through SdkBridge rather than calling it inline.
                    DynamicWindowManager.setUpdating(true);
                    SdkBridge.postDelayed(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void run() {
                            if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "9e73de8f0b331ef91fd0fb90013106c4") != null) {
                                return;
                            }
                            TTWebSDKDebug.this.setLogString("重新拉正常setting, 准备下载");
                            DynamicWindowManager.getInstance().startDownload();
                        }
                    }, 0);
                }
                // Unregisters this check listener after an up-to-date or update result; the JSON
                // error path returns before reaching this line.
                instance2.removeListener(this);
            }
        };
        button2.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if(PatchProxy.proxy(new Object[]{ view }, this, changeQuickRedirect, false, "a690c50625f667b27c5c047fc41d0bdd") != null) {
                    return;
                }
                // Clears the log, then registers the check listener before fetching settings so
                // the fetched result can reach it, and finally asks for an update check.
                TTWebSDKDebug.this.setLogString("");
                instance2.registerCheckUpdateListener(TTWebSDKDebug.this.mCheckUpdateListener);
                instance2.fetchSettings(null);
                instance2.checkUpdate();
            }
        });
        final Switch useBoe = (Switch) findViewById(R.id.use_boe);
        // The switch mirrors whether this flag file exists; the file's presence is the setting
        // itself.
        final File file = new File(StoragePaths.getBoeFlagDir(), "melveren_boe.flag");
        useBoe.setChecked(file.exists());
        useBoe.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if(PatchProxy.proxy(new Object[]{ view }, this, changeQuickRedirect, false, "828e349c9a013ca587eda252ff65f500") != null) {
                    return;
                }
                boolean isChecked = ((Switch) view).isChecked();
                boolean z = false;
                try {
                    if (isChecked) {
                        // createNewFile returns false when the file already exists, and delete
                        // returns false when it is absent; either false result, or an exception,
                        // shows a toast and resyncs the switch to the file's real state.
                        z = file.createNewFile();
                    } else {
                        z = file.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!z) {
                    TTWebSDKDebug.this.showToast("modify melveren_boe.flag failed");
                    useBoe.setChecked(file.exists());
                }
            }
        });
        final Switch enableNetlog = (Switch) findViewById(R.id.enable_netlog);
        // The presence of this command-line file turns netlog on, and its contents are the
        // switches written below.
        final File file2 = new File(StoragePaths.getCommandLineDir(), "webview-command-line");
        enableNetlog.setChecked(file2.exists());
        enableNetlog.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if(PatchProxy.proxy(new Object[]{ view }, this, changeQuickRedirect, false, "df5f152b717ce5bcb7c3b304cb3c8472") != null) {
                    return;
                }
                boolean isChecked = ((Switch) view).isChecked();
                boolean z = false;
                try {
                    if (isChecked) {
                        boolean createNewFile = file2.createNewFile();
                        String packageName = view.getContext().getPackageName();
                        // The package name fills all four placeholders, placing the net log and
                        // the SSL key log under the app's data directory.
                        String format = String.format("_ --log-net-log=\"/data/user/0/%s/app_webviewbytedance_%s/netlog.json\" --net-log-capture-mode=\"Everything\" --ssl-key-log-file=\"/data/user/0/%s/app_webviewbytedance_%s/ssl_log.txt\"", packageName, packageName, packageName, packageName);
                        // FileOutputStream replaces any earlier contents with this single line.
                        FileOutputStream fileOutputStream = new FileOutputStream(file2);
                        fileOutputStream.write(format.getBytes(StandardCharsets.UTF_8));
                        fileOutputStream.close();
                        // Success is taken from createNewFile, so if the file already existed its
                        // contents are rewritten but the failure toast below still shows.
                        z = createNewFile;
                    } else {
                        z = file2.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!z) {
                    TTWebSDKDebug.this.showToast(isChecked ? "enable netlog failed." : "disable netlog failed.");
                    enableNetlog.setChecked(file2.exists());
                }
            }
        });
    }

    /**
     * Replaces the log line with an update-prefixed message; posting to mLogInfo lets loader and
     * settings callbacks change the view on the UI thread.
     */
    private void setLogString(String str) {
        if(PatchProxy.proxy(new Object[]{ str }, this, changeQuickRedirect, false, "b8cc4cf9b22f20ef83b87ab2966c7c3e") != null) {
            return;
        }
        this.mLogInfo.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0ebf8bcb0a5c36fb9870341a41d6e82d") != null) {
                    return;
                }
                if (TTWebSDKDebug.this.mContext != null) {
                    TTWebSDKDebug.this.mLogInfo.setText("内核更新:" + str);
                }
            }
        });
    }

    /**
     * Shows a short toast, posted the same way as setLogString so callbacks off the UI thread can
     * call it.
     */
    private void showToast(final String str) {
        if(PatchProxy.proxy(new Object[]{ str }, this, changeQuickRedirect, false, "1b093e71c73d4a316264e6acb45a7be5") != null) {
            return;
        }
        this.mLogInfo.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "edd6e52e07c15bec0888ed9a00e64699") != null) {
                    return;
                }
                if (TTWebSDKDebug.this.mContext != null) {
                    Toast.makeText(TTWebSDKDebug.this.mContext, str, 0).show();
                }
            }
        });
    }

    /**
     * Returns SettingsManager's existing builder if there is one; otherwise it builds one from
     * AppInfo, returning null when the provider or its info is missing.
     */
    private SettingsManager.SettingsBuilder getBuilder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d641e7c9e5957f72fa72a37f00a37dca");
        if (proxy != null) {
            return (SettingsManager.SettingsBuilder) proxy.result;
        }
        SettingsManager instance = SettingsManager.getInstance();
        if (instance.getBuilder() != null) {
            return instance.getBuilder();
        }
        AppInfoProvider appInfoProvider = SdkBridge.getAppInfoProvider();
        if (appInfoProvider == null) {
            return null;
        }
        // The two stats record how far setup got: one once a provider exists, the other once the
        // provider yields AppInfo.
        WebViewStats.record(CachedTicket.InitSetting_has_appInfo);
        AppInfo info = appInfoProvider.getAppInfo();
        if (info == null) {
            return null;
        }
        WebViewStats.record(CachedTicket.InitSetting_has_miniappInfo);
        String appId = info.getAppId();
        String channel = info.getChannel();
        String updateVersionCode = info.getUpdateVersionCode();
        String deviceId = info.getDeviceId();
        return new SettingsManager.SettingsBuilder().setAppId(appId).setChannel(channel).setVersionCode(updateVersionCode).setDeviceId(deviceId);
    }
}
