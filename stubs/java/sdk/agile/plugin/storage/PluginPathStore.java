// Stand-in for the plugin framework (outside code, not served): where installed plugin versions lie.
package sdk.agile.plugin.storage;

import android.content.Context;

import java.io.File;

public class PluginPathStore {
    public final File root;

    public PluginPathStore(File root) {
        this.root = root;
    }

    public static PluginPathStore forApplication(Context context) {
        return new PluginPathStore(new File(context.getFilesDir(), "agileplugin"));
    }

    public String resolvePath(String pluginName, String versionCode) {
        return new File(new File(new File(root, pluginName), versionCode), "plugin.apk").getAbsolutePath();
    }
}
