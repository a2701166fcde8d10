/*
 * Handles network-related calls: it creates, stores and reads a client UUID and appends common
 * parameters to URLs through MelveRenUtil, builds a GsdkLogNetworkClient for a context, reads the
 * effective connection type from CronetDependAdapter, and checks ConnectivityManager for a default
 * proxy or a connected VPN network. The only state is the per-instance moduleApiMonitor and the
 * static changeQuickRedirect, which every instance shares. Each method follows the same order. It
 * asks PatchProxy with its own key string and returns the patch result if that is non-null.
 * Otherwise it calls onApiEnter, does the work, and calls onApiExit on every return or throw path,
 * so each enter is matched by exactly one exit.
 */
package com.bytedance.ttgame.core.net

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.ProxyInfo
import android.os.Build

import com.bytedance.ttgame.main.internal.INetService
import com.bytedance.ttgame.main.internal.net.CronetDependAdapter
import com.bytedance.ttgame.main.internal.net.INetworkClient
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * Implements INetService by delegating to MelveRenUtil, CronetDependAdapter and the system
 * ConnectivityManager. Every method first offers the call to the hot-patch redirect. If no patch
 * takes it, the real work runs between onApiEnter and onApiExit on moduleApiMonitor. Both calls
 * get the same module, interface, class, method, parameter-type and return-type strings.
 */
