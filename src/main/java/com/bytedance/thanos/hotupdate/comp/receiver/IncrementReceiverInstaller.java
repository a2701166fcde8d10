/*
 * Registers one shared IncrementReceiverProxy, in the main process only, for every intent filter
 * declared by each increment receiver. Receiver infos come from IncrementComponentManager, and
 * their filters come from IntentFilterParser, looked up by the receiver's class name. For each
 * registered filter it also records every action against that class name through
 * IncrementReceiverProxy.saveAction. That action table is what the proxy's onReceive later
 * consults to decide which receivers to run.
 */
package com.bytedance.thanos.hotupdate.comp.receiver;

import android.content.IntentFilter;
import android.content.pm.ActivityInfo;

import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.thanos.common.util.ProcessUtils2;
import com.bytedance.thanos.hotupdate.comp.manager.IncrementComponentManager;
import com.bytedance.thanos.hotupdate.comp.manifest.intentfilter.IntentFilterParser;
import com.bytedance.thanos.hotupdate.util.HotUpdateLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;
import java.util.Map;

public class IncrementReceiverInstaller {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile IncrementReceiverInstaller instance;

    private IncrementReceiverInstaller(){}

    public static IncrementReceiverInstaller getInstance(){
        // A non-null PatchProxy result is returned in place of the singleton, and the normal path
        // is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "3d1895c2cadb01bbb1e005add6ec7103");
        if (result != null) {
            return (IncrementReceiverInstaller) result.result;
        }
        if(instance == null){
            synchronized (IncrementReceiverInstaller.class){
                if(instance == null){
                    instance = new IncrementReceiverInstaller();
                }
            }
        }
        return instance;
    }

    public void installIncrementReceiver(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "bd3158a74ff0773889573f378024f1d6") != null) {
            return;
        }
        // Registration happens only in the main process; other processes are reached through proxy
        // broadcasts sent from there.
        if(!ProcessUtils2.isMainProcess(AppEnvironment.application)){
            return;
        }

        HotUpdateLog.logInfo("installIncrementReceiver start");
        // One proxy instance serves all filters, because the receiver to run is chosen per action
        // and not per registration.
        IncrementReceiverProxy proxy = new IncrementReceiverProxy();

        for(Map.Entry<String, ActivityInfo> receiverDesc: IncrementComponentManager.getReceiverInfos().entrySet()){
            ActivityInfo activityInfo = receiverDesc.getValue();
            String receiverName = receiverDesc.getValue().name;
            List<IntentFilter> intentFilters = IntentFilterParser.getInstance().getReceivers().get(receiverName);
            for(IntentFilter intentFilter: intentFilters){
                AppEnvironment.application.registerReceiver(proxy, intentFilter);

                // Every action in the filter maps to this receiver's name, so an action shared by
                // two receivers' filters ends up with a list holding both names.
                for(int j = 0; j < intentFilter.countActions(); j++){
                    IncrementReceiverProxy.saveAction(intentFilter.getAction(j), activityInfo.name);
                }
            }
        }
        HotUpdateLog.logInfo("installIncrementReceiver end");
    }
}
