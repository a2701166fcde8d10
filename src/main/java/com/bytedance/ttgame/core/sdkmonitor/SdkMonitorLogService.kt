/*
 * Implements ISdkMonitorLogService as a thin facade. Each interface method either hands its
 * arguments unchanged to SdkMonitorManager or builds a ModuleLogger, and it does this between an
 * onApiEnter and an onApiExit call on the ModuleApiMonitor owned by this instance. The enter and
 * exit calls repeat the same module tag, interface name, class name, method name, parameter type
 * names and return type name, so both must be edited together when a signature changes. The debug
 * switch is routed to ModuleLogger's companion flag, which all loggers share. Every method first
 * tries the Robust PatchProxy and returns early when it yields a result.
 */
package com.bytedance.ttgame.core.sdkmonitor

import android.content.Context
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import org.json.JSONObject

/**
 * Apart from the patch hook, the only state is moduleApiMonitor; all monitoring state sits behind
 * SdkMonitorManager.
 */
class SdkMonitorLogService : ISdkMonitorLogService {
  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }

  /**
   * One monitor per service instance, created with the object and used by every enter/exit pair
   * below.
   */
  @JvmField
  val moduleApiMonitor = ModuleApiMonitor()

  /**
   * Interface entry point taking a nullable flag. A null argument makes !! throw after onApiEnter
   * has run, so onApiExit is then not reached.
   */
  override fun setModuleLoggerDebug(isDebug: Boolean?) {
    val patchProxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf(isDebug), this, changeQuickRedirect, false, "100fcb82e1cd676086a1e56f68bd5f9f")
    if (patchProxyResult != null) {
      return
    }
    moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "setModuleLoggerDebug", arrayOf("java.lang.Boolean"), "void")
    // Overload resolution picks setModuleLoggerDebug(Boolean), not this method again, because the
    // !! result is non-null.
    setModuleLoggerDebug(isDebug!!)
    moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "setModuleLoggerDebug", arrayOf("java.lang.Boolean"), "void")
  }

  /**
   * Builds a fresh logger on every call; two calls with the same filter give two separate objects
   * that still share the companion debug flag.
   */
  override fun newModuleLogger(moduleFilter: String): IModuleLogger {
    val patchProxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf(moduleFilter), this, changeQuickRedirect, false, "4d2ee25f30c86b6475d5c309b2f7620a")
    if (patchProxyResult != null) {
      return patchProxyResult.result as IModuleLogger
    }
    moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "newModuleLogger", arrayOf("java.lang.String"), "com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger")
    val logger: IModuleLogger = ModuleLogger(moduleFilter)
    moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "newModuleLogger", arrayOf("java.lang.String"), "com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger")
    return logger
  }

  /**
   * Not declared by the interface, so it is not traced by moduleApiMonitor; it only writes the
   * shared flag through ModuleLogger.setDebug, which runs its own patch check.
   */
  fun setModuleLoggerDebug(isDebug: Boolean) {
    // the patch hook receives the flag boxed as a byte
    val patchProxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(if (isDebug) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, "95d67182359f2570c9a5a93c312d6d16")
    if (patchProxyResult != null) {
      return
    }
    ModuleLogger.setDebug(isDebug)
  }

  /**
   * 初始化监控
   *
   * @param context        上下文
   * @param config         sdk配置
   * @param dataProvider   数据提供者
   */
  override fun initMonitor(context: Context, did: String, config: SdkConfig, logTypeSwitch: Map<String, String>?, dataProvider: ISdkMonitorLogService.DataProvider) {
    // All five arguments, including did and logTypeSwitch, go unchanged to
    // SdkMonitorManager.initMonitor.
    val patchProxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf(context, did, config, logTypeSwitch, dataProvider), this, changeQuickRedirect, false, "a99ed274d4d1126218354f171eac3d2c")
    if (patchProxyResult != null) {
      return
    }
    // The escaped \$ keeps a literal dollar sign in the text, giving DataProvider's binary
    // nested-class name instead of a Kotlin string template.
    moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "initMonitor", arrayOf("android.content.Context", "java.lang.String", "com.bytedance.ttgame.core.SdkConfig", "java.util.Map", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService\$DataProvider"), "void")
    SdkMonitorManager.initMonitor(context, did, config, logTypeSwitch, dataProvider)
    moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "initMonitor", arrayOf("android.content.Context", "java.lang.String", "com.bytedance.ttgame.core.SdkConfig", "java.util.Map", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService\$DataProvider"), "void")
  }

  /**
   * The JSON arguments are forwarded untouched, nulls included.
   */
  override fun monitorStatusAndDuration(serviceName: String?, status: Int, logTypeCategory: JSONObject?, extraJsonObject: JSONObject?) {
    val patchProxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf(serviceName, status, logTypeCategory, extraJsonObject), this, changeQuickRedirect, false, "7d8561dbd42fff795335efe930d41858")
    if (patchProxyResult != null) {
      return
    }
    // The Int parameter is recorded as the primitive "int" in the type list, unlike the boxed
    // names used for nullable parameters.
    moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "monitorStatusAndDuration", arrayOf("java.lang.String", "int", "org.json.JSONObject", "org.json.JSONObject"), "void")
    SdkMonitorManager.monitorStatusAndDuration(serviceName, status, logTypeCategory, extraJsonObject)
    moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "monitorStatusAndDuration", arrayOf("java.lang.String", "int", "org.json.JSONObject", "org.json.JSONObject"), "void")
  }

  /**
   * ModuleLogger.commonLog arrives here with its module filter as logType and the
   * level/event/message object as data.
   */
  override fun monitorCommonLog(logType: String?, data: JSONObject?) {
    val patchProxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf(logType, data), this, changeQuickRedirect, false, "e3832ee29e4c2c18596ef11da1d53133")
    if (patchProxyResult != null) {
      return
    }
    moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "monitorCommonLog", arrayOf("java.lang.String", "org.json.JSONObject"), "void")
    SdkMonitorManager.monitorCommonLog(logType, data)
    moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "monitorCommonLog", arrayOf("java.lang.String", "org.json.JSONObject"), "void")
  }

  /**
   * ModuleLogger.monitorEvent calls this with the service name and then its status, duration and
   * module JSON objects, in that order. They land in the parameters named logType, value and
   * category, and all four are passed on in the same positions.
   */
  override fun monitorEvent(monitor: String?, logType: JSONObject?, value: JSONObject?, category: JSONObject?) {
    val patchProxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf(monitor, logType, value, category), this, changeQuickRedirect, false, "7f02b00abaa616c53ae84f5374c9765e")
    if (patchProxyResult != null) {
      return
    }
    moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "monitorEvent", arrayOf("java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"), "void")
    SdkMonitorManager.monitorEvent(monitor, logType, value, category)
    moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "monitorEvent", arrayOf("java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"), "void")
  }

  /**
   * Returns whatever SdkMonitorManager reports for the log type, null included. The result is held
   * in a local so onApiExit runs before the method returns.
   */
  override fun getLogTypeSwitch(logType: String): Boolean? {
    val patchProxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf(logType), this, changeQuickRedirect, false, "91f7e11c0fd6dec2c8a348b23aff7bce")
    if (patchProxyResult != null) {
      return patchProxyResult.result as Boolean?
    }
    moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "getLogTypeSwitch", arrayOf("java.lang.String"), "java.lang.Boolean")
    val logTypeSwitch: Boolean? = SdkMonitorManager.getLogTypeSwitch(logType)
    moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "getLogTypeSwitch", arrayOf("java.lang.String"), "java.lang.Boolean")
    return logTypeSwitch
  }

  /**
   * Timing, identifiers and error code are forwarded unchanged; the type list records startTime
   * and duration as the primitive long.
   */
  override fun monitorApiError(startTime: Long, duration: Long, serviceName: String?, api: String?, requestId: String?, errorCode: Int, errorMessage: JSONObject?) {
    val patchProxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf(startTime, duration, serviceName, api, requestId, errorCode, errorMessage), this, changeQuickRedirect, false, "542bab0dc10abc0b6a9d37dad28b9efd")
    if (patchProxyResult != null) {
      return
    }
    moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "monitorApiError", arrayOf("long", "long", "java.lang.String", "java.lang.String", "java.lang.String", "int", "org.json.JSONObject"), "void")
    SdkMonitorManager.monitorApiError(startTime, duration, serviceName, api, requestId, errorCode, errorMessage)
    moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "monitorApiError", arrayOf("long", "long", "java.lang.String", "java.lang.String", "java.lang.String", "int", "org.json.JSONObject"), "void")
  }

  /**
   * extJson is non-null here, unlike the JSON parameters of the other methods; enter and exit are
   * forwarded as given.
   */
  override fun monitorSLA(enter: Long, exit: Long, serviceName: String?, api: String?, status: String?, errorCode: Int, extJson: JSONObject) {
    val patchProxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf(enter, exit, serviceName, api, status, errorCode, extJson), this, changeQuickRedirect, false, "c3290ca99f9fbe063f6c28a1227be900")
    if (patchProxyResult != null) {
      return
    }
    moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "monitorSLA", arrayOf("long", "long", "java.lang.String", "java.lang.String", "java.lang.String", "int", "org.json.JSONObject"), "void")
    // As in the other methods, onApiExit runs only if this delegate call returns normally.
    SdkMonitorManager.monitorSLA(enter, exit, serviceName, api, status, errorCode, extJson)
    moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "monitorSLA", arrayOf("long", "long", "java.lang.String", "java.lang.String", "java.lang.String", "int", "org.json.JSONObject"), "void")
  }
}
