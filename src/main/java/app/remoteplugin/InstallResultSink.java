/*
 * Picks one plugin version from a server list and turns it into patch and whole-package update
 * requests for the host. Each listed bean is filtered first by the checker's own version rule,
 * then by optional device-id, model and equipment lists. The survivors are sorted, and either the
 * first reset-to-base bean or the first bean overall drives the result. The checker supplies the
 * current and base version codes, tenant key, URL format and log tag, and its lastError field
 * carries the chosen bean id into the final handleUpdate call. Each path that returns normally
 * ends in one handleUpdate call on the callback, which must be a PluginUpdateHandler or the cast
 * fails.
 */
package app.remoteplugin;

import android.app.Application;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;

import com.aliott.agileplugin.AgilePlugin;
import com.eldanex.gamesdk.entity.PluginVersionBean;
import com.eldanex.gamesdk.entity.WLPatchPluginUpdate;
import com.eldanex.gamesdk.entity.WLPluginUpdate;
import com.eldanex.gamesdk.entity._enum.PluginUpdateTypeEnum;
import com.eldanex.gamesdk.entity.update.DeviceId;
import com.eldanex.gamesdk.entity.update.Equipment;
import com.eldanex.gamesdk.entity.update.Model;
import com.eldanex.storage.GsonUtils;

