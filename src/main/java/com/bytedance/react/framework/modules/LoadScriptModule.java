package com.bytedance.react.framework.modules;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.react.framework.RNConfig;
import com.bytedance.react.framework.RNUtil;
import com.bytedance.react.framework.core.BRNLoaderManager;
import com.bytedance.react.framework.utils.VersionCompareUtils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nonnull;

@ReactModule(name = LoadScriptModule.name)
public class LoadScriptModule extends ReactContextBaseJavaModule {
    /**
     * Registered name that JavaScript uses to reach this module; getName returns it.
     */
    public static final String name = "LoadScriptModule";

    public LoadScriptModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * 加载业务bundle
     * @param bundleName 包含业务bundle名称的参数
     */
    @ReactMethod
    public void load(ReadableMap bundleName, Promise promise){
        // Every failure path rejects with the plain message "failed", so the caller cannot tell a
        // missing key from a failed load.
        if (bundleName.hasKey("bundleName")){
            String buname = bundleName.getString("bundleName");
            boolean async = true;
            if (bundleName.hasKey("sync")){
                async = bundleName.getBoolean("sync");
            }
            CatalystInstance instance = getReactApplicationContext().getCatalystInstance();
            // Only a CatalystInstanceImpl is accepted; a null instance or any other type rejects.
            if (instance != null && instance instanceof CatalystInstanceImpl){
                Bundle bundleInfo = instance.getBundleInfo();
                // The module name comes first from the "module" entry of the instance's bundle
                // info; an absent or empty entry falls back to the source URL.
                String moudleName = bundleInfo.getString("module", "");
                if (TextUtils.isEmpty(moudleName)){
                    String sourcesURL = instance.getSourceURL();
                    if (!TextUtils.isEmpty(sourcesURL)){
                        int endFoot = sourcesURL.lastIndexOf("/");
                        if (endFoot >=0){
                            sourcesURL = sourcesURL.substring(0, endFoot);
                            endFoot = sourcesURL.lastIndexOf("/");
                            if (!TextUtils.isEmpty(sourcesURL) && endFoot >= 0 && endFoot + 1 < sourcesURL.length()){
                                moudleName = sourcesURL.substring(endFoot + 1, sourcesURL.length());
                            }
                        }
                    }
                }
                if (!TextUtils.isEmpty(moudleName)){
                    // 加载业务，并检查版本
                    String jsFileName = "";
                    // Defaults used when the bundle's entry lacks a value: an empty file name,
                    // which later rejects, version "0.0", and a version check that passes.
                    String bunleVertion = "0.0";
                    boolean isvertionSuit = true;
                    ReactApplicationContext acontext = getReactApplicationContext();
                    if (acontext != null){
                        HashMap<String, Object> bundlInfo = RNUtil.getBundleInfo(acontext, moudleName);
                        // The required common version is read from the instance's Bundle, not from
                        // the looked-up map; the value "0.0" turns the dependence check off.
                        String needCominVertion = bundleInfo.getString("commonVersion", "0.0");
                        HashMap<String, Object> modules = bundlInfo != null?(HashMap<String, Object>) bundlInfo.get("modules") : null;
                        HashMap<String, Object> bundleInfo2 = null;
                        // bundleInfo2 is the entry for the requested bundle name under the
                        // module's "modules" map; if either level is missing the defaults stand
                        // and the call rejects for lack of a file name.
                        if (modules != null){bundleInfo2 = modules != null?(HashMap<String, Object>) modules.get(buname) : null;}
                        if (bundleInfo2 != null){
                            if (bundleInfo2.containsKey("fileName")){
                                String fileNameValiable = (String) bundleInfo2.get("fileName");
                                if (!TextUtils.isEmpty(fileNameValiable)){
                                    jsFileName = fileNameValiable;
                                }
                            }
                            if (bundleInfo2.containsKey("version")){
                                String vertionValiable = (String) bundleInfo2.get("version");
                                if (!TextUtils.isEmpty(vertionValiable)){
                                    bunleVertion = vertionValiable;
                                }
                            }
                            // The range check passes when both bounds are "0.0", or when the
                            // required version compares at or above minVersion and at or below
                            // maxVersion; for required "1.2" and range "1.0" to "2.0" it passes,
                            // for "2.1" it fails. A dependence map without both bounds passes.
                            if (!"0.0".equals(needCominVertion) && bundleInfo2.containsKey("dependence")){
                                HashMap<String, Object> denpendance = (HashMap<String, Object>) bundleInfo2.get("dependence");
                                if (denpendance != null && denpendance.containsKey("minVersion") && denpendance.containsKey("maxVersion")){
                                    String maxcomVer = (String) denpendance.get("maxVersion");
                                    String mincomVer = (String) denpendance.get("minVersion");
                                    if ("0.0".equals(mincomVer) && "0.0".equals(maxcomVer)){
                                        isvertionSuit = true;
                                    } else if (VersionCompareUtils.compareVersion(needCominVertion, mincomVer) >= 0
                                            && VersionCompareUtils.compareVersion(needCominVertion, maxcomVer) <= 0){
                                        isvertionSuit = true;
                                    } else {
                                        isvertionSuit = false;
                                    }
                                } else {
                                    isvertionSuit =true;
                                }
                            }
                        }
                    }

                    // A missing entry and an out-of-range version end the same way here, with a
                    // plain rejection.
                    if (TextUtils.isEmpty(jsFileName) || !isvertionSuit){
                        promise.reject("failed");
                        return;
                    }
                    Bundle args = new Bundle();
                    // The bundle version reaches the loader under the key "bundleVerion"; a reader
                    // of args must use that exact key.
                    args.putString("bundleVerion", bunleVertion);
                    // loadBusiness's boolean decides the outcome; true resolves the promise with
                    // true.
                    boolean result = BRNLoaderManager.loadBusiness(instance, moudleName, buname, jsFileName, args, getCurrentActivity(), getReactApplicationContext());
                    if (result){
                        promise.resolve(result);
                    } else {
                        promise.reject("failed");
                    }
                } else {
                    promise.reject("failed");
                }
            } else {
                promise.reject("failed");
            }

        } else {
            promise.reject("failed");
        }
    }

