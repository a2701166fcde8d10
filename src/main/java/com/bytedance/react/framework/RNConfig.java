/*
 * Holds process-wide static settings for loading React Native bundles: mode constants, key names
 * for passed parameters, and directory paths computed lazily from GsdkGeckoConfig's offline root.
 * getModulePath resolves a module in three steps: a debug folder under the app files directory,
 * then the "-load" copy beside the Gecko root, then the Gecko channel path. PRRELOAD_PACKAGE,
 * commonPackage, the PRELAOD_COMMON and PRELAOD_FULL_PACKAGE flags and BUNDLE_MODE are shared
 * mutable state read together by perload. setCommonPackage should run before setPrelodPackage,
 * because setPrelodPackage reads commonPackage to choose the flags.
 */
package com.bytedance.react.framework;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.react.framework.core.BRNLoaderManager;
import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.react.framework.core.BRNPreloadFullPack;
import com.bytedance.react.framework.core.BRNPreloadViewManager;
import com.bytedance.ttgame.gecko.GsdkGeckoConfig;
import com.bytedance.ttgame.gecko.GsdkGeckoManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;

public class RNConfig {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean USE_RELEASE_BUNDLE = true;

    public static final int SPLIT_MODE_ASSET = 1;//增量的 bundle 在 assets 目录
    public static final int FULLPACK_MODE_ASSET = 0;//全量的 bundle 在 assets 目录
    public static final int FULLPACK_MODE_FILE = 2;//全量的 bundle 在 文件目录
    public static final int SPLIT_MODE_FILE = 3;//增量的 bundle 在 文件目录

    /**
     * No mode constant equals -1, so every BUNDLE_MODE check in perload fails until something
     * assigns a real mode.
     */
    public static int BUNDLE_MODE = -1;//判断当前是全量还是增量

    public static boolean ASSET_SPLIT_MODE = false;//资源文件 增量模式

    public static final long UPDATE_CHECK_RANGE = 5000;//检查更新的间隔时间

    public static final String RN_COMPONENT = "rctModule";

    public static final String RN_COMPONENT_MODULE = "rctModuleName";

    public static final String RN_COMPONENT_PARAMS = "rctModuleParams";

    public static final String RN_COMPONENT_DEGRADE = "degrade";

    public static final String RN_COMPONENT_FALLBACK_H5 = "fallbackurl";

    public static final String RN_NEED_HIDE = "RN_NEED_HIDE";

    public static final String DEBUG_RN_BUNDLE_DIR_NAME = "debugBundles";

    /**
     * Stays null until getRnBundleDirName fills it.
     */
    public static String RN_BUNDLE_DIR_NAME;//RN的bundle的文件夹名字

    public static final String RN_VERSION_FILE_NAME = "rn.version";

    public static final String RN_ASSET_PATH = "react";

    public static final String RN_DIR_NAME = "bundles";

    public static final String RN_BUNDLE_ZIP_FILE_NAME = "rn_bundle.zip";

    public static final String RN_PRELOAD_VIEW = "rn_preload_view";

    public static final String BUNDLE_NAME = "bundleName";//业务方的名称名字

    public static final String ORIENTATION_KEY = "screenOrientation";

    public static final String INGAMEID = "inGameID";

    public static final String WINDOW_ID = "windowId"; //窗口id

    public static final String RN_URL = "rnUrl";

    public static final String RN_SCENE_TYPE = "rnSceneType";

    public static final String FRORM_WHERE = "fromWhere";

    public static final String GUMIHO_VERSION = "gumiho_version";

    public static final String RN_PAGE_START_TIME = "rnPageStartTime"; // 首个页面的启动时间戳

    public static final String MODULE_NAME = "moduleName";
    public static final String MODULE_VERSION = "moduleVersion";

    public static final String PARAM_BUNDLE = "ParamBundle";
    public static final String COMMON_BUNDLE = "commonBundle";//通用代码的名字
    public static final String MODULE_INDEX = ".bundle";
    public static final String COMMON_INFO = "commonInfo";
    public static final String IS_SIMULATOR = "isRnModel";

    public static final String RN_ASSET_COMMON_PATH = "common";

    /**
     * getFullPreloadPackage returns this list itself, so changes made through that reference also
     * affect isPreloadPackage and perload.
     */
    private static final ArrayList<String> PRRELOAD_PACKAGE = new ArrayList<>();

    public static String RN_FILE_COMMON_PATH = "common";

    public static String RN_FILE_COMMON_MODULE = "";


    public static String COMMON_FILE_INDEX = "common.bundle";
    public static final String COMMON_INDEX = "common.bundle";

    public static final int MODE_NOT_FOUND = 0;
    public static final int MODE_DATA = 1;
    public static final int MODE_ASSET = 2;

