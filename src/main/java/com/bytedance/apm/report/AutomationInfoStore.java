/*
 * Finds where automation-test data is kept on the device. The path is worked out lazily from the
 * app's external files directory and cached in a static field; setAutomationInfoPath can supply it
 * instead. A non-empty stored value always wins, so a path set beforehand stops the lookup from
 * running.
 */
package com.bytedance.apm.report;

import android.text.TextUtils;

import com.bytedance.apm.ApmConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

/*
 * 此类用于存储自动化测试相关数据
 * */
public class AutomationInfoStore {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String automationInfoPath;
    public static final String testRuntimeName = "test_runtime";//记录测试时长

    public static String getAutomationInfoPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "0a5455c4030331c54c582495f52026f6");
        if (result != null) {
            return (String) result.result;
        }
        // Runs on the first call, and on any later call while the field is still null or empty. A
        // failed lookup is therefore retried next time instead of being cached.
        if(TextUtils.isEmpty(automationInfoPath)) {
            try {
                // If getExternalFilesDir returns null, for example when external storage is
                // unavailable, the next step throws. The catch swallows that, and null is
                // returned.
                File directory = ApmConfig.getContext().getExternalFilesDir(null);
                // 外部文件目录的上一级目录
                automationInfoPath = directory.getParentFile().getAbsolutePath() + "/AutomationTestInfo.json";
            } catch (Throwable th) {
                    /*do nothing*/
            }
        }
        return automationInfoPath;
    }

    public static void setAutomationInfoPath(String automationInfoPath) {
        AutomationInfoStore.automationInfoPath = automationInfoPath;
    }

}