import app.fenlalia.PluginUpdateHandler;
import app.plugin.callback.PluginCallback;
import app.plugin.callback.PluginLoadCallback;
import plugin.util.LogUtils2;
import plugin.util.PluginHostUtils;
import app.util.LogBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InstallResultSink implements PluginLoadCallback {

    /**
     * Checker whose state is read throughout checkUpdate and partly written: lastError is
     * overwritten with the chosen bean id, and updatePluginVersion is called with the chosen bean.
     */
    public final PluginUpdateChecker manager;
    public final PluginCallback callback;
    public final Application application;
    public final AgilePlugin plugin;

    public InstallResultSink(PluginUpdateChecker manager, PluginCallback callback, Application application, AgilePlugin plugin) {
        this.manager = manager;
        this.callback = callback;
        this.application = application;
        this.plugin = plugin;
    }

    @Override
    public void checkUpdate(List<PluginVersionBean> updates) {
        PluginVersionBean finalPlugin;
        WLPluginUpdate update = null;

        // A null or empty list reports no result and hands the handler no beans, forwarding
        // whatever lastError already held.
        if (PluginHostUtils.isListEmpty(updates)) {
            Log.w(manager.logTag,"plugin verison list is empty!");
            ((PluginUpdateHandler) callback).handleUpdate(0,null,null,manager.lastError);
            return;
        }
        List<PluginVersionBean> resultPlugins = new ArrayList<>();
        for (PluginVersionBean bean:updates){
            // The checker's version rule runs first, so rejected beans never reach the JSON
            // parsing below.
            final boolean canApply = manager.shouldApplyVersion(bean);
            if (!canApply) continue;

            final String deviceIds = bean.getDeviceId();
            final String models = bean.getModel();
            final String eq = bean.getEquipment();
            // All three filters follow the same rules. An empty field means no restriction, and an
            // empty parsed list also passes. A parse exception drops the bean. Otherwise the
            // checker's value must be contained in the parsed list, compared with equals.
            if (!TextUtils.isEmpty(deviceIds)){
                try{
                    final List<DeviceId> ids = GsonUtils.parseArray(deviceIds, DeviceId.class);
                    if (!PluginHostUtils.isListEmpty(ids)){
                        // A missing local device id only matters when the bean names device ids;
                        // such beans are skipped rather than matched.
                        if (manager.deviceId==null){
                            Log.w(manager.logTag,"app not config deviceId,skip");
                            continue;
                        }
                        if (!ids.contains(manager.deviceId)){
                            LogUtils2.debug(manager.logTag,bean.getId()+" not found in deviceId");
                            continue;
                        }
                    }
                }catch (Exception e){
                    LogBuilder.error(e,new StringBuilder().append(bean.getId()).append(" parse deviceId has exception:\n"),manager.logTag);
                    continue;
                }
            }
            if (!TextUtils.isEmpty(models)){
                try{
                    final List<Model> mds = GsonUtils.parseArray(models, Model.class);
                    if (!PluginHostUtils.isListEmpty(mds)) {
                        if (!mds.contains(manager.deviceModel)) {
                            LogUtils2.debug(manager.logTag,bean.getId()+" not found in model");
                            continue;
                        }
                    }
                }catch (Exception e){
                    LogBuilder.error(e,new StringBuilder().append(bean.getId()).append(" parse model has exception:\n"),manager.logTag);
                    continue;
                }
            }
            if (!TextUtils.isEmpty(eq)){
                try{
                    final List<Equipment> eqs = GsonUtils.parseArray(eq, Equipment.class);
                    if (!PluginHostUtils.isListEmpty(eqs) && !eqs.contains(manager.equipment))
                    {
                        LogUtils2.debug(manager.logTag,bean.getId()+" not found in equipment");
                        continue;
                    }
                }catch (Exception e){
                    LogBuilder.error(e,new StringBuilder().append(bean.getId()).append(" parse equipment has exception:\n"),manager.logTag);
                    continue;
                }
            }
            resultPlugins.add(bean);
        }
        // If every bean was filtered out, a result is reported and the handler gets no update
        // beans.
        if (PluginHostUtils.isListEmpty(resultPlugins)){
            manager.reportUpdateResult(application,plugin,"没有匹配的版本信息列表，plugin version list is empty!",false,false);
            ((PluginUpdateHandler) callback).handleUpdate(0,null,null,manager.lastError);
            return;
        }
        // Sorting uses the bean's own ordering. Both the reset search and the final choice take
        // the first match in this order, so the ordering decides which version wins.
        Collections.sort(resultPlugins);
        PluginVersionBean rebaseVersionBean = null;
        boolean needRest2baseVersion = false;
        // The first reset-type bean takes precedence over every other bean, and its id becomes
        // lastError.
        for (PluginVersionBean bean:resultPlugins){
            if (bean.getType()== PluginUpdateTypeEnum.RESET2BASEVERSION.value){
                needRest2baseVersion = true;
                rebaseVersionBean = bean;
                manager.lastError = bean.getId();
                break;
            }
        }
        if (needRest2baseVersion){
            Log.i(manager.logTag,"needRest2baseVersion is true");
            manager.updatePluginVersion(rebaseVersionBean);
            // Equal base and current codes leave nothing to roll back, so the handler gets 0; any
            // difference sends 2. No update beans are built on this path.
            if (manager.pluginBaseVersionCode == manager.pluginVersionCode) {
                Log.i(manager.logTag, "plugin currentVersion is the baseVersion,skip reset2BaseVersion!!!");
                manager.reportCheckProgress("插件已是最初版本，不执行回退到基础版本");
                ((PluginUpdateHandler) callback).handleUpdate(0, null, null, manager.lastError);
            } else {
                Log.i(manager.logTag, "will reset2BaseVersion!!!!");
                manager.reportCheckProgress("插件即将执行回退到基础版本");
                ((PluginUpdateHandler) callback).handleUpdate(2, null, null, manager.lastError);
            }
            return;
        }
        finalPlugin = resultPlugins.get(0);
        LogUtils2.debug(manager.logTag,"=================PluginVersionBean===============");
        String json = PluginHostUtils.toJson(finalPlugin);
        LogUtils2.logByLevel(manager.logTag,json);
        manager.reportCheckProgress("用来计算插件更新/回退的版本信息："+json);
        manager.lastError = finalPlugin.getId();
        WLPatchPluginUpdate patch=null;
        // -1 marks that no patch version was read. It stays -1 when the service address is empty
        // or the patch info is missing, and then the whole-package check below is not tied to a
        // patch version.
        int patchVersion = -1;
        // 补丁更新
        final String serviceAddress = finalPlugin.getServiceAddress();
        if (!TextUtils.isEmpty(serviceAddress)){
            Point pluginPatchInfo = finalPlugin.getPluginPatchInfo();
            if (pluginPatchInfo != null){
                // The comparisons below treat x as the base version the patch applies to and y as
                // the version it produces.
                int x=pluginPatchInfo.x;
                // patchVersion is set before the base check, so a patch rejected for a base
                // mismatch still constrains the whole-package version below.
                patchVersion = pluginPatchInfo.y;
                if (x != manager.pluginBaseVersionCode){
                    String append = LogBuilder.create("补丁更新-基础版本号不匹配，本地基础版本号：")
                            .append(manager.pluginBaseVersionCode)
                            .append(",补丁对应的基础版本号:").append(x).toString();
                    manager.reportUpdateResult(application,plugin,append,true,true);
                }
                else {
                    // Example: base 5, current 10, patch info (5, 12). The versions differ and 10
                    // < 12, so the type is 0; with current 14 the type would be 3. Equal versions
                    // build no bean.
                    if (manager.pluginVersionCode == patchVersion){
                        String append = LogBuilder.create("跳过此补丁升级：当前插件版本号：")
                                .append(manager.pluginVersionCode).append(" = 升级版本号：").append(patchVersion).toString();
                        manager.reportUpdateResult(application, plugin, append, false, false);
                    }else {
                        patch = new WLPatchPluginUpdate();
                        patch.setPluginName(plugin.getPluginName());
                        patch.setVersionCode(patchVersion);
                        patch.setTenantKey(manager.tenantKey);
                        if (manager.pluginVersionCode < patchVersion) {
                            Log.v(manager.logTag, "create patch update bean");
                            patch.setUpdateType(0);
                        } else {
                            Log.v(manager.logTag, "create patch rollback bean");
                            patch.setUpdateType(3);
                        }
                        // configUrl is used as a format string, with the service address
                        // substituted into it.
                        patch.setPatchPath(String.format(manager.configUrl,serviceAddress));
                        patch.setPatchMD5(finalPlugin.getServiceMd5());
                    }
                }
            }
            else {
                String append = LogBuilder.create("补丁更新-从name中获取版本号失败:").append(finalPlugin.getServiceName()).toString();
                manager.reportUpdateResult(application, plugin, append, true, true);
            }
        }
        else {
            manager.reportUpdateResult(application, plugin, "补丁包地址为null", false, false);
        }

        String packageAddress = finalPlugin.getPackageAddress();
        if (!TextUtils.isEmpty(packageAddress)){
            // A negative version read from the package name counts as a parse failure.
            int packageVersion = finalPlugin.getPluginVersionFromName();
            if (packageVersion<0){
                String append = LogBuilder.create("整包更新-从name中获取版本号失败:").append(finalPlugin.getPackageName()).toString();
                manager.reportUpdateResult(application, plugin, append, true, true);
            }else {
                // Example: the patch gave 12 and the name gives 11, so the whole package is
                // skipped. When no patch version was read, any package version passes this check.
                if (patchVersion!=-1 && packageVersion != patchVersion){
                    String append = "跳过此整包升级：整包版本号："+packageVersion+" 不等于补丁包的版本号："+patchVersion+" 可能是整包或者补丁包上传错误导致！！！";
                    manager.reportUpdateResult(application, plugin, append, true, true);
                }else {
                    if (manager.pluginVersionCode == packageVersion){
                        String append = LogBuilder.create("跳过此整包升级：当前插件版本号：")
                                .append(manager.pluginVersionCode).append(" = 升级版本号：").append(packageVersion).toString();
                        manager.reportUpdateResult(application, plugin, append, false, false);
                    }else {
                        update = new WLPluginUpdate();
                        update.setPluginName(plugin.getPluginName());
                        update.setVersionCode(packageVersion);
                        update.setTenantKey(manager.tenantKey);
                        // Same rule as the patch: type 0 when the package version is higher than
                        // the current one, 3 when lower; equality was excluded above.
                        if (manager.pluginVersionCode < packageVersion) {
                            LogUtils2.warn(manager.logTag, "create whole update bean");
                            update.setUpdateType(0);
                        } else {
                            LogUtils2.warn(manager.logTag, "create whole rollback bean");
                            update.setUpdateType(3);
                        }
                        // The package address fills the same configUrl format used for the patch
                        // path.
                        update.setPluginPath(String.format(manager.configUrl,packageAddress));
                        update.setPluginMD5(finalPlugin.getPackageMd5());
                    }
                }

            }
        }
        else {
            manager.reportUpdateResult(application,plugin,"整包地址为null",false,false);
        }
        // This only logs; handleUpdate still runs below with both beans null.
        if (patch == null && update == null){
            Log.w(manager.logTag,"补丁更新-整包更新的bean均为null");
        }
        // The checker records the chosen bean before the handler is called, whether or not any
        // update bean was built.
        manager.updatePluginVersion(finalPlugin);

        ((PluginUpdateHandler) callback).handleUpdate(0,patch,update,manager.lastError);
    }
}
