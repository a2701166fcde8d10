// Stand-in for the plugin framework (outside code, not served). A plugin "package" here is a
// properties file (name, versionCode, versionName, application = the in-process class that plays
// the plugin's Application). The built-in version ships in the host's assets under
// agileplugin/<name>.plugin; installed versions are copied to <filesDir>/agileplugin/<name>/<code>/.
package com.aliott.agileplugin;

import android.app.Application;
import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import sdk.agile.plugin.info.PluginInfo;
import sdk.agile.plugin.storage.PluginPathStore;

public class AgilePlugin {
    static final String PREFS = "agileplugin";

    final String pluginName;
    final PluginInfo basePluginInfo;
    private PluginInfo mPluginInfo;
    Application application;

    AgilePlugin(String pluginName, PluginInfo basePluginInfo, PluginInfo current) {
        this.pluginName = pluginName;
        this.basePluginInfo = basePluginInfo;
        this.mPluginInfo = current;
    }

    public String getPluginName() {
        return pluginName;
    }

    public String getVersionCode() {
        return mPluginInfo.versionCode;
    }

    public String getVersionName() {
        return mPluginInfo.versionName;
    }

    public PluginInfo getPluginInfo() {
        return mPluginInfo;
    }

    public Application getApplication() {
        return application;
    }

    public String getApkFilePath() {
        return PluginPathStore.forApplication(AgilePluginManager.hostContext()).resolvePath(pluginName, mPluginInfo.versionCode);
    }

    /** Installs the plugin file at path as the current version; false when it is not this plugin's. */
    public synchronized boolean update(String path) {
        try {
            PluginInfo info = readInfo(new FileInputStream(path));
            if (!pluginName.equals(info.pluginName)) {
                return false;
            }
            info.localPath = path;
            info.path = basePluginInfo.path;
            mPluginInfo = info;
            copy(new FileInputStream(path), new File(getApkFilePath()));
            AgilePluginManager.hostContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(pluginName, getApkFilePath()).commit();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Drops the installed versions and goes back to the built-in one. */
    public synchronized boolean resetVersion() {
        mPluginInfo = basePluginInfo;
        return AgilePluginManager.hostContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(pluginName).commit();
    }

    /** Copies the current version into place (when needed) and creates the plugin's Application. */
    synchronized void load() throws Exception {
        File apk = new File(getApkFilePath());
        if (!apk.exists()) {
            InputStream in = mPluginInfo.localPath != null ? new FileInputStream(mPluginInfo.localPath)
                    : AgilePluginManager.hostContext().getAssets().open(mPluginInfo.path.replace("asset://", ""));
            copy(in, apk);
        }
        if (application == null || !application.getClass().getName().equals(mPluginInfo.applicationClass)) {
            application = (Application) Class.forName(mPluginInfo.applicationClass).getDeclaredConstructor().newInstance();
            application.onCreate();
        }
    }

    static PluginInfo readInfo(InputStream in) throws IOException {
        Properties properties = new Properties();
        try (InputStream input = in) {
            properties.load(input);
        }
        PluginInfo info = new PluginInfo();
        info.pluginName = properties.getProperty("name");
        info.versionCode = properties.getProperty("versionCode");
        info.versionName = properties.getProperty("versionName");
        info.applicationClass = properties.getProperty("application");
        info.pluginVersion = info.versionCode;
        return info;
    }

    static void copy(InputStream in, File target) throws IOException {
        target.getParentFile().mkdirs();
        try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }
}
