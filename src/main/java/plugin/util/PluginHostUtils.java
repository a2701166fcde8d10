/*
 * Static helpers for a plugin host: they report device, network and codec facts, read version and
 * name data out of plugin APK files, and handle small file, token and text chores. The three
 * plugin readers share one pattern: resolve the archive's application class name, fall back to a
 * fixed class when none is found, load that class through a fresh DexClassLoader and ask the
 * resulting WLCGPluginInfo instance. Many methods catch failures, log them and return a default
 * such as false, -1 or an empty string, while the loader paths and recreateFile rethrow unchecked
 * through sneakyThrow. The class holds no state apart from its constants and the public static
 * cachedName field.
 */
package plugin.util;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.eldanex.bridge.WLCGPluginInfo;
import com.eldanex.gamesdk.entity.WLPluginInstallResult;
import com.eldanex.storage.GsonUtils;
import com.eldanex.storage.WLStorageFactory;

import dalvik.system.DexClassLoader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sdk.agile.plugin.info.PluginInitInfo;

public class PluginHostUtils {
    public static final String TAG = LogTag.wrapTag("WLUtils");

    public static String cachedName;

    /**
     * Mixed into both the encryption input and the hash input in buildToken.
     */
    private static final String AES_KEY = "YOUR_TOKEN_KEY";

    /**
     * Builds a flat string map describing the device and serializes it with GsonUtils; versionName
     * "1.2.0" gives clientVer "container_1.2.0", and osVer joins release and SDK level, as in
     * "13_33".
     */
    public static String buildDeviceInfoJson(String versionName) {
        Map<String, String> map = new HashMap<>();
        map.put("osCategory", "ANDROID");
        map.put("os", "Android");
        map.put("btype", Build.MODEL);
        map.put("clientVer", "container_" + versionName);
        map.put("osVer", Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT);
        map.put("isOneLine", "1");
        return GsonUtils.toJSONString(map);
    }

    /**
     * 通过context获取StorageProvider名称
     *
     * @param context context
     * @return provider名称
     */
    public static String getStorageProviderName(Context context) {
        return WLStorageFactory.getInstance().getStorageHostAppInfo(context).getProviderName();
    }

    /**
     * 固定返回false
     *
     * @return false
     */
    public static boolean isFeatureDisabled() {
        return false;
    }