    /**
     * Appended to the Gecko root's own name to form sRNPath.
     */
    private static String RN_LOAD_DIR_SUFFIX = "-load";
    public static String sRNPath;
    public static String sGeckoRNPath;

    public static String getGeckoRnPath(){

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "b7606f01a75527bab9b75623aa0a2b24");

        if(proxyResult != null){

            return (String) proxyResult.result;
        }
        // The path is computed once and cached. A null or empty cache triggers the lookup again,
        // so an empty root from offlineRootDir is looked up again on every call.
        if(TextUtils.isEmpty(sGeckoRNPath)){
            sGeckoRNPath = GsdkGeckoConfig.offlineRootDir(
                    BRNManager.newInstance().getAppContext());
        }
        return sGeckoRNPath;


    }
    public static String getRnPath(){

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "0a387b9ea39b95d8460b4e5fb3644927");

        if(proxyResult != null){

            return (String) proxyResult.result;
        }
        if(TextUtils.isEmpty(sRNPath)){
            // The suffix extends the directory name itself rather than adding a child folder; a
            // root of base/gecko becomes base/gecko-load.
            sRNPath = GsdkGeckoConfig.offlineRootDir(
                    BRNManager.newInstance().getAppContext())+ RN_LOAD_DIR_SUFFIX;
        }
        return sRNPath;
    }

    public static String getRnBundleDirName() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "0ce131118a94272f76e17acc2651b80d");

        if(proxyResult != null){

            return (String) proxyResult.result;
        }
        //使用geckos的拼接方式
        if(TextUtils.isEmpty(RN_BUNDLE_DIR_NAME)){

            // Cached the same way as the paths: only an empty value is replaced with the Gecko
            // access key.
            RN_BUNDLE_DIR_NAME = GsdkGeckoConfig.getGeckoAdAccessKey();
        }
        return RN_BUNDLE_DIR_NAME;
    }

    public static ArrayList<String> getFullPreloadPackage(){

        return PRRELOAD_PACKAGE;
    }

    public static boolean isPreloadPackage(String pkgName){

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pkgName}, null, changeQuickRedirect, true, "6616be909f5e566ebfc451007e4a7438");

        if(proxyResult != null){

            return (Boolean) proxyResult.result;
        }


        if(PRRELOAD_PACKAGE.contains(pkgName)){
            return true;

        }
        return false;
    }

    public enum ScriptType {
        ASSET,
        FILE;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public static boolean PRELAOD_FULL_PACKAGE = false;//是否全量预加载

    public static boolean PRELAOD_COMMON = false;//是否预加载公共代码

    public static boolean WEAK_REFER = false;//是否使用弱应用加载bundle的后续流程

    /**
     * Empty means no common bundle. setCommonPackage ignores empty input, so once a name is set it
     * cannot be cleared through that method.
     */
    private static String commonPackage = "";

    public static void setCommonPackage(String pkgName){

        if(PatchProxy.proxy(new Object[]{pkgName}, null, changeQuickRedirect, true, "e3d23b96e147213986a18ea185221d25") != null){

            return;
        }
        if(!TextUtils.isEmpty(pkgName)){
            commonPackage = pkgName;
            // Also moves RN_FILE_COMMON_PATH from its default "common" to the package name.
            RN_FILE_COMMON_PATH = commonPackage;
        }
    }

    public static String getDebugPath(String module) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{module}, null, changeQuickRedirect, true, "1cd82d90ed13f804fbd3357f78e31450");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        // Debug bundles live at filesDir/bundles/debugs/module. A missing folder returns null,
        // which sends getModulePath on to the next location.
        File dir = BRNManager.newInstance().getApplication().getFilesDir();
        File debugDir = new File(dir, RN_DIR_NAME + File.separator + "debugs" + File.separator + module);
        return (debugDir.exists() ? debugDir.getPath() : null);
    }

    public static final void addFullPreloadPackage(String pkgName){

        if(PatchProxy.proxy(new Object[]{pkgName}, null, changeQuickRedirect, true, "cddf05868a610211a1eb2a48652e3dee") != null){
            return;
        }

        // Names are added only while PRELAOD_FULL_PACKAGE is already on. Duplicates are not
        // checked, so adding the same name twice stores it twice.
        if(!PRELAOD_FULL_PACKAGE){
            return;
        }

        if(!TextUtils.isEmpty(pkgName)){
            PRRELOAD_PACKAGE.add(pkgName);

        }
    }

    public static String getLoadPath(String module){

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{module}, null, changeQuickRedirect, true, "eb1cbc819500ba65bfb197c5afba1907");

        if(proxyResult != null){

            return (String) proxyResult.result;
        }

        // Gives getRnPath()/accessKey/module. The access key is read directly, not through the
        // cached RN_BUNDLE_DIR_NAME.
        return getRnPath()+File.separator+GsdkGeckoConfig.getGeckoAdAccessKey()+File.separator+module;
    }

    public static String getModulePath(String module){

        PatchProxyResult  patchProxyResult = PatchProxy.proxy(new Object[]{module}, null, changeQuickRedirect, true, "fa7650ac6e5cadd1486cd507dda9c165");

        if(patchProxyResult != null){

            return (String) patchProxyResult.result;
        }
        String path = getDebugPath(module);//debug目录放在files目录下
        if(!TextUtils.isEmpty(path)){
            return path;
        }

        path = getLoadPath(module);//debug目录读取不到之后尝试读取load目录

        // String concatenation means getLoadPath never returns null, so this branch runs only when
        // the load folder is missing on disk.
        if(TextUtils.isEmpty(path) || !(new File(path)).exists()){

            Context c = BRNManager.newInstance().getAppContext();

            path = GsdkGeckoManager.getInstance(c).getChannelPath(new File(GsdkGeckoConfig.offlineRootDir(c)), module);
        }

        // The body therefore never returns null; an empty string means no location was found.
        if(path==null){
            path = "";
        }

        return path;
    }

    public static void setPrelodPackage(ArrayList<String> packages){

        if(PatchProxy.proxy(new Object[]{packages}, null, changeQuickRedirect, true, "6793d5e87a86cef347374df3de4da784") != null){
            return;
        }
        // A null argument leaves both the list and the flags unchanged; otherwise the whole list
        // is replaced.
        if(packages!=null){
            PRRELOAD_PACKAGE.clear();

            PRRELOAD_PACKAGE.addAll(packages);

                // An empty new list clears the preload set but keeps the previous flag values.
                if(PRRELOAD_PACKAGE.size()>0){

                    // With commonPackage set to c, the list [c,a] turns PRELAOD_COMMON on and full
                    // preload off, while [a,b] does the reverse. With no common package, any
                    // non-empty list turns full preload on.
                    if(!TextUtils.isEmpty(commonPackage)){//存在公共代码

                        if(PRRELOAD_PACKAGE.contains(commonPackage)){
                            PRELAOD_COMMON = true;
                            PRELAOD_FULL_PACKAGE = false;
                        }else{
                            PRELAOD_COMMON = false;
                            PRELAOD_FULL_PACKAGE = true;
                        }
                    }else{

                        PRELAOD_COMMON = false;
                        PRELAOD_FULL_PACKAGE = true;

                    }
                }

        }
    }



    public static void perload(String pkgName){

        if(PatchProxy.proxy(new Object[]{pkgName}, null, changeQuickRedirect, true, "2df0661725ccfc6fee26e634049b57a2") != null){

            return;
        }
        // Same as the two-argument form with force set to false.
        RNConfig.perload(pkgName,false);

    }

    public static void perload(String pkgName,boolean force){

        if(PatchProxy.proxy(new Object[]{pkgName, new Byte(force ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "3b6629a09fe4d2658f4fce3721656a11") != null){

            return;
        }


        // When the preload view manager asks for preloading, it handles the package alone and the
        // bundle preloading below is skipped.
        if(BRNPreloadViewManager.getInstance().needPreload()){

            BRNPreloadViewManager.getInstance().preloadView(pkgName, null);

            return;
        }

        ArrayList<String> defExceptedPackage = PRRELOAD_PACKAGE;

        // Only a non-empty name already in PRRELOAD_PACKAGE goes further.
        if(defExceptedPackage!=null && defExceptedPackage.size()>0){

            if(!TextUtils.isEmpty(pkgName) &&defExceptedPackage.contains(pkgName)){



                    // The common package loads only when common preload is on and BUNDLE_MODE is
                    // SPLIT_MODE_FILE. Any other package loads as a full pack only when no common
                    // package is set, full preload is on, and the mode is FULLPACK_MODE_FILE or
                    // SPLIT_MODE_ASSET. Every other case does nothing.
                    if(pkgName.equals(commonPackage)){

                        if(PRELAOD_COMMON && BUNDLE_MODE == RNConfig.SPLIT_MODE_FILE){

                            BRNLoaderManager.preloadCommon(BRNManager.newInstance().getApplication(), 1,true,force);


                        }

                    }else if(TextUtils.isEmpty(commonPackage) && PRELAOD_FULL_PACKAGE && (BUNDLE_MODE == RNConfig.FULLPACK_MODE_FILE || BUNDLE_MODE == RNConfig.SPLIT_MODE_ASSET)) {
                        BRNPreloadFullPack.newInstance().preloadReact(pkgName, BRNManager.newInstance().getApplication(),true,force);

                    }
                }
            }

        }




    public static final String JS_MAIN_MODULE_NAME = "index";//js的入口模块的名字

}
