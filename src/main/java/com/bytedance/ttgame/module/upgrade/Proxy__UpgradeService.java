/*
 * Wraps one UpgradeService instance behind IUpgradeService so that each call goes through the same
 * three steps. Each method first passes its arguments to Robust's PatchProxy.proxy together with
 * the static changeQuickRedirect; a non-null result ends the call there, and neither the monitor
 * nor the service is touched. Otherwise the method reports entry to the wrapped service's
 * moduleApiMonitor, forwards the unchanged arguments to the matching UpgradeService method, and
 * then reports exit with the identical descriptor. The only state is the wrapped instance, created
 * once per proxy, and the class-wide redirect field that all methods read.
 */
package com.bytedance.ttgame.module.upgrade;

import com.bytedance.ttgame.module.upgrade.api.IUpgradeService;
import com.meituan.robust.PatchProxy;

/**
 * Adds no upgrade logic of its own. Every overriding method returns void and has the same body
 * shape. They differ only in the argument array, the string given as the last PatchProxy argument,
 * and the method name and parameter type names passed to the monitor.
 */
public class Proxy__UpgradeService implements IUpgradeService {
  /**
   * Static, so one value is shared by every instance and every method of this class; nothing in
   * this class assigns it. Each PatchProxy.proxy call reads its current value when the call is
   * made.
   */
  public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

  /**
   * The single delegate for this proxy, built eagerly when the proxy is constructed. Every
   * forwarded call and every moduleApiMonitor lookup goes through this one instance, so any state
   * UpgradeService keeps between calls is shared by all methods routed through this proxy.
   */
  private UpgradeService proxy = new UpgradeService();

  public IUpgradeService getProxy() {
    return proxy;
  }

  /**
   * Sets the pattern every method below repeats: patch check, enter report, delegate call, exit
   * report. The check comes first so that an early return skips the monitor as well as the
   * service; moving the enter report above it would record calls the service never received.
   */
  @Override
  public void cancelUpgrade() {
    // The argument array is empty because the method takes no parameters. The false argument is
    // the same in every call in this class. Any non-null return is treated as the call having been
    // handled, and the method returns at once.
    if(com.meituan.robust.PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,"879901b285e4edcc18837442bcd487a2")!=null){
        return;
    };

