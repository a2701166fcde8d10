// Stand-in for the plugin framework (outside code, not served): what the framework knows of one
// plugin version. path is the built-in copy ("asset://..."), localPath the installed file.
package sdk.agile.plugin.info;

public class PluginInfo {
    public String pluginName;
    public String versionCode;
    public String versionName;
    public String applicationClass;
    public String path;
    public String localPath;
    public String packageMd5;
    public String pluginVersion;

    public String describe() {
        return "PluginInfo{pluginName=" + pluginName + ", versionCode=" + versionCode + ", versionName=" + versionName
                + ", path=" + path + ", localPath=" + localPath + ", pluginVersion=" + pluginVersion + "}";
    }
}