    @ReactMethod
    public void loadAsString(ReadableMap params, Callback cb, Callback reject){
        // Both "bundleName" and "mouldeName" keys are required; cb receives the source text on
        // success and reject is invoked with no arguments on every failure.
        if (params.hasKey("bundleName") && params.hasKey("mouldeName")){
            String bundleName = params.getString("bundleName");
            String mouldeName = params.getString("mouldeName");
            CatalystInstance instance = getReactApplicationContext().getCatalystInstance();
            String sourcesURL = instance.getSourceURL();
            boolean isDeBug = true;
            if (!TextUtils.isEmpty(sourcesURL) && sourcesURL.startsWith("assets://")){
                isDeBug = false;
            }
            Activity curActivity = getCurrentActivity();
            // A current activity is required even on the file path, since the assets branch reads
            // through it.
            if (curActivity == null){
                reject.invoke();
                return;
            }
            if (instance != null && instance instanceof CatalystInstanceImpl){
                String jsSourceStr = "";
                if (isDeBug){
                    String path = RNConfig.getModulePath(mouldeName);
                    if (TextUtils.isEmpty(path)){
                        reject.invoke();
                        return;
                    }
                    // The directory is kept apart so the joined path can be checked against it; a
                    // bundleName such as "../other/x.js" resolves outside the module directory and
                    // is rejected.
                    File moduleDir = new File(path);
                    path = path + File.separator + bundleName;
                    File jsSouceFile = new File(path);
                    if (!isInsideDir(moduleDir, jsSouceFile)){
                        reject.invoke();
                        return;
                    }
                    // readFileData returns "" for a missing file, which falls through to reject
                    // below.
                    jsSourceStr = readFileData(jsSouceFile);
                } else {
                    // Assets are looked up at react/<module>/<bundle> relative to the assets root.
                    String assetsPath = "react" + File.separator + mouldeName + File.separator + bundleName;
                    jsSourceStr = getFromAssets(getCurrentActivity(), assetsPath);
                }
                // An empty result rejects, whether it comes from a missing file, a failed asset
                // read or a file holding only blank lines.
                if (!TextUtils.isEmpty(jsSourceStr)){
                    cb.invoke(jsSourceStr);
                } else {
                    reject.invoke();
                }
            } else {
                reject.invoke();
            }
        } else {
            reject.invoke();
        }
    }

