/*
 * Static entry point for the monitoring SDK. init stores the application context and config,
 * pushes the config's switches, intervals, app id and region to the native gpm library, then
 * starts that library with the app cache directory. Device and usage getters delegate to utility
 * classes, and the log methods replace null strings with empty ones before forwarding to native
 * recorders under two fixed scene names. The upload, notify and logd/loge/logw helpers route
 * through callbacks held by the stored config and have no effect before init. Every method first
 * consults the patch proxy and returns early on a non-null result.
 */
package com.bytedance.frameworks.gpm;

import android.content.Context;

import com.bytedance.frameworks.gpm.util.AppInfoUtil2;
import com.bytedance.frameworks.gpm.util.CPUUtil;
import com.bytedance.frameworks.gpm.util.DeviceInfo2;
import com.bytedance.frameworks.gpm.util.GpuUtil;
import com.bytedance.frameworks.gpm.util.RAMUtil;
import com.bytedance.frameworks.gpm.util.RomUtil;
import com.bytedance.frameworks.gpm.util.ThreadUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class GPMMonitor {
    /**
     * Shared by every static method and set only by init. While these are null, context-based
     * getters pass null on and config-based helpers return without calling back.
     */
    private static Context context = null;
    private static GPMConfig config = null;
    private static final String LOG_TAG = "gpm";

    /**
     * These are the two target scenes. The two-argument logGlobalInfo overloads write to both,
     * logSceneInfo, logSceneStart and logSceneEnd write only to SDK_SCENE, and logSceneReport
     * writes only to SDK_SCENE_REPORT.
     */
    private final static String SDK_SCENE = "sdk_scene";
    private final static String SDK_SCENE_REPORT = "sdk_scene_report";

    /**
     * Each device getter below has the same shape: a non-null patch result wins, otherwise the
     * value comes straight from the utility class, with no caching here.
     */
    public static String getDeviceBrand(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "a680789ef2e8b1f0c81baa4287ebf0dc");
        if(proxyResult != null){
            return (String)proxyResult.result;
        }
        return DeviceInfo2.getBrand();
    }

    public static String getDeviceModel(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "d2d6325b43b8e3ba774524bc184b7f41");
        if(proxyResult != null){
            return (String)proxyResult.result;
        }
        return DeviceInfo2.getModel();
    }

    public static String getOS(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "d9ec70ed935dfb64fc9cc91f280e26a9");
        if(proxyResult != null){
            return (String)proxyResult.result;
        }
        return DeviceInfo2.getOsName();
    }

    public static String getOSVersion(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "fb2a8eaac7e5cf7b0f5000d667d0f7a0");
        if(proxyResult != null){
            return (String)proxyResult.result;
        }
        return DeviceInfo2.getOsVersion();
    }

    /**
     * Reads the static context, so a call before init passes null to AppInfoUtil2; the same holds
     * for getAppVersion and getMemoryUsage.
     */
    public static int getBuildVersion(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "ad344b176fd8a4960e0c4b11a91c460b");
        if(proxyResult != null){
            return (Integer)proxyResult.result;
        }
        return AppInfoUtil2.getBuildVersion(context);
    }

    public static String getAppVersion(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "f68384d6acadf40c9c2ca4c32d94d28b");
        if(proxyResult != null){
            return (String)proxyResult.result;
        }
        return AppInfoUtil2.getAppVersion(context);
    }

    public static String getSDKVersion(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "38ed7d27f4ea382e091653d3dfb8c7af");
        if(proxyResult != null){
            return (String)proxyResult.result;
        }
        return AppInfoUtil2.getSDKVersion();
    }

    public static int getCPUMaxFreq(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "05ac3a2dccc2e9fe810059324cab0c71");
        if(proxyResult != null){
            return (Integer)proxyResult.result;
        }
        return CPUUtil.getMaxCpuFreq();
    }

    public static int getCPUCores(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "92679bb18d4e91e02ecd88d279b4cd67");
        if(proxyResult != null){
            return (Integer)proxyResult.result;
        }
        return CPUUtil.getCpuCoreCount();
    }

    public static String getCPUModel(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "1b6191736024c40aa12d05e576c5a0d2");
        if(proxyResult != null){
            return (String)proxyResult.result;
        }
        return CPUUtil.getCpuHardware();
    }

    public static String getGPUVendor(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "d824015d67c002d2bfd2e6ebfb031919");
        if(proxyResult != null){
            return (String)proxyResult.result;
        }
        return GpuUtil.getGpuVendor();
    }

    public static String getGPUModel(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "c3916ba0b2b8aa18969f8211a29772b5");
        if(proxyResult != null){
            return (String)proxyResult.result;
        }
        return GpuUtil.getGpuModel();
    }

    public static String getGLExtensions(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "66e19e32f3b05a2fa72df19a7eae1bb9");
        if(proxyResult != null){
            return (String)proxyResult.result;
        }
        return GpuUtil.getGlExtensions();
    }

    public static int getRAMSize(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "08dff11c24268e7e91976581b936a34c");
        if(proxyResult != null){
            return (Integer)proxyResult.result;
        }
        return RAMUtil.getTotalMemory();
    }

    public static int getROMSize(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "72635c2a100df9ffece4b267cead8add");
        if(proxyResult != null){
            return (Integer)proxyResult.result;
        }
        return RomUtil.getRomSize();
    }

    public static int getROMSizeAvail(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "dc21f8615e7a70fa11fd3f450b39c376");
        if(proxyResult != null){
            return (Integer)proxyResult.result;
        }
        return RomUtil.getRomSizeAvail();
    }

    public static String getResolution(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "e2edde72339bac422f45e377caf0a8e3");
        if(proxyResult != null){
            return (String)proxyResult.result;
        }
        return DeviceInfo2.getScreenResolution();
    }

    /**
     * Rejects null arguments with IllegalArgumentException and keeps the application context
     * rather than ctx itself, so an Activity passed here is not retained. Calling it again
     * replaces the config and pushes every setting once more.
     */
    public static void init(Context ctx, GPMConfig cfg) {
        if(PatchProxy.proxy(new Object[]{ctx,cfg}, null, changeQuickRedirect, true, "92233d9ce5aa4832a173db6436055290") != null){
            return;
        }
        if (ctx == null || cfg == null) {
            throw new IllegalArgumentException("Must set non null context and config");
        }

        context = ctx.getApplicationContext();
        config = cfg;

        // All settings are pushed before cxxInit, and they are read only here, so later edits to
        // cfg are not resent.
        cxxSetSwitch(config.getFPSSwitch(), config.getCPUSwitch(), config.getMemorySwitch(), config.getThreadSwitch());
        cxxSetInterval(config.getCpuInterval(), config.getMemoryInterval(), config.getThreadInterval());
        // Region is sent as its ordinal, so SINGAPORE goes as 1; getRegion() must not be null, or
        // this line throws NullPointerException.
        cxxSetAPP(config.getAID(), config.getRegion().ordinal());
        // Native code is given the app cache directory, taken from the application context.
        cxxInit(context.getCacheDir().getAbsolutePath());

        // Recorded after cxxInit through the two-argument overload, so is_test lands in both
        // sdk_scene and sdk_scene_report as 1 or 0.
        logGlobalInfo("is_test", config.isTest() ? 1 : 0);
    }

    public static GPMConfig getConfig() {
        return config;
    }

    // sync http request
    public static String syncHttpRequest(String url, String method, String requestBody, String headers) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url,method,requestBody,headers}, null, changeQuickRedirect, true, "cb1ae668192f34beed6c013c9a4ba222");
        if(proxyResult != null){
            return (String)proxyResult.result;
        }
        // All four strings are passed unchanged to HttpUtil.get, including method, and its return
        // value is passed back as is.
        return HttpUtil.get(url, method, requestBody, headers);
    }

    public static String getCPUUsage(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "4128f825a8685236fe039b5517326257");
        if(proxyResult != null){
            return (String)proxyResult.result;
        }
        // Returns CPUUtil's usage as a JSON string, without parsing it.
        return CPUUtil.getCpuUsageJson();
    }

    public static String getMemoryUsage(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "cedb1f4f5e00debccb1cfc1e8c46cb9f");
        if(proxyResult != null){
            return (String)proxyResult.result;
        }
        return RAMUtil.getMemoryInfoJson(context);

    }

    public static int getThreadCount(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "f1b9aaf3373eaf821f24bb8033bd4266");
        if(proxyResult != null){
            return (Integer)proxyResult.result;
        }
        return ThreadUtil.getThreadCount();
    }

    public static String getTIDs(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "24cca630f0d947f7767900de238e8810");
        if(proxyResult != null){
            return (String)proxyResult.result;
        }
        return ThreadUtil.getTIDs();
    }

    /**
     * Hands a path and body to the configured IUploader. Without a config or uploader, the body is
     * dropped and an error is logged; before init even that log is lost, because loge also needs
     * config.
     */
    private static void upload(String path, String body) {
        if(PatchProxy.proxy(new Object[]{path,body}, null, changeQuickRedirect, true, "665324ce5b52c97fd2b2606485295fe8") != null){
            return;
        }
        if(config == null || config.getUploader() == null){
            loge("uploader is null");
            return;
        }
        config.getUploader().upload(path, body);
    }

    /**
     * Passes name and msg to the configured StatusSink's onSuccess; with no config or notifier it
     * logs an error and returns.
     */
    private static void notifySceneStart(String name, String msg) {
        if(PatchProxy.proxy(new Object[]{name,msg}, null, changeQuickRedirect, true, "615c8e91e0b740c1f4c481567b9a251a") != null){
            return;
        }
        if(config == null || config.getSceneNotifier() == null){
            loge("sceneNotifier is null");
            return;
        }
        config.getSceneNotifier().onSuccess(name, msg);
    }

    /**
     * Same guard as notifySceneStart, but this one calls onFailure.
     */
    private static void notifySceneEnd(String name, String msg) {
        if(PatchProxy.proxy(new Object[]{name,msg}, null, changeQuickRedirect, true, "1834500993a1b8ff4e5eff25444a022f") != null){
            return;
        }
        if(config == null || config.getSceneNotifier() == null){
            loge("sceneNotifier is null");
            return;
        }
        config.getSceneNotifier().onFailure(name, msg);
    }

    /**
     * Writes one key/value pair to both scenes with two native calls; a null key becomes an empty
     * string. Example: init's logGlobalInfo with is_test and 1 records is_test=1 under sdk_scene
     * and again under sdk_scene_report.
     */
    public static void logGlobalInfo(String key, int value){
        // The int is boxed into an Integer for the proxy's argument array.
        if(PatchProxy.proxy(new Object[]{key,new Integer(value)}, null, changeQuickRedirect, true, "9b52eeac71b5c877740c4e6d9608edcf") != null){
            return;
        }
        String subKey = checkNullStr(key);
        cxxLogGlobalInfoInt(SDK_SCENE, subKey, value);
        cxxLogGlobalInfoInt(SDK_SCENE_REPORT, subKey, value);
    }

    /**
     * Unlike the two-argument form, this writes only to the caller's scene; a null scene is sent
     * as an empty string.
     */
    public static void logGlobalInfo(String scene, String key, int value){
        if(PatchProxy.proxy(new Object[]{scene,key,new Integer(value)}, null, changeQuickRedirect, true, "5a97a24e2a79a68333189d4184a0e888") != null){
            return;
        }
        String subScene = checkNullStr(scene);
        String subKey = checkNullStr(key);
        cxxLogGlobalInfoInt(subScene, subKey, value);
    }

    /**
     * String counterpart of the int overload. A null value is also sent as an empty string, so
     * native code receives null and empty values identically.
     */
    public static void logGlobalInfo(String key, String value){
        if(PatchProxy.proxy(new Object[]{key,value}, null, changeQuickRedirect, true, "512e27c6954cbd0b2dc3b2a454d03c11") != null){
            return;
        }
        String subKey = checkNullStr(key);
        String subValue = checkNullStr(value);
        cxxLogGlobalInfoStr(SDK_SCENE, subKey, subValue);
        cxxLogGlobalInfoStr(SDK_SCENE_REPORT, subKey, subValue);
    }

    public static void logGlobalInfo(String scene, String key, String value){
        if(PatchProxy.proxy(new Object[]{scene,key,value}, null, changeQuickRedirect, true, "b0bbd8448538e08445e58b3d47ac15f6") != null){
            return;
        }
        String subScene = checkNullStr(scene);
        String subKey = checkNullStr(key);
        String subValue = checkNullStr(value);
        cxxLogGlobalInfoStr(subScene, subKey, subValue);
    }

    /**
     * Attaches a key/value pair to the named scene inside SDK_SCENE. Null name and key become
     * empty strings, so all unnamed scenes share one name.
     */
    public static void logSceneInfo(String name, String key, int value){
        if(PatchProxy.proxy(new Object[]{name,key,new Integer(value)}, null, changeQuickRedirect, true, "066e5fb1bad329a692d135703489ab1e") != null){
            return;
        }
        String subName = checkNullStr(name);
        String subKey = checkNullStr(key);
        cxxLogSceneInfoInt(SDK_SCENE, subName, subKey, value);
    }

    public static void logSceneInfo(String name, String key, String value){
        if(PatchProxy.proxy(new Object[]{name,key,value}, null, changeQuickRedirect, true, "cf2549efed7063553c71686cf03a7572") != null){
            return;
        }
        String subName = checkNullStr(name);
        String subKey = checkNullStr(key);
        String subValue = checkNullStr(value);
        cxxLogSceneInfoStr(SDK_SCENE, subName, subKey, subValue);
    }

    /**
     * Marks the start of the named scene under SDK_SCENE; logSceneEnd records the end under the
     * same scene and a normalized name.
     */
    public static void logSceneStart(String name){
        if(PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, "231dbc37569fbc99026c00aea97bb97d") != null){
            return;
        }
        String subName = checkNullStr(name);
        cxxLogSceneStart(SDK_SCENE, subName);
    }

    /**
     * In test mode a full garbage collection is forced first, on the calling thread, so it
     * finishes before the end is recorded and adds its time to this call.
     */
    public static void logSceneEnd(String name, boolean bSuccess){
        // The boolean is handed to the proxy as a Byte, 1 for true and 0 for false.
        if(PatchProxy.proxy(new Object[]{name,new Byte(bSuccess ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "70517d65744c403fbfb8ed8de520d4be") != null){
            return;
        }
        if(config != null && config.isTest()){
            RAMUtil.forceGc();
        }
        String subName = checkNullStr(name);
        cxxLogSceneEnd(SDK_SCENE, subName, bSuccess);
    }

    // for report
    public static void logSceneReport(String name, Map<String, Object> extra){
        if(PatchProxy.proxy(new Object[]{name,extra}, null, changeQuickRedirect, true, "4284f72f5fcbb255a317067ed8594e18") != null){
            return;
        }
        // Any Throwable below is caught and logged, so nothing is reported on failure: a null
        // extra throws NullPointerException at keySet, and a non-finite Double value makes
        // JSONObject.put throw. Entries with a null value are removed by put rather than stored.
        try{
            String subName = checkNullStr(name);
            JSONObject jsonNode = new JSONObject();
            Iterator<String> iterator = extra.keySet().iterator();
            while(iterator.hasNext()){
                String key = iterator.next();
                jsonNode.put(key, extra.get(key));
            }
            // The whole map travels as one JSON text under SDK_SCENE_REPORT; for example, a
            // one-entry map of fps to 60 becomes {"fps":60}.
            cxxLogSceneReport(SDK_SCENE_REPORT, subName, jsonNode.toString());
        }catch (Throwable throwable){
            loge("scene report error:" + throwable.toString());
        }
    }

    public static void logMemoryUsage(){
        if(PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "ba2956939474fe7c050799c3492b3a3e") != null){
            return;
        }
        // Only triggers the native memory recorder; nothing is collected on the Java side here.
        cxxLogMemoryUsage();
    }

    // 日志打印
    public static void logd(String msg) {
        if(PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, "7915fb68f18ba22a4e51a3b9a5ff71af") != null){
            return;
        }
        // logd, loge and logw share this guard: before init, or after setLogger(null), messages
        // are discarded; otherwise they go to the logger under the gpm tag.
        if(config == null || config.getLogger() == null){
            return;
        }
        config.getLogger().onEvent(LOG_TAG, msg);
    }

    public static void loge(String msg) {
        if(PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, "9d81e916e662c1f56883596d2413a69c") != null){
            return;
        }
        if(config == null || config.getLogger() == null){
            return;
        }
        config.getLogger().onError(LOG_TAG, msg);
    }

    public static void logw(String msg){
        if(PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, "7fa9d585f7bd5d3f345373fcf91b094d") != null){
            return;
        }
        if(config == null || config.getLogger() == null){
            return;
        }
        config.getLogger().onStatus(LOG_TAG, msg);
    }

    /**
     * Every log method normalizes null to empty here, so native code never receives a null string
     * from them.
     */
    private static String checkNullStr(String str){
        if(str == null) return "";
        return str;
    }

    // jni
    static native void cxxInit(String dir);
    /**
     * These are native recorders in the gpm library. init calls the three setters and cxxInit, and
     * the public log methods call the rest.
     */
    static native void cxxSetSwitch(boolean fps, boolean cpu, boolean memory, boolean thread);
    static native void cxxSetAPP(int aid, int region);
    static native void cxxSetInterval(int cpuInterval, int memoryInterval, int threadInterval);
    static native void cxxLogGlobalInfoInt(String scene, String key, int value);
    static native void cxxLogGlobalInfoStr(String scene, String key, String value);
    static native void cxxLogSceneInfoInt(String scene, String name, String key, int value);
    static native void cxxLogSceneInfoStr(String scene, String name, String key, String value);
    static native void cxxLogSceneStart(String scene, String name);
    static native void cxxLogSceneEnd(String scene, String name, boolean bSuccess);
    // scene report
    static native void cxxLogSceneReport(String scene, String name, String json);

    static native void cxxLogMemoryUsage();

    static {
        // Runs when the class first initializes. Unlike EncryptorUtil, a load failure is not
        // caught here, so the class fails to initialize and none of its methods can be used.
        System.loadLibrary("gpm");
    }
    /**
     * Passed to every PatchProxy.proxy call here; each method runs its own body only when that
     * call returns null.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