    /**
     * Maps the active network to a small code: -1 when there is none, it is not connected, or any
     * lookup throws (for instance on a null context or without network-state permission); 1 for
     * Wi-Fi, 2 for mobile and 0 for any other connected type.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo networkInfo;
        try {
            networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isConnected()) {
                return -1;
            }
            switch (networkInfo.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return 1;
                case ConnectivityManager.TYPE_MOBILE:
                    return 2;
                default:
                    return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Concatenates a fixed prefix with board, brand, device, hardware, model, build ID, product,
     * release and serial with no separators; if reading any field throws, only the prefix is
     * returned.
     */
    public static String getDeviceInfo() {
        try {
            return "acme" + Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MODEL + Build.ID + Build.PRODUCT + Build.VERSION.RELEASE + Build.SERIAL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "acme";
    }

    /**
     * Grants read, write and execute to all users, since ownerOnly is false in each call. The &&
     * chain stops at the first setter that returns false, so later permissions are then left
     * untouched, and a failure is only logged, never reported to the caller.
     */
    public static void openFilePermission(File file) {
        if (file == null) {
            Log.w(TAG, "[openFilePermission] file is null");
            return;
        }
        try {
            if (file.setWritable(true, false)
                    && file.setReadable(true, false)
                    && file.setExecutable(true, false)) {
                Log.i(TAG, "[" + file.getAbsolutePath() + "] open permission success");
            } else {
                Log.w(TAG, "[" + file.getAbsolutePath() + "] open permission fail");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.w(TAG, "[" + file.getAbsolutePath() + "] open permission fail : " + e);
        }
    }

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            Log.w(TAG, "isNetworkConnected context is null");
            return false;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            }
            // Permission is checked before calling getActiveNetworkInfo, which throws a
            // SecurityException without ACCESS_NETWORK_STATE; lacking it, the method returns false
            // instead.
            boolean permission = PackageManager.PERMISSION_GRANTED
                    == context.getPackageManager().checkPermission(Manifest.permission.ACCESS_NETWORK_STATE,
                    context.getPackageName());
            if (permission) {
                NetworkInfo info = cm.getActiveNetworkInfo();
                if (info != null) {
                    return info.isConnected();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Loads the plugin's application class from the APK to ask its base version code. The cache
     * directory receives the optimized dex and the host class loader is the parent, so
     * WLCGPluginInfo resolves to the host's own interface and the cast can succeed. Each call
     * builds a new loader.
     */
    public static int getPluginBaseVersionCode(Application application, File apkFile) {
        String className = PackageInfoUtils.getFileApplicationName(application, apkFile);
        if (TextUtils.isEmpty(className)) {
            className = "com.eldanex.hotfix_sdk.HotFixApp";
        }
        DexClassLoader apkClassLoader = new DexClassLoader(apkFile.getAbsolutePath(), application.getCacheDir().getAbsolutePath(), null, application.getClassLoader());
        WLCGPluginInfo pluginInfo;
        try {
            // Any failure to load, instantiate or cast, including checked exceptions from
            // newInstance, is rethrown as is through sneakyThrow rather than wrapped.
            pluginInfo = (WLCGPluginInfo) apkClassLoader.loadClass(className).newInstance();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
        return pluginInfo.getPluginBaseVersionCode();
    }

    /**
     * Same loading path as getPluginBaseVersionCode, returning the plugin's version string
     * instead; the class is loaded anew on each call.
     */
    public static String getPluginFileVersion(Application application, File apkFile) {
        LogUtils2.debug(TAG, "getPluginFileVersion from:" + apkFile.getAbsolutePath());
        String className = PackageInfoUtils.getFileApplicationName(application, apkFile);
        if (TextUtils.isEmpty(className)) {
            className = "com.eldanex.hotfix_sdk.HotFixApp";
        }
        DexClassLoader apkClassLoader = new DexClassLoader(apkFile.getAbsolutePath(), application.getCacheDir().getAbsolutePath(), null, application.getClassLoader());
        WLCGPluginInfo pluginInfo;
        try {
            pluginInfo = (WLCGPluginInfo) apkClassLoader.loadClass(className).newInstance();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
        return pluginInfo.getPluginVersion();
    }

    /**
     * Prefers a string resource from the archive and only loads plugin code when that lookup fails
     * or yields an empty string.
     */
    public static String getPluginFilePluginName(Application application, File apkFile) {
        //优先读取strings.xml中的welink_plugin_name
        String pluginName = null;
        try {
            // Only the part before the first dot is kept, so "game.v2.apk" becomes "game"; this is
            // passed along when loading the archive's resources.
            String fileNameWithoutSuffix = apkFile.getName().split("\\.")[0];
            PackageInfo pi = PackageInfoUtils.getArchivePackageInfo(application, apkFile);
            Resources resources = PackageInfoUtils.loadArchiveResources(application, apkFile, fileNameWithoutSuffix);
            // getIdentifier returns 0 when the resource is absent, and getString(0) then throws,
            // which the catch below turns into the class-loading fallback.
            int pluginNameId = resources.getIdentifier("obrevo_plugin_name", "string", pi.packageName);
            pluginName = resources.getString(pluginNameId);
        } catch (Exception e) {
            e.printStackTrace();
            Log.w(TAG, "getPluginFilePluginName get string resource [obrevo_plugin_name] fail:" + e);
        }
        //读取不到时通过WLCGPluginInfo反射类获取
        if (TextUtils.isEmpty(pluginName)) {
            // On this fallback path loader failures are rethrown through sneakyThrow rather than
            // logged, so an unreadable archive ends in an exception here.
            String className = PackageInfoUtils.getFileApplicationName(application, apkFile);
            if (TextUtils.isEmpty(className)) {
                className = "com.eldanex.hotfix_sdk.HotFixApp";
            }
            DexClassLoader apkClassLoader = new DexClassLoader(apkFile.getAbsolutePath(), application.getCacheDir().getAbsolutePath(), null, application.getClassLoader());
            WLCGPluginInfo pluginInfo;
            try {
                pluginInfo = (WLCGPluginInfo) apkClassLoader.loadClass(className).newInstance();
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
            pluginName = pluginInfo.getPluginName();
        }
        return pluginName;
    }

    public static boolean isNetworkUrl(String url) {
        if (url != null) {
            url = url.toLowerCase();
            return url.startsWith("http") || url.startsWith("rtsp") || url.startsWith("mms");
        }
        return false;
    }

    /**
     * Copies fields from an init record into a new install result; success and its currentStep
     * must be non-null, since currentStep is stored by its enum constant name.
     */
    public static WLPluginInstallResult toInstallResult(PluginInitInfo success) {
        WLPluginInstallResult result = new WLPluginInstallResult(success.pluginName);
        result.installTime = success.installTime;
        result.timeInfo = success.getTimeInfo();
        result.pluginName = success.pluginName;
        result.repeatCount = success.repeatCount;
        result.currentStep = success.currentStep.name();
        return result;
    }

    /**
     * Takes a raw List so any element type can be checked; null and empty count alike.
     */
    public static final boolean isListEmpty(List list) {
        return list == null || list.isEmpty();
    }

    /**
     * Returns true for any existing path, even a plain file, without creating anything; otherwise
     * mkdirs builds every missing parent, and a false result or an exception is logged and
     * reported as false.
     */
    public static final boolean createDir(File dir) {
        if (dir.exists()) {
            return true;
        }
        boolean create = false;
        try {
            create = dir.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!create) {
            Log.w(TAG, "createDir[" + dir.getAbsolutePath() + "]" + "fail");
        }
        return create;
    }

    /**
     * Returns the result of File.delete; an exception thrown while deleting is logged and yields
     * false.
     */
    public static boolean deleteFile(File file) {
        try {
            return file.delete();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "deleteFile fail:" + file.getAbsolutePath());
        }
        return false;
    }

    /**
     * 校验文件md5值
     *
     * @param file            需要校验的文件destination
     * @param verifyMd5String 期望的md5值
     * @return 文件校验结果
     */
    public static boolean checkFileMd5(File file, String verifyMd5String) {
        // TextUtils.equals is case-sensitive, so the expected digest must match the letter case
        // Md5Utils produces, and two nulls compare as equal.
        String md5String = Md5Utils.md5File(file);
        return TextUtils.equals(md5String, verifyMd5String);
    }

    /**
     * Checks run in order null, existence, regular file, then non-zero length, and the first
     * failing check is logged at debug level; a directory or an empty file is rejected.
     */
    public static final boolean isAccessibleFile(File dest) {
        if (dest == null) {
            LogUtils2.debug(TAG, "isAccessableFile:file is null");
            return false;
        }
        if (!dest.exists()) {
            LogUtils2.debug(TAG, "isAccessableFile:file not exists");
            return false;
        }
        if (!dest.isFile()) {
            LogUtils2.debug(TAG, "isAccessableFile:file is not file");
            return false;
        }
        if (dest.length() <= 0) {
            LogUtils2.debug(TAG, "isAccessableFile:file length <=0");
            return false;
        }
        return true;
    }

    /**
     * The result of the delete is ignored; createNewFile then returns false if the file could not
     * be removed, and an IOException, for example from a missing parent directory, is rethrown
     * unchecked.
     */
    public static final boolean recreateFile(File file) {
        if (file.exists()) {
            file.delete();
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Returns true when obj is null so callers can bail out in one line, e.g. if (logIfNull(x,
     * "x")) return; the logged message is tip followed by " is null".
     */
    public static boolean logIfNull(Object obj, String tip) {
        if (obj == null) {
            Log.e(TAG, tip + " is null");
            return true;
        }
        return false;
    }

    /**
     * Encrypts url, the current millisecond time and AES_KEY with AesCipher, hashes the ciphertext
     * joined to the key and a fixed suffix with Md5Utils, and appends the same time, so the token
     * ends with its timestamp. If encryption throws, content stays null and string concatenation
     * puts the text "null" into the hash input.
     */
    public static String buildToken(String url) {
        String time = String.valueOf(System.currentTimeMillis());
        String content = null;
        try {
            content = AesCipher.aesEncrypt(url + time + AES_KEY, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String md5 = content + AES_KEY + "AcmeCorp";
        md5 = Md5Utils.md5(md5);
        return md5 + time;
    }

    /**
     * Closes any Closeable, ignoring null and logging rather than propagating exceptions from
     * close.
     */
    public static final void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Renders the full stack trace into a string; null gives a fixed message, and the finally
     * block closes both writers whether printing succeeds or not.
     */
    public static final String getStackTraceString(Throwable ex) {
        if (ex == null) {
            return "exception is null";
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        try {
            ex.printStackTrace(pw);
            return sw.toString();
        } catch (Exception e2) {
            return "getStackFromException has exception";
        } finally {
            pw.close();
            closeQuietly(sw);
        }
    }

    /**
     * Reports free bytes at path that apps may use. Before API 18 it multiplies block size by
     * available block count; the long cast makes the product 64-bit, so 4096 bytes times 1,000,000
     * blocks gives 4,096,000,000 instead of overflowing int's 2,147,483,647.
     */
    public static long getAvailableSpace(String path) {
        StatFs statFs = new StatFs(path);
        //noinspection deprecation
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            //noinspection deprecation
            return statFs.getBlockSize() * (long) statFs.getAvailableBlocks();
        } else {
            return statFs.getAvailableBytes();
        }
    }

    /**
     * Splits on & and then each pair on the first =, so "a=1&b=&c&d=x=y" gives a→1, b→null,
     * c→null, d→x=y, and a repeated key keeps its last value. A null input throws, only input made
     * solely of & characters returns null, and "" gives one entry with key "" and a null value.
     */
    public static Map<String, String> parseQueryParams(String queryParam) {
        String[] split = queryParam.split("&");
        if (split.length == 0) {
            return null;
        }
        Map<String, String> pluginParamMap = new HashMap<>();
        for (String s : split) {
            String[] params = s.split("=", 2);
            if (params.length == 2 && !params[1].isEmpty()) {
                pluginParamMap.put(params[0], params[1]);
            } else {
                //没有值的键映射为null
                pluginParamMap.put(params[0], null);
            }
        }
        return pluginParamMap;
    }

    /**
     * Returns the first line without its terminator; "" if opening or reading throws, and null for
     * an empty file, because readLine returns null at end of stream. Closing the BufferedReader
     * also closes the wrapped FileReader.
     */
    public static final String readFirstLine(File file) {
        String firstLine = "";
        BufferedReader br = null;
        FileReader fileReader = null;
        try {
            fileReader = new FileReader(file);
            br = new BufferedReader(fileReader);
            firstLine = br.readLine();
        } catch (Exception e) {
            Log.e(TAG, "readFileFirstLineContent:\n" + PluginHostUtils.getStackTraceString(e));
        } finally {
            PluginHostUtils.closeQuietly(br);
        }
        return firstLine;
    }

    /**
     * Replaces the file's contents with info, since FileWriter opens without append; errors,
     * including a missing parent directory, are logged and not thrown. Closing the BufferedWriter
     * closes the underlying FileWriter.
     */
    public static final void writeStringToFile(String info, File file) {
        BufferedWriter bw = null;
        try {
            bw = new BufferedWriter(new FileWriter(file));
            bw.write(info);
            bw.flush();
            LogUtils2.debug(TAG, "writContent2File success");
        } catch (Exception e) {
            Log.e(TAG, "writContent2File:\n" + PluginHostUtils.getStackTraceString(e));
        } finally {
            PluginHostUtils.closeQuietly(bw);
        }
    }

    /**
     * Compares the main looper with this thread's looper; a thread without a looper gets null from
     * myLooper and so reads as not main.
     */
    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * 序列化失败时返回"类名 toJSONString fail"
     *
     * @param object 序列化对象
     * @return json字符串
     */
    public static final String toJson(Object object) {
        // A null object yields an empty string rather than the JSON literal null.
        if (object == null) {
            return "";
        } else {
            String json;
            try {
                json = GsonUtils.toJSONString(object);
            } catch (Exception e) {
                e.printStackTrace();
                json = object.getClass().getSimpleName() + " toJSONString fail";
            }
            return json;
        }
    }

    /**
     * Scans every codec the platform lists, skipping encoders, and returns true at the first
     * decoder whose MIME types include video/hevc, ignoring case; below API 16, which lacks
     * MediaCodecList, or on any exception it returns false.
     */
    public static boolean supportsHevcDecoder() {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                return false;
            int numCodecs = MediaCodecList.getCodecCount();
            for (int i = 0; i < numCodecs; i++) {
                MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);

                if (codecInfo.isEncoder()) {
                    continue;
                }
                String[] types = codecInfo.getSupportedTypes();
                for (String type : types) {
                    if (type.equalsIgnoreCase("video/hevc")) {
                        Log.i("selectCodec", "SelectCodec : " + codecInfo.getName());
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // 不声明受检异常，原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call and the cast is erased, letting a checked
        // exception leave without a throws clause; the RuntimeException return type only lets
        // callers write throw sneakyThrow(e) so flow analysis sees the method end.
        throw (T) thrown;
    }
}