class NetService : INetService {
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    override fun createNewUUID(): String {
        // The argument array is empty because the method takes no parameters. A non-null
        // PatchProxyResult means a patch handled the call, so its result is cast to String and
        // returned without touching the monitor.
        val proxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false,
                "cd68b221934591707b73940955c2559b")
        if (proxyResult != null) {
            return proxyResult.result as String
        }
        // Parameter and return types are given in Java spelling, such as java.lang.String, void,
        // boolean and int, rather than as Kotlin type names.
        moduleApiMonitor.onApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.INetService",
                "com.bytedance.ttgame.core.net.NetService",
                "createNewUUID", arrayOf(),
                "java.lang.String"
        )
        // The UUID comes entirely from MelveRenUtil. It is held in result so that onApiExit can
        // run before the value is returned.
        val result = MelveRenUtil.createNewUUID()
        moduleApiMonitor.onApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.INetService",
                "com.bytedance.ttgame.core.net.NetService",
                "createNewUUID", arrayOf(),
                "java.lang.String"
        )
        return result;
    }

    override fun setClientUUID(uuid: String?) {
        // For a void method only the nullness of the PatchProxyResult matters. Any non-null result
        // means a patch ran, and the method returns without calling MelveRenUtil or the monitor.
        if (PatchProxy.proxy(arrayOf<Any?>(uuid), this, changeQuickRedirect, false,
                        "66a7eb6cb5c0ebaa5060032e78a6f94b") != null) {
            return
        }
        moduleApiMonitor.onApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.INetService",
                "com.bytedance.ttgame.core.net.NetService",
                "setClientUUID", arrayOf("java.lang.String"),
                "void"
        )
        // uuid is passed through unchanged, null included, and any checking is left to
        // MelveRenUtil.
        MelveRenUtil.setClientUUID(uuid)
        moduleApiMonitor.onApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.INetService",
                "com.bytedance.ttgame.core.net.NetService",
                "setClientUUID", arrayOf("java.lang.String"),
                "void"
        )
    }

    override fun getClientUUID(): String? {
        val proxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false,
                "cc9ea709c3e6c708ff3d86ea5d840fa5")
        if (proxyResult != null) {
            // The cast is to String?, so a patch may return null as the UUID.
            return proxyResult.result as String?
        }
        moduleApiMonitor.onApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.INetService",
                "com.bytedance.ttgame.core.net.NetService",
                "getClientUUID", arrayOf(),
                "java.lang.String"
        )
        val result = MelveRenUtil.getClientUUID()
        moduleApiMonitor.onApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.INetService",
                "com.bytedance.ttgame.core.net.NetService",
                "getClientUUID", arrayOf(),
                "java.lang.String"
        )
        return result;
    }

    override fun addCommonParams(url: String?, isApi: Boolean, sdkParams: MutableMap<String, String>?): String {
        // isApi is put in the argument array as a Byte, 1 for true and 0 for false. For example,
        // url "x", isApi true and null sdkParams give the array ["x", 1, null].
        val proxyResult: PatchProxyResult? = PatchProxy.proxy(
                arrayOf<Any?>(url, (if (isApi) 1 else 0).toByte(), sdkParams), this,
                changeQuickRedirect, false, "fa0118aa34c71ff107a737abdea8a2c8")
        if (proxyResult != null) {
            return proxyResult.result as String
        }
        // The parameter types are the erased JVM types, so the MutableMap parameter is listed as
        // java.util.Map.
        moduleApiMonitor.onApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.INetService",
                "com.bytedance.ttgame.core.net.NetService",
                "addCommonParams", arrayOf("java.lang.String", "boolean", "java.util.Map"),
                "java.lang.String"
        )
        // All three arguments go to MelveRenUtil exactly as received, including a null url or a
        // null sdkParams.
        val result = MelveRenUtil.addCommonParams(url, isApi, sdkParams)
        moduleApiMonitor.onApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.INetService",
                "com.bytedance.ttgame.core.net.NetService",
                "addCommonParams", arrayOf("java.lang.String", "boolean", "java.util.Map"),
                "java.lang.String"
        )
        return result;
    }

    override fun newTTLogNetworkClient(context: Context): INetworkClient {
        val proxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(context), this, changeQuickRedirect, false,
                "ebffe14d9a6e0852e946e356965369b7")
        if (proxyResult != null) {
            return proxyResult.result as INetworkClient
        }
        moduleApiMonitor.onApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.INetService",
                "com.bytedance.ttgame.core.net.NetService",
                "newTTLogNetworkClient", arrayOf("android.content.Context"),
                "com.bytedance.ttgame.main.internal.net.INetworkClient"
        )
        // A new GsdkLogNetworkClient is built on every call, and nothing is cached on this
        // service.
        val result = GsdkLogNetworkClient(context)
        moduleApiMonitor.onApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.INetService",
                "com.bytedance.ttgame.core.net.NetService",
                "newTTLogNetworkClient", arrayOf("android.content.Context"),
                "com.bytedance.ttgame.main.internal.net.INetworkClient"
        )
        return result;
    }

    override fun getNetEffectiveConnectionType(): Int {
        val proxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false,
                "25c22ea3f0f2a1c00bd45c9aabae4511")
        if (proxyResult != null) {
            // The patch result is cast to Int, the boxed form of the primitive int return type.
            return proxyResult.result as Int
        }
        moduleApiMonitor.onApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.INetService",
                "com.bytedance.ttgame.core.net.NetService",
                "getNetEffectiveConnectionType", arrayOf(),
                "int"
        )
        // The value is read from the CronetDependAdapter instance on each call, so it reflects
        // whatever that adapter reports at that moment.
        val result = CronetDependAdapter.instance.netEffectiveConnectionType
        moduleApiMonitor.onApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.INetService",
                "com.bytedance.ttgame.core.net.NetService",
                "getNetEffectiveConnectionType", arrayOf(),
                "int"
        )
        return result;
    }

    override fun isUsingProxy(context: Context?): Boolean {
        val proxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(context), this, changeQuickRedirect, false,
                "0a6cd6cb277c0c86edeb16a0e160c10c")
        if (proxyResult != null) {
            return proxyResult.result as Boolean
        }
        moduleApiMonitor.onApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.INetService",
                "com.bytedance.ttgame.core.net.NetService",
                "isUsingProxy", arrayOf("android.content.Context"),
                "boolean"
        )
        // A null context returns false straight away, after the monitor pair has been closed.
        if (context == null) {
            moduleApiMonitor.onApiExit(
                    "core:impl:DEFAULT",
                    "com.bytedance.ttgame.main.internal.INetService",
                    "com.bytedance.ttgame.core.net.NetService",
                    "isUsingProxy", arrayOf("android.content.Context"),
                    "boolean"
            )
            return false
        } else {
            // The lookup goes through the application context rather than the passed context
            // itself.
            val systemService = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE)
            if (systemService == null) {
                // A missing ConnectivityManager is reported with the message a failed Kotlin cast
                // would produce. onApiExit is called before the throw so the monitor still records
                // the exit.
                val e = NullPointerException("null cannot be cast to non-null type android.net.ConnectivityManager")
                moduleApiMonitor.onApiExit(
                        "core:impl:DEFAULT",
                        "com.bytedance.ttgame.main.internal.INetService",
                        "com.bytedance.ttgame.core.net.NetService",
                        "isUsingProxy", arrayOf("android.content.Context"),
                        "boolean"
                )
                throw e
            }
            val cm: ConnectivityManager = systemService as ConnectivityManager
            var proxyInfo: ProxyInfo? = null
            // getDefaultProxy exists only from API 23, so on older devices proxyInfo stays null
            // and the result is false. An exception from the call is swallowed and has the same
            // effect.
            if (Build.VERSION.SDK_INT >= 23) {
                try {
                    proxyInfo = cm.defaultProxy
                } catch (e: Exception) {
                }
            }
            // Only the presence of a default proxy is checked, not its host or port. Any non-null
            // ProxyInfo gives true.
            if (proxyInfo != null) {
                moduleApiMonitor.onApiExit(
                        "core:impl:DEFAULT",
                        "com.bytedance.ttgame.main.internal.INetService",
                        "com.bytedance.ttgame.core.net.NetService",
                        "isUsingProxy", arrayOf("android.content.Context"),
                        "boolean"
                )
                return true
            } else {
                moduleApiMonitor.onApiExit(
                        "core:impl:DEFAULT",
                        "com.bytedance.ttgame.main.internal.INetService",
                        "com.bytedance.ttgame.core.net.NetService",
                        "isUsingProxy", arrayOf("android.content.Context"),
                        "boolean"
                )
                return false
            }
        }
    }

    override fun isVpnOn(context: Context?): Boolean {
        val proxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(context), this, changeQuickRedirect, false,
                "442c46d10af1328908f5b46e756f13cb")
        if (proxyResult != null) {
            return proxyResult.result as Boolean
        }
        moduleApiMonitor.onApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.INetService",
                "com.bytedance.ttgame.core.net.NetService",
                "isVpnOn", arrayOf("android.content.Context"),
                "boolean"
        )
        // Below API 21 the method returns false at once. This check comes before the context
        // check, so on such devices even a non-null context is never inspected.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            moduleApiMonitor.onApiExit(
                    "core:impl:DEFAULT",
                    "com.bytedance.ttgame.main.internal.INetService",
                    "com.bytedance.ttgame.core.net.NetService",
                    "isVpnOn", arrayOf("android.content.Context"),
                    "boolean"
            )
            return false
        } else if (context == null) {
            moduleApiMonitor.onApiExit(
                    "core:impl:DEFAULT",
                    "com.bytedance.ttgame.main.internal.INetService",
                    "com.bytedance.ttgame.core.net.NetService",
                    "isVpnOn", arrayOf("android.content.Context"),
                    "boolean"
            )
            return false
        } else {
            val systemService = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE)
            if (systemService == null) {
                // This is the same pattern as in isUsingProxy: exit is recorded, then the
                // cast-style NullPointerException is thrown.
                val e = NullPointerException("null cannot be cast to non-null type android.net.ConnectivityManager")
                moduleApiMonitor.onApiExit(
                        "core:impl:DEFAULT",
                        "com.bytedance.ttgame.main.internal.INetService",
                        "com.bytedance.ttgame.core.net.NetService",
                        "isVpnOn", arrayOf("android.content.Context"),
                        "boolean"
                )
                throw e
            }
            val cm: ConnectivityManager = systemService as ConnectivityManager
            try {
                // Every network the system knows is scanned, not only the active one. For example,
                // with a connected Wi-Fi network and a connected VPN network, the Wi-Fi entry
                // fails the TRANSPORT_VPN test and the VPN entry returns true. A VPN network that
                // is not connected is skipped.
                val allNetWorkList = cm.allNetworks
                for (i in allNetWorkList.indices) {
                    val netWorkInfo = cm.getNetworkInfo(allNetWorkList[i])
                    // The comparison with true treats a null NetworkInfo as not connected, and the
                    // same test below treats null capabilities as not VPN.
                    if (netWorkInfo?.isConnected == true) {
                        val networkCapabilities = cm.getNetworkCapabilities(allNetWorkList[i])
                        if (networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true) {
                            moduleApiMonitor.onApiExit(
                                    "core:impl:DEFAULT",
                                    "com.bytedance.ttgame.main.internal.INetService",
                                    "com.bytedance.ttgame.core.net.NetService",
                                    "isVpnOn", arrayOf("android.content.Context"),
                                    "boolean"
                            )
                            return true
                        }
                    }
                }
                // This point is reached when no connected network has the VPN transport, including
                // when allNetworks is empty.
                moduleApiMonitor.onApiExit(
                        "core:impl:DEFAULT",
                        "com.bytedance.ttgame.main.internal.INetService",
                        "com.bytedance.ttgame.core.net.NetService",
                        "isVpnOn", arrayOf("android.content.Context"),
                        "boolean"
                )
                return false
            } catch (e: Exception) {
                moduleApiMonitor.onApiExit(
                        "core:impl:DEFAULT",
                        "com.bytedance.ttgame.main.internal.INetService",
                        "com.bytedance.ttgame.core.net.NetService",
                        "isVpnOn", arrayOf("android.content.Context"),
                        "boolean"
                )
                return false
            }
        }
    }

    /**
     * changeQuickRedirect lives in the companion, so a single redirect is shared by every
     * NetService. It is null until something assigns it.
     */
    companion object {
        // Hot-patch redirect consulted at the start of every method
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