    /**
     * Compares canonical paths, so "..", "." and symbolic links are resolved before the check. The
     * trailing separator on the prefix stops "/data/mod2/x.js" from matching base "/data/mod", and
     * the base directory itself does not count as inside. Any IOException while resolving yields
     * false.
     */
    private static boolean isInsideDir(File baseDir, File file){
        try {
            String basePath = baseDir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return filePath.startsWith(prefix);
        } catch (IOException e){
            return false;
        }
    }

    /**
     * Lines are joined with newlines and empty lines are dropped, so the result is not the
     * file's exact text. A null or missing file gives "", and an IOException gives whatever was
     * read before it.
     */
    private static String readFileData(File file){
        StringBuffer data = new StringBuffer();
        InputStream in = null;
        InputStreamReader inr =null;
        BufferedReader br = null;
        if (file != null && file.exists()){
            try {
                in = new FileInputStream(file);
                inr = new InputStreamReader(in);
                br = new BufferedReader(inr);
                String line;
                while ((line = br.readLine()) != null) {
                    if (!TextUtils.isEmpty(line)){
                        data.append(line).append('\n');
                    }
                }
            } catch (FileNotFoundException af){
                // 读取失败时返回已读到的内容
            } catch (IOException e) {
                // 读取失败时返回已读到的内容
            } finally {
                // Each stream is closed in its own try, so a failure closing one still lets the
                // others be closed.
                try {
                    if (in != null){in.close();}
                } catch (IOException e){
                    e.printStackTrace();
                }
                try {
                    if (inr != null){inr.close();}
                } catch (IOException e){
                    e.printStackTrace();
                }
                try {
                    if (br != null){br.close();}
                } catch (IOException e){
                    e.printStackTrace();
                }
            }
        }
        return data.toString();
    }

    /**
     * Reads an asset as text, dropping blank lines and ending each kept line with a newline. A
     * null context, a missing asset or any exception while reading gives "", not partial content,
     * because data is assigned only after the loop completes.
     */
    public static String getFromAssets(Context context, String fileName){
        if(context == null){return "";}
        String data = "";
        BufferedReader bufReader = null;
        try {
            InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName) );
            bufReader = new BufferedReader(inputReader);
            String line="";
            String Result="";
            while((line = bufReader.readLine()) != null){
               if (!TextUtils.isEmpty(line)){
                   Result += line + "\n";
               }
            }
            data = Result;
        } catch(Exception e){
            e.printStackTrace();
        } finally {
            try {
                if (bufReader != null){bufReader.close();}
            } catch (IOException e){
                e.printStackTrace();
            }
        }
        return data;
    }

    @Override
    @Nonnull
    public String getName() {
        return name;
    }

    /**
     * Returns the capture group of frontStr + "(.*)" + lastStr, with both markers taken as regular
     * expressions rather than literal text. The group is greedy and stops at line ends, so
     * cutString("a[x][y]b", "\\[", "\\]") gives "x][y"; when several lines match, the last match
     * wins. Null or empty input is returned as is, and no match returns sourceStr unchanged.
     */
    public static String cutString(String sourceStr, String frontStr, String lastStr) {
        if (TextUtils.isEmpty(sourceStr)){return sourceStr;}
        String pattern = frontStr + "(.*)" + lastStr;
        String string = sourceStr;
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(string);
        while (m.find()) {
            string = m.group(1);
        }
        return string;
    }

}
