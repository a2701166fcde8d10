/*
 * Holds relative cache directory names. Each joins the value LogBuilder.of gives for "wl_plugin",
 * the platform separator and a fixed subfolder name. LoadRequest resolves remotePluginCacheDir
 * under the application cache directory.
 */
package plugin.constants;

import java.io.File;

import app.util.LogBuilder;

public interface CachePaths {
    public static final String remotePluginCacheDir = LogBuilder.join(LogBuilder.of("wl_plugin"), File.separator, "remotePlugin_cache");//远程插件的根目录
    public static final String downloadCacheDir = LogBuilder.join(LogBuilder.of("wl_plugin"), File.separator, "download_cache");//下载缓存目录
    public static final String patchCacheDir = LogBuilder.join(LogBuilder.of("wl_plugin"), File.separator, "patch_cache");//补丁缓存目录
    public static final String wholeCacheDir = LogBuilder.join(LogBuilder.of("wl_plugin"), File.separator, "whole_cache");//全量插件缓存目录
}
