/*
 * Decides whether the device model (Build.MODEL) belongs to a set that needs special handling. One
 * model is hardcoded; the others come from the "cjpay_fixed_transparent_issue_model" setting,
 * parsed as a JSON array of strings. The parsed list is cached statically on first use, so later
 * setting changes are not seen. If the list loaded empty, however, every call parses the setting
 * again.
 */
package com.android.ttcjpaysdk.base.framework;

import android.os.Build;

import com.android.ttcjpaysdk.base.settings.CJPaySettingsManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class TransparentIssueUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Filled lazily by getTransparentModels; being empty is the only sign that it has not been
     * loaded.
     */
    private static final List<String> transparentModels = new ArrayList<>();

    public static boolean isTransparentIssueDevice(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "68c5a417664d344eebaf821af6486e72");
        if (proxy != null) {
            return (boolean) proxy.result;
        }
        String model = Build.MODEL;

        if ("V1821A".equals(model))
            return true;

        List<String> tps = TransparentIssueUtils.getTransparentModels();
        if (tps.contains(model)){
            return true;
        }

        return false;
    }

    /**
     * For example, a setting of ["A","B"] loads both names on the first call, and later calls
     * return the same list without reading settings.
     */
    private static List<String> getTransparentModels(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "209d1d13d531e32a422f599f83524a17");
        if (proxy != null) {
            return (List<String>) proxy.result;
        }
        if (transparentModels.isEmpty()){
            List<String> models = loadTransparentModels();
            transparentModels.addAll(models);
        }
        return transparentModels;
    }

    /**
     * A null or empty setting yields an empty list. If parsing fails partway, the names added
     * before the failure are kept and returned.
     */
    private static List<String> loadTransparentModels(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "619685cd6dbc70cb3ec675089b6fcbb5");
        if (proxy != null) {
            return (List<String>) proxy.result;
        }
        List<String> tps = new ArrayList<>();
        String setting = CJPaySettingsManager.getInstance().getSetting("cjpay_fixed_transparent_issue_model");
        if (setting != null && !setting.isEmpty()){
            try{
                JSONArray array = new JSONArray(setting);
                for (int i = 0; i < array.length(); i++){
                    String model = array.getString(i);
                    tps.add(model);
                }
            }catch (Exception e){

            }
        }
        return tps;
    }
}
