// Stand-in for the plugin framework (outside code, not served): knows the plugins the host ships
// (assets/agileplugin/<name>.plugin), installs the current version of one and creates its
// in-process Application, then reports to the install listener on the main thread.
package com.aliott.agileplugin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

import plugin.install.PluginInitListener;
import sdk.agile.plugin.info.PluginInfo;
import sdk.agile.plugin.info.PluginInitInfo;

public class AgilePluginManager {
    private static final AgilePluginManager INSTANCE = new AgilePluginManager();
    private final Map<String, AgilePlugin> plugins = new HashMap<>();

    public static AgilePluginManager instance() {
        return INSTANCE;
    }

    @SuppressLint("PrivateApi")
    static Context hostContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no host application", e);
        }
    }

    /** The plugin of that name, or null when the host ships no such plugin. */
    public synchronized AgilePlugin getPlugin(String pluginName) {
        AgilePlugin plugin = plugins.get(pluginName);
        if (plugin != null || pluginName == null) {
            return plugin;
        }
        Context context = hostContext();
        String assetPath = "agileplugin/" + pluginName + ".plugin";
        try {
            PluginInfo base = AgilePlugin.readInfo(context.getAssets().open(assetPath));
            base.path = "asset://" + assetPath;
            PluginInfo current = base;
            String installed = context.getSharedPreferences(AgilePlugin.PREFS, Context.MODE_PRIVATE).getString(pluginName, null);
            if (installed != null) {
                current = AgilePlugin.readInfo(new FileInputStream(installed));
                current.localPath = installed;
                current.path = base.path;
            }
            plugin = new AgilePlugin(pluginName, base, current);
        } catch (Exception e) {
            return null;
        }
        plugins.put(pluginName, plugin);
        return plugin;
    }

    /** Installs on the main thread's queue, as the install of a real plugin finishes later. */
    public void install(String pluginName, PluginInitListener listener, Object extra) {
        new Handler(Looper.getMainLooper()).post(() -> doInstall(pluginName, listener));
    }

    void doInstall(String pluginName, PluginInitListener listener) {
        PluginInitInfo info = new PluginInitInfo(pluginName);
        AgilePlugin plugin = getPlugin(pluginName);
        if (plugin == null) {
            info.errorCode = -2;
            info.errorMessage = "no such plugin: " + pluginName;
            listener.onInitFailure(info);
            return;
        }
        try {
            info.currentStep = PluginInitInfo.Step.LOAD;
            plugin.load();
            info.currentStep = PluginInitInfo.Step.DONE;
        } catch (Exception e) {
            info.errorCode = -1;
            info.errorMessage = String.valueOf(e);
            info.installTime = System.currentTimeMillis() - info.startTime;
            listener.onInitFailure(info);
            return;
        }
        info.installTime = System.currentTimeMillis() - info.startTime;
        listener.onInitSuccess(info);
    }
}