    // The descriptor is made of the module string, the interface name, the implementation class
    // name, the method name, the parameter type names and the return type name "void". The exit
    // report below repeats each value exactly, so the two reports carry matching data.
    this.proxy.moduleApiMonitor.onProxyApiEnter("upgrade:impl:DEFAULT","com.bytedance.ttgame.module.upgrade.api.IUpgradeService","com.bytedance.ttgame.module.upgrade.UpgradeService","cancelUpgrade",new String[]{},"void");
    this.proxy.cancelUpgrade();
    // Not in a finally block. If the delegate throws, the exception propagates and this exit
    // report is skipped, leaving an enter with no matching exit. The same holds for every method
    // here.
    this.proxy.moduleApiMonitor.onProxyApiExit("upgrade:impl:DEFAULT","com.bytedance.ttgame.module.upgrade.api.IUpgradeService","com.bytedance.ttgame.module.upgrade.UpgradeService","cancelUpgrade",new String[]{},"void");
  }

  /**
   * apkPath is forwarded unchanged, null included. The proxy does no checking of the path and
   * places it as the only element of the patch argument array, so a patch receives exactly what
   * the caller gave.
   */
  @Override
  public void overwriteInstallApk(java.lang.String apkPath) {
    if(com.meituan.robust.PatchProxy.proxy(new Object[]{apkPath},this,changeQuickRedirect,false,"f4ff458a2cbab610330b61df70ebcda6")!=null){
        return;
    };

    // Parameter types are given by fully qualified name in declaration order, here the single
    // entry "java.lang.String".
    this.proxy.moduleApiMonitor.onProxyApiEnter("upgrade:impl:DEFAULT","com.bytedance.ttgame.module.upgrade.api.IUpgradeService","com.bytedance.ttgame.module.upgrade.UpgradeService","overwriteInstallApk",new String[]{"java.lang.String"},"void");
    this.proxy.overwriteInstallApk(apkPath);
    this.proxy.moduleApiMonitor.onProxyApiExit("upgrade:impl:DEFAULT","com.bytedance.ttgame.module.upgrade.api.IUpgradeService","com.bytedance.ttgame.module.upgrade.UpgradeService","overwriteInstallApk",new String[]{"java.lang.String"},"void");
  }

  /**
   * The callback is only passed through; the proxy neither wraps nor invokes it, so whatever the
   * callback later receives comes from UpgradeService. When the patch check returns non-null, this
   * method never hands the callback to the service.
   */
  @Override
  public void queryUpgradeInfoForOwnRule(com.bytedance.ttgame.module.upgrade.api.IUpgradeRuleRequestCallback callback) {
    if(com.meituan.robust.PatchProxy.proxy(new Object[]{callback},this,changeQuickRedirect,false,"1118ba0a3f0b07c546342d68b26b8799")!=null){
        return;
    };

    this.proxy.moduleApiMonitor.onProxyApiEnter("upgrade:impl:DEFAULT","com.bytedance.ttgame.module.upgrade.api.IUpgradeService","com.bytedance.ttgame.module.upgrade.UpgradeService","queryUpgradeInfoForOwnRule",new String[]{"com.bytedance.ttgame.module.upgrade.api.IUpgradeRuleRequestCallback"},"void");
    this.proxy.queryUpgradeInfoForOwnRule(callback);
    this.proxy.moduleApiMonitor.onProxyApiExit("upgrade:impl:DEFAULT","com.bytedance.ttgame.module.upgrade.api.IUpgradeService","com.bytedance.ttgame.module.upgrade.UpgradeService","queryUpgradeInfoForOwnRule",new String[]{"com.bytedance.ttgame.module.upgrade.api.IUpgradeRuleRequestCallback"},"void");
  }

  /**
   * Takes no arguments, so like cancelUpgrade it passes an empty array to the patch check and an
   * empty type list to both monitor reports.
   */
  @Override
  public void resetThanosCacheDir() {
    if(com.meituan.robust.PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,"2b2b2ba62313f701a8d598b631f00f77")!=null){
        return;
    };

    this.proxy.moduleApiMonitor.onProxyApiEnter("upgrade:impl:DEFAULT","com.bytedance.ttgame.module.upgrade.api.IUpgradeService","com.bytedance.ttgame.module.upgrade.UpgradeService","resetThanosCacheDir",new String[]{},"void");
    this.proxy.resetThanosCacheDir();
    this.proxy.moduleApiMonitor.onProxyApiExit("upgrade:impl:DEFAULT","com.bytedance.ttgame.module.upgrade.api.IUpgradeService","com.bytedance.ttgame.module.upgrade.UpgradeService","resetThanosCacheDir",new String[]{},"void");
  }

  /**
   * Same gate as the others. The exit report runs only once restartApp returns normally to this
   * method; if the delegate throws, no exit is reported.
   */
  @Override
  public void restartApp() {
    if(com.meituan.robust.PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,"4a5556dfcf1f4de896990254ba193fe6")!=null){
        return;
    };

    this.proxy.moduleApiMonitor.onProxyApiEnter("upgrade:impl:DEFAULT","com.bytedance.ttgame.module.upgrade.api.IUpgradeService","com.bytedance.ttgame.module.upgrade.UpgradeService","restartApp",new String[]{},"void");
    this.proxy.restartApp();
    this.proxy.moduleApiMonitor.onProxyApiExit("upgrade:impl:DEFAULT","com.bytedance.ttgame.module.upgrade.api.IUpgradeService","com.bytedance.ttgame.module.upgrade.UpgradeService","restartApp",new String[]{},"void");
  }

  /**
   * The proxy keeps no reference to dialogUI of its own; it only hands the object to the wrapped
   * service after the patch check and enter report.
   */
  @Override
  public void setCustomDialog(com.bytedance.ttgame.module.upgrade.api.ICustomDialogUI dialogUI) {
    if(com.meituan.robust.PatchProxy.proxy(new Object[]{dialogUI},this,changeQuickRedirect,false,"34963231fe26d0be8abae62b688b37f7")!=null){
        return;
    };

    this.proxy.moduleApiMonitor.onProxyApiEnter("upgrade:impl:DEFAULT","com.bytedance.ttgame.module.upgrade.api.IUpgradeService","com.bytedance.ttgame.module.upgrade.UpgradeService","setCustomDialog",new String[]{"com.bytedance.ttgame.module.upgrade.api.ICustomDialogUI"},"void");
    this.proxy.setCustomDialog(dialogUI);
    this.proxy.moduleApiMonitor.onProxyApiExit("upgrade:impl:DEFAULT","com.bytedance.ttgame.module.upgrade.api.IUpgradeService","com.bytedance.ttgame.module.upgrade.UpgradeService","setCustomDialog",new String[]{"com.bytedance.ttgame.module.upgrade.api.ICustomDialogUI"},"void");
  }

  /**
   * The method name inside the monitor strings is typed by hand and spells CallBack with a capital
   * B, matching this method and not the Callback spelling of the next one. Renaming either method
   * means editing both monitor strings to keep the reports accurate.
   */
  @Override
  public void setUpgradeCallBack(com.bytedance.ttgame.module.upgrade.api.IUpgradeCallBack callBack) {
    if(com.meituan.robust.PatchProxy.proxy(new Object[]{callBack},this,changeQuickRedirect,false,"37abf7b3add11e812c4a2ea7a265fe51")!=null){
        return;
    };

    this.proxy.moduleApiMonitor.onProxyApiEnter("upgrade:impl:DEFAULT","com.bytedance.ttgame.module.upgrade.api.IUpgradeService","com.bytedance.ttgame.module.upgrade.UpgradeService","setUpgradeCallBack",new String[]{"com.bytedance.ttgame.module.upgrade.api.IUpgradeCallBack"},"void");
    this.proxy.setUpgradeCallBack(callBack);
    this.proxy.moduleApiMonitor.onProxyApiExit("upgrade:impl:DEFAULT","com.bytedance.ttgame.module.upgrade.api.IUpgradeService","com.bytedance.ttgame.module.upgrade.UpgradeService","setUpgradeCallBack",new String[]{"com.bytedance.ttgame.module.upgrade.api.IUpgradeCallBack"},"void");
  }

  /**
   * Forwards the custom-UI callback unchanged. Its fully qualified interface type is the only
   * entry in the monitor type list, which tells these reports apart from those of
   * setUpgradeCallBack.
   */
  @Override
  public void setUpgradeCallbackWithCustomUI(com.bytedance.ttgame.module.upgrade.api.IUpgradeCallbackWithCustomUI callback) {
    if(com.meituan.robust.PatchProxy.proxy(new Object[]{callback},this,changeQuickRedirect,false,"f315b13ca0216c85db9d603c0083b829")!=null){
        return;
    };

    this.proxy.moduleApiMonitor.onProxyApiEnter("upgrade:impl:DEFAULT","com.bytedance.ttgame.module.upgrade.api.IUpgradeService","com.bytedance.ttgame.module.upgrade.UpgradeService","setUpgradeCallbackWithCustomUI",new String[]{"com.bytedance.ttgame.module.upgrade.api.IUpgradeCallbackWithCustomUI"},"void");
    this.proxy.setUpgradeCallbackWithCustomUI(callback);
    this.proxy.moduleApiMonitor.onProxyApiExit("upgrade:impl:DEFAULT","com.bytedance.ttgame.module.upgrade.api.IUpgradeService","com.bytedance.ttgame.module.upgrade.UpgradeService","setUpgradeCallbackWithCustomUI",new String[]{"com.bytedance.ttgame.module.upgrade.api.IUpgradeCallbackWithCustomUI"},"void");
  }

  /**
   * The Activity goes into the patch argument array as its only element, and its type is reported
   * as "android.app.Activity". The proxy does not check whether the activity is null or finishing.
   */
  @Override
  public void startForceUpgrade(android.app.Activity activity) {
    if(com.meituan.robust.PatchProxy.proxy(new Object[]{activity},this,changeQuickRedirect,false,"7b8f11e34baa1365fd3fd3bb56e9de32")!=null){
        return;
    };
    this.proxy.moduleApiMonitor.onProxyApiEnter("upgrade:impl:DEFAULT","com.bytedance.ttgame.module.upgrade.api.IUpgradeService","com.bytedance.ttgame.module.upgrade.UpgradeService","startForceUpgrade",new String[]{"android.app.Activity"},"void");
    this.proxy.startForceUpgrade(activity);
    this.proxy.moduleApiMonitor.onProxyApiExit("upgrade:impl:DEFAULT","com.bytedance.ttgame.module.upgrade.api.IUpgradeService","com.bytedance.ttgame.module.upgrade.UpgradeService","startForceUpgrade",new String[]{"android.app.Activity"},"void");
  }

  /**
   * Has its own distinct string in the patch call and its own method name in both monitor strings,
   * so its reports are not confused with those of startForceUpgrade even though the two signatures
   * match.
   */
  @Override
  public void startForceUpgradeV2(android.app.Activity activity) {
    if(com.meituan.robust.PatchProxy.proxy(new Object[]{activity},this,changeQuickRedirect,false,"59de30243381eb00dc0f4633c5e15a16")!=null){
        return;
    };
    this.proxy.moduleApiMonitor.onProxyApiEnter("upgrade:impl:DEFAULT","com.bytedance.ttgame.module.upgrade.api.IUpgradeService","com.bytedance.ttgame.module.upgrade.UpgradeService","startForceUpgradeV2",new String[]{"android.app.Activity"},"void");
    this.proxy.startForceUpgradeV2(activity);
    this.proxy.moduleApiMonitor.onProxyApiExit("upgrade:impl:DEFAULT","com.bytedance.ttgame.module.upgrade.api.IUpgradeService","com.bytedance.ttgame.module.upgrade.UpgradeService","startForceUpgradeV2",new String[]{"android.app.Activity"},"void");
  }

  /**
   * The first of three overloads sharing the name startUpgradeForOwnRule. Because the monitor
   * receives the same method name for all three, only the type list tells them apart: this one
   * reports three types, the flagged overload four, and the overload without an Activity two.
   */
  @Override
  public void startUpgradeForOwnRule(android.app.Activity activity, com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper upgradeInfo, com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapper callbacks) {
    // All three arguments go into the array in parameter order (activity, upgradeInfo, callbacks),
    // so the position of each value matches its declared parameter.
    if(com.meituan.robust.PatchProxy.proxy(new Object[]{activity,upgradeInfo,callbacks},this,changeQuickRedirect,false,"b5fbeaaceb97671d554de6837024ce69")!=null){
        return;
    };

    this.proxy.moduleApiMonitor.onProxyApiEnter("upgrade:impl:DEFAULT","com.bytedance.ttgame.module.upgrade.api.IUpgradeService","com.bytedance.ttgame.module.upgrade.UpgradeService","startUpgradeForOwnRule",new String[]{"android.app.Activity","com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper","com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapper"},"void");
    this.proxy.startUpgradeForOwnRule(activity,upgradeInfo,callbacks);
    this.proxy.moduleApiMonitor.onProxyApiExit("upgrade:impl:DEFAULT","com.bytedance.ttgame.module.upgrade.api.IUpgradeService","com.bytedance.ttgame.module.upgrade.UpgradeService","startUpgradeForOwnRule",new String[]{"android.app.Activity","com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper","com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapper"},"void");
  }

  @Override
  public void startUpgradeForOwnRule(android.app.Activity activity, com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper upgradeInfo, com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapper callbacks, boolean flag) {
    // The boolean is boxed as a Byte holding 1 for true and 0 for false before it enters the
    // argument array, so code reading the array sees a Byte, not a Boolean. For example, flag true
    // becomes new Byte((byte) 1). The delegate still receives the original boolean.
    if(com.meituan.robust.PatchProxy.proxy(new Object[]{activity,upgradeInfo,callbacks,new Byte(flag ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,"a7dcbc26196037b04ccc6be002dcbd83")!=null){
        return;
    };

    // The fourth type entry is the primitive name "boolean", even though the patch array carries a
    // Byte for that position.
    this.proxy.moduleApiMonitor.onProxyApiEnter("upgrade:impl:DEFAULT","com.bytedance.ttgame.module.upgrade.api.IUpgradeService","com.bytedance.ttgame.module.upgrade.UpgradeService","startUpgradeForOwnRule",new String[]{"android.app.Activity","com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper","com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapper","boolean"},"void");
    this.proxy.startUpgradeForOwnRule(activity,upgradeInfo,callbacks,flag);
    this.proxy.moduleApiMonitor.onProxyApiExit("upgrade:impl:DEFAULT","com.bytedance.ttgame.module.upgrade.api.IUpgradeService","com.bytedance.ttgame.module.upgrade.UpgradeService","startUpgradeForOwnRule",new String[]{"android.app.Activity","com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper","com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapper","boolean"},"void");
  }

  /**
   * The overload without an Activity, so both the patch array and the monitor type list hold two
   * entries, upgradeInfo first and callbacks second.
   */
  @Override
  public void startUpgradeForOwnRule(com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper upgradeInfo, com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapper callbacks) {
    if(com.meituan.robust.PatchProxy.proxy(new Object[]{upgradeInfo,callbacks},this,changeQuickRedirect,false,"413e51ca8535cbf31a1ed5adddd931e3")!=null){
        return;
    };

    this.proxy.moduleApiMonitor.onProxyApiEnter("upgrade:impl:DEFAULT","com.bytedance.ttgame.module.upgrade.api.IUpgradeService","com.bytedance.ttgame.module.upgrade.UpgradeService","startUpgradeForOwnRule",new String[]{"com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper","com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapper"},"void");
    this.proxy.startUpgradeForOwnRule(upgradeInfo,callbacks);
    this.proxy.moduleApiMonitor.onProxyApiExit("upgrade:impl:DEFAULT","com.bytedance.ttgame.module.upgrade.api.IUpgradeService","com.bytedance.ttgame.module.upgrade.UpgradeService","startUpgradeForOwnRule",new String[]{"com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper","com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapper"},"void");
  }

  /**
   * Mirrors the three-argument startUpgradeForOwnRule, but the callbacks parameter is
   * ThanosTaskLifecycleCallbacksWrapperV2. Its fully qualified name replaces the non-V2 type in
   * both monitor type lists.
   */
  @Override
  public void startUpgradeForOwnRuleV2(android.app.Activity activity, com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper upgradeInfo, com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapperV2 callbacks) {
    if(com.meituan.robust.PatchProxy.proxy(new Object[]{activity,upgradeInfo,callbacks},this,changeQuickRedirect,false,"083c4166aed3e9518f6d86b85e2449de")!=null){
        return;
    };

    this.proxy.moduleApiMonitor.onProxyApiEnter("upgrade:impl:DEFAULT","com.bytedance.ttgame.module.upgrade.api.IUpgradeService","com.bytedance.ttgame.module.upgrade.UpgradeService","startUpgradeForOwnRuleV2",new String[]{"android.app.Activity","com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper","com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapperV2"},"void");
    this.proxy.startUpgradeForOwnRuleV2(activity,upgradeInfo,callbacks);
    this.proxy.moduleApiMonitor.onProxyApiExit("upgrade:impl:DEFAULT","com.bytedance.ttgame.module.upgrade.api.IUpgradeService","com.bytedance.ttgame.module.upgrade.UpgradeService","startUpgradeForOwnRuleV2",new String[]{"android.app.Activity","com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper","com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapperV2"},"void");
  }

  /**
   * Boxes flag as a Byte of 1 or 0 in the patch array while reporting "boolean" to the monitor, as
   * the flagged startUpgradeForOwnRule does.
   */
  @Override
  public void startUpgradeForOwnRuleV2(android.app.Activity activity, com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper upgradeInfo, com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapperV2 callbacks, boolean flag) {
    // The array order is activity, upgradeInfo, callbacks, then the boxed flag last, matching the
    // parameter order.
    if(com.meituan.robust.PatchProxy.proxy(new Object[]{activity,upgradeInfo,callbacks,new Byte(flag ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,"721b1ef02c52ec3b884a7737c6271d06")!=null){
        return;
    };

    this.proxy.moduleApiMonitor.onProxyApiEnter("upgrade:impl:DEFAULT","com.bytedance.ttgame.module.upgrade.api.IUpgradeService","com.bytedance.ttgame.module.upgrade.UpgradeService","startUpgradeForOwnRuleV2",new String[]{"android.app.Activity","com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper","com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapperV2","boolean"},"void");
    this.proxy.startUpgradeForOwnRuleV2(activity,upgradeInfo,callbacks,flag);
    this.proxy.moduleApiMonitor.onProxyApiExit("upgrade:impl:DEFAULT","com.bytedance.ttgame.module.upgrade.api.IUpgradeService","com.bytedance.ttgame.module.upgrade.UpgradeService","startUpgradeForOwnRuleV2",new String[]{"android.app.Activity","com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper","com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapperV2","boolean"},"void");
  }

  /**
   * Two-argument V2 form with no Activity. Its type list has two entries, which tells it apart
   * from the three- and four-entry V2 overloads that share the same reported name.
   */
  @Override
  public void startUpgradeForOwnRuleV2(com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper upgradeInfo, com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapperV2 callbacks) {
    if(com.meituan.robust.PatchProxy.proxy(new Object[]{upgradeInfo,callbacks},this,changeQuickRedirect,false,"28c88a7ce34c98718e21d6988026a5ae")!=null){
        return;
    };

    this.proxy.moduleApiMonitor.onProxyApiEnter("upgrade:impl:DEFAULT","com.bytedance.ttgame.module.upgrade.api.IUpgradeService","com.bytedance.ttgame.module.upgrade.UpgradeService","startUpgradeForOwnRuleV2",new String[]{"com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper","com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapperV2"},"void");
    this.proxy.startUpgradeForOwnRuleV2(upgradeInfo,callbacks);
    this.proxy.moduleApiMonitor.onProxyApiExit("upgrade:impl:DEFAULT","com.bytedance.ttgame.module.upgrade.api.IUpgradeService","com.bytedance.ttgame.module.upgrade.UpgradeService","startUpgradeForOwnRuleV2",new String[]{"com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper","com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapperV2"},"void");
  }

  /**
   * Same shape as the V2 three-argument form, with callbacks typed as
   * IThanosTaskLifecycleCallbacksWrapperV3. That type name appears in both monitor reports and
   * changes them from the V2 ones.
   */
  @Override
  public void startUpgradeForOwnRuleV3(android.app.Activity activity, com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper upgradeInfo, com.bytedance.ttgame.module.thanos.api.v2.callback.IThanosTaskLifecycleCallbacksWrapperV3 callbacks) {
    if(com.meituan.robust.PatchProxy.proxy(new Object[]{activity,upgradeInfo,callbacks},this,changeQuickRedirect,false,"bf94e808453d83dd199520ee69986815")!=null){
        return;
    };

    this.proxy.moduleApiMonitor.onProxyApiEnter("upgrade:impl:DEFAULT","com.bytedance.ttgame.module.upgrade.api.IUpgradeService","com.bytedance.ttgame.module.upgrade.UpgradeService","startUpgradeForOwnRuleV3",new String[]{"android.app.Activity","com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper","com.bytedance.ttgame.module.thanos.api.v2.callback.IThanosTaskLifecycleCallbacksWrapperV3"},"void");
    this.proxy.startUpgradeForOwnRuleV3(activity,upgradeInfo,callbacks);
    this.proxy.moduleApiMonitor.onProxyApiExit("upgrade:impl:DEFAULT","com.bytedance.ttgame.module.upgrade.api.IUpgradeService","com.bytedance.ttgame.module.upgrade.UpgradeService","startUpgradeForOwnRuleV3",new String[]{"android.app.Activity","com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper","com.bytedance.ttgame.module.thanos.api.v2.callback.IThanosTaskLifecycleCallbacksWrapperV3"},"void");
  }

  /**
   * The flagged V3 overload. As elsewhere, true is stored as Byte 1 and false as Byte 0 in the
   * patch array, while the delegate gets the plain boolean.
   */
  @Override
  public void startUpgradeForOwnRuleV3(android.app.Activity activity, com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper upgradeInfo, com.bytedance.ttgame.module.thanos.api.v2.callback.IThanosTaskLifecycleCallbacksWrapperV3 callbacks, boolean flag) {
    if(com.meituan.robust.PatchProxy.proxy(new Object[]{activity,upgradeInfo,callbacks,new Byte(flag ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,"7137465f55425eda837bb64766ae8379")!=null){
        return;
    };

    this.proxy.moduleApiMonitor.onProxyApiEnter("upgrade:impl:DEFAULT","com.bytedance.ttgame.module.upgrade.api.IUpgradeService","com.bytedance.ttgame.module.upgrade.UpgradeService","startUpgradeForOwnRuleV3",new String[]{"android.app.Activity","com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper","com.bytedance.ttgame.module.thanos.api.v2.callback.IThanosTaskLifecycleCallbacksWrapperV3","boolean"},"void");
    this.proxy.startUpgradeForOwnRuleV3(activity,upgradeInfo,callbacks,flag);
    this.proxy.moduleApiMonitor.onProxyApiExit("upgrade:impl:DEFAULT","com.bytedance.ttgame.module.upgrade.api.IUpgradeService","com.bytedance.ttgame.module.upgrade.UpgradeService","startUpgradeForOwnRuleV3",new String[]{"android.app.Activity","com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper","com.bytedance.ttgame.module.thanos.api.v2.callback.IThanosTaskLifecycleCallbacksWrapperV3","boolean"},"void");
  }

  /**
   * V3 form without an Activity. Only upgradeInfo and callbacks are passed to the patch check, the
   * monitor and the delegate, always in that order.
   */
  @Override
  public void startUpgradeForOwnRuleV3(com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper upgradeInfo, com.bytedance.ttgame.module.thanos.api.v2.callback.IThanosTaskLifecycleCallbacksWrapperV3 callbacks) {
    if(com.meituan.robust.PatchProxy.proxy(new Object[]{upgradeInfo,callbacks},this,changeQuickRedirect,false,"d146d69d3aa61635e9323aea1b81205a")!=null){
        return;
    };

    this.proxy.moduleApiMonitor.onProxyApiEnter("upgrade:impl:DEFAULT","com.bytedance.ttgame.module.upgrade.api.IUpgradeService","com.bytedance.ttgame.module.upgrade.UpgradeService","startUpgradeForOwnRuleV3",new String[]{"com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper","com.bytedance.ttgame.module.thanos.api.v2.callback.IThanosTaskLifecycleCallbacksWrapperV3"},"void");
    this.proxy.startUpgradeForOwnRuleV3(upgradeInfo,callbacks);
    this.proxy.moduleApiMonitor.onProxyApiExit("upgrade:impl:DEFAULT","com.bytedance.ttgame.module.upgrade.api.IUpgradeService","com.bytedance.ttgame.module.upgrade.UpgradeService","startUpgradeForOwnRuleV3",new String[]{"com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper","com.bytedance.ttgame.module.thanos.api.v2.callback.IThanosTaskLifecycleCallbacksWrapperV3"},"void");
  }

  /**
   * Takes no arguments, so it uses empty arrays like cancelUpgrade and resetThanosCacheDir. Any
   * stopping work is done by UpgradeService itself.
   */
  @Override
  public void stopUpgradeProcessDuringPreload() {
    if(com.meituan.robust.PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,"235d6fa6e2480b9da9adc0fca8cd5a1c")!=null){
        return;
    };

    this.proxy.moduleApiMonitor.onProxyApiEnter("upgrade:impl:DEFAULT","com.bytedance.ttgame.module.upgrade.api.IUpgradeService","com.bytedance.ttgame.module.upgrade.UpgradeService","stopUpgradeProcessDuringPreload",new String[]{},"void");
    this.proxy.stopUpgradeProcessDuringPreload();
    this.proxy.moduleApiMonitor.onProxyApiExit("upgrade:impl:DEFAULT","com.bytedance.ttgame.module.upgrade.api.IUpgradeService","com.bytedance.ttgame.module.upgrade.UpgradeService","stopUpgradeProcessDuringPreload",new String[]{},"void");
  }

  /**
   * Calls the imported PatchProxy by its short name; it is the same class the other methods name
   * in full, so the check behaves the same way.
   */
  @Override
  public void tryForceUpgrade(android.app.Activity activity) {
    if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "3027b5566e62db922f0afdb1d341a908") != null) {
      return;
    }
    
    this.proxy.moduleApiMonitor.onProxyApiEnter("upgrade:impl:DEFAULT","com.bytedance.ttgame.module.upgrade.api.IUpgradeService","com.bytedance.ttgame.module.upgrade.UpgradeService","tryForceUpgrade",new String[]{"android.app.Activity"},"void");
    this.proxy.tryForceUpgrade(activity);
    this.proxy.moduleApiMonitor.onProxyApiExit("upgrade:impl:DEFAULT","com.bytedance.ttgame.module.upgrade.api.IUpgradeService","com.bytedance.ttgame.module.upgrade.UpgradeService","tryForceUpgrade",new String[]{"android.app.Activity"},"void");
  }

  /**
   * Same gate and forwarding as tryForceUpgrade, but with its own patch string and its own name in
   * both monitor strings, so its reports are kept separate.
   */
  @Override
  public void tryForceUpgradeV2(android.app.Activity activity) {
    if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "4faff824d5085ce080a40dedf0120205") != null) {
      return;
    }
    
    this.proxy.moduleApiMonitor.onProxyApiEnter("upgrade:impl:DEFAULT","com.bytedance.ttgame.module.upgrade.api.IUpgradeService","com.bytedance.ttgame.module.upgrade.UpgradeService","tryForceUpgradeV2",new String[]{"android.app.Activity"},"void");
    this.proxy.tryForceUpgradeV2(activity);
    this.proxy.moduleApiMonitor.onProxyApiExit("upgrade:impl:DEFAULT","com.bytedance.ttgame.module.upgrade.api.IUpgradeService","com.bytedance.ttgame.module.upgrade.UpgradeService","tryForceUpgradeV2",new String[]{"android.app.Activity"},"void");
  }

  /**
   * The single-argument form of the two tryForceUpgradeV2WithCustomUI overloads. Its monitor type
   * list holds only "android.app.Activity", which is how its reports differ from those of the
   * flagged overload.
   */
  @Override
  public void tryForceUpgradeV2WithCustomUI(android.app.Activity activity) {
    if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "af99988583424580989a6a469f51ec14") != null) {
      return;
    }
    
    this.proxy.moduleApiMonitor.onProxyApiEnter("upgrade:impl:DEFAULT","com.bytedance.ttgame.module.upgrade.api.IUpgradeService","com.bytedance.ttgame.module.upgrade.UpgradeService","tryForceUpgradeV2WithCustomUI",new String[]{"android.app.Activity"},"void");
    this.proxy.tryForceUpgradeV2WithCustomUI(activity);
    this.proxy.moduleApiMonitor.onProxyApiExit("upgrade:impl:DEFAULT","com.bytedance.ttgame.module.upgrade.api.IUpgradeService","com.bytedance.ttgame.module.upgrade.UpgradeService","tryForceUpgradeV2WithCustomUI",new String[]{"android.app.Activity"},"void");
  }

  /**
   * The last method. The flag is boxed as a Byte of 1 or 0 in the patch array, and "boolean" is
   * reported as the second type. Both the activity and the original boolean are forwarded
   * unchanged.
   */
  @Override
  public void tryForceUpgradeV2WithCustomUI(android.app.Activity activity, boolean flag) {
    if (PatchProxy.proxy(new Object[]{activity, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d4f7e25ace5ad91b5d8fbb250729e88a") != null) {
      return;
    }
    
    this.proxy.moduleApiMonitor.onProxyApiEnter("upgrade:impl:DEFAULT","com.bytedance.ttgame.module.upgrade.api.IUpgradeService","com.bytedance.ttgame.module.upgrade.UpgradeService","tryForceUpgradeV2WithCustomUI",new String[]{"android.app.Activity", "boolean"},"void");
    this.proxy.tryForceUpgradeV2WithCustomUI(activity, flag);
    this.proxy.moduleApiMonitor.onProxyApiExit("upgrade:impl:DEFAULT","com.bytedance.ttgame.module.upgrade.api.IUpgradeService","com.bytedance.ttgame.module.upgrade.UpgradeService","tryForceUpgradeV2WithCustomUI",new String[]{"android.app.Activity", "boolean"},"void");
  }
}
