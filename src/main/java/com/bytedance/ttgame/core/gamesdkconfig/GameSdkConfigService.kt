/*
 * Exposes IGameSdkConfigService by relaying each getter and setter to the shared GameSdkConfig
 * store, which covers account flags, tokens, identifiers, login timing and role data. Every method
 * runs the same steps. First it offers the call to PatchProxy.proxy, with its own key string and
 * the static changeQuickRedirect hook. If proxy answers non-null, the method returns at once, with
 * the patch's value for getters. Otherwise it brackets the GameSdkConfig call with
 * moduleApiMonitor.onApiEnter and onApiExit. The only state held here is gsdkVersion:
 * getSdkVersion fills it from a bundled asset or the core component's registered version, and
 * getGlobalSdkVersion reuses it.
 */
package com.bytedance.ttgame.core.gamesdkconfig

import android.content.Context
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.Properties
import timber.log.Timber

/**
 * The method names given to the monitor are string literals, not derived from the override. If an
 * override is renamed or its signature changes, edit the name, parameter-type and return-type
 * literals in both its onApiEnter and onApiExit calls.
 */
class GameSdkConfigService : IGameSdkConfigService {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    /**
     * Passes the context to GameSdkConfig.init without checking it, so a null context arrives
     * there as null. No method here wraps enter/exit in try/finally, so if the delegate throws,
     * onApiExit is never reported.
     */
    override fun init(context: Context?) {
        // A non-null proxy result means a patch has taken the call. A void method then returns at
        // once: neither the monitor nor GameSdkConfig is reached on that path.
        if (PatchProxy.proxy(arrayOf<Any?>(context), this, changeQuickRedirect, false, "4db50c7ef872554f2f9812cb0634e233") != null) {
            return
        }
        // Arguments, in order: module tag, interface name, implementing class name, method name,
        // parameter type names in Java spelling, and return type name. The matching onApiExit
        // repeats all six unchanged.
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "init", arrayOf("android.content.Context"), "void")
        // Runs only when proxy returned null, and always between the enter and exit reports.
        GameSdkConfig.init(context)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "init", arrayOf("android.content.Context"), "void")
    }

    /**
     * Reads the switch-logout flag from GameSdkConfig. The doubled "Is" in the name comes from the
     * interface, and the monitor literal copies it.
     */
    override fun isIsSwitchLogout(): Boolean {
        // Getters offer an empty argument array to the proxy. When the result is non-null, its
        // result field becomes the return value.
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "06b129361689f1ef495ea4c7679f9d23")
        if (result != null) {
            // The patch must supply a Boolean here. A null or any other type makes this cast throw
            // instead of returning.
            return result.result as Boolean
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "isIsSwitchLogout", arrayOf(), "boolean")
        // The value is held in a local so that onApiExit is reported after the read and before the
        // method returns.
        val isSwitchLogout = GameSdkConfig.isIsSwitchLogout()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "isIsSwitchLogout", arrayOf(), "boolean")
        return isSwitchLogout
    }

    /**
     * Writes the switch-logout flag through GameSdkConfig.setIsSwitchLogout; isIsSwitchLogout
     * reads it back.
     */
    override fun setIsSwitchLogout(value: Boolean) {
        // The Boolean is passed to the proxy as a Byte, 1 for true and 0 for false. For example,
        // setIsSwitchLogout(true) offers the array [1]. Every Boolean setter in this class uses
        // the same encoding.
        if (PatchProxy.proxy(arrayOf<Any?>(if (value) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, "e79dbc76cb4528e339fd4a30d45a96c3") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setIsSwitchLogout", arrayOf("boolean"), "void")
        GameSdkConfig.setIsSwitchLogout(value)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setIsSwitchLogout", arrayOf("boolean"), "void")
    }

    /**
     * Same relay as isIsSwitchLogout, but for the exit-logout flag, read through
     * GameSdkConfig.isIsExitLogout.
     */
    override fun isIsExitLogout(): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "a0970562e27eca293d6591f0fa6cba48")
        if (result != null) {
            // As with the other Boolean getters, a patch result that is not a Boolean makes this
            // cast throw.
            return result.result as Boolean
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "isIsExitLogout", arrayOf(), "boolean")
        val isExitLogout = GameSdkConfig.isIsExitLogout()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "isIsExitLogout", arrayOf(), "boolean")
        return isExitLogout
    }

    /**
     * Counterpart of isIsExitLogout. After the byte-encoded proxy check, the value goes to
     * GameSdkConfig.setIsExitLogout.
     */
    override fun setIsExitLogout(value: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(if (value) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, "7343d8dab3aef3e30d95da954860bb6b") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setIsExitLogout", arrayOf("boolean"), "void")
        GameSdkConfig.setIsExitLogout(value)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setIsExitLogout", arrayOf("boolean"), "void")
    }

    /**
     * The interface name isLogoff maps to GameSdkConfig.isIsLogOff, which uses a capital O and an
     * extra "Is". The monitor literals record isLogoff, not the delegate's name.
     */
    override fun isLogoff(): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "41133c0d21790bfce6405b590772e1a1")
        if (result != null) {
            return result.result as Boolean
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "isLogoff", arrayOf(), "boolean")
        // This is the only read of the log-off flag in this class; setIsLogoff below writes it.
        val isLogOff = GameSdkConfig.isIsLogOff()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "isLogoff", arrayOf(), "boolean")
        return isLogOff
    }

    /**
     * Forwards to GameSdkConfig.setIsLogOff. Note the capital O there, unlike this override's own
     * name.
     */
    override fun setIsLogoff(value: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(if (value) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, "490b805ad16b171edfc8d4ebe8189d87") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setIsLogoff", arrayOf("boolean"), "void")
        GameSdkConfig.setIsLogOff(value)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setIsLogoff", arrayOf("boolean"), "void")
    }

    /**
     * Unlike the other setters, this one returns a Boolean, taken straight from
     * GameSdkConfig.setUniqueId. This class gives true or false no meaning of its own.
     */
    override fun setUniqueId(uniqueId: String?): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(uniqueId), this, changeQuickRedirect, false, "3691dcc07427af8b5ae71b70f71fb54f")
        if (result != null) {
            // A patch that answers must supply a Boolean, for the same reason as the flag getters.
            return result.result as Boolean
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setUniqueId", arrayOf("java.lang.String"), "boolean")
        val isSet = GameSdkConfig.setUniqueId(uniqueId)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setUniqueId", arrayOf("java.lang.String"), "boolean")
        return isSet
    }

    /**
     * String getters cast the proxy result to String?, so a patch may answer null without the cast
     * failing.
     */
    override fun getUniqueId(): String? {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "b27cdfe6f1610353453329439f397095")
        if (result != null) {
            return result.result as String?
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getUniqueId", arrayOf(), "java.lang.String")
        // Whatever GameSdkConfig.getUniqueId returns, null included, is passed back unchanged.
        val uniqueId = GameSdkConfig.getUniqueId()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getUniqueId", arrayOf(), "java.lang.String")
        return uniqueId
    }

    /**
     * Returns the access token that GameSdkConfig holds, null included. setAccessToken below
     * writes the same value.
     */
    override fun getAccessToken(): String? {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "715f378b17286d565c85adb7d5bc4388")
        if (result != null) {
            return result.result as String?
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getAccessToken", arrayOf(), "java.lang.String")
        val accessToken = GameSdkConfig.getAccessToken()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getAccessToken", arrayOf(), "java.lang.String")
        return accessToken
    }

    /**
     * Null is forwarded unchanged. In that case the proxy argument array holds a single null
     * element.
     */
    override fun setAccessToken(accessToken: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(accessToken), this, changeQuickRedirect, false, "0be4820db24a69de081d92a861d44dc7") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setAccessToken", arrayOf("java.lang.String"), "void")
        GameSdkConfig.setAccessToken(accessToken)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setAccessToken", arrayOf("java.lang.String"), "void")
    }

    /**
     * Plain relay of the store region; no default is applied here when it is null.
     */
    override fun getStoreRegion(): String? {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "e9fe8fc81c029e2130d9090aa39041b7")
        if (result != null) {
            return result.result as String?
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getStoreRegion", arrayOf(), "java.lang.String")
        val storeRegion = GameSdkConfig.getStoreRegion()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getStoreRegion", arrayOf(), "java.lang.String")
        return storeRegion
    }

    /**
     * Counterpart of getStoreRegion. Any string, empty or null, goes to
     * GameSdkConfig.setStoreRegion unchecked.
     */
    override fun setStoreRegion(storeRegion: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(storeRegion), this, changeQuickRedirect, false, "2a595510dca6d5351f487b893970e0ff") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setStoreRegion", arrayOf("java.lang.String"), "void")
        GameSdkConfig.setStoreRegion(storeRegion)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setStoreRegion", arrayOf("java.lang.String"), "void")
    }

    /**
     * Declared non-null, unlike the other token getter. The proxy result is cast to String, so a
     * null from a patch throws rather than returning null.
     */
    override fun getTtToken(): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "6c990e47363c05f961a39dd0ac846fe2")
        if (result != null) {
            return result.result as String
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getTtToken", arrayOf(), "java.lang.String")
        // The explicit String type on this local means a null from GameSdkConfig.getTtToken cannot
        // pass through as null.
        val ttToken: String = GameSdkConfig.getTtToken()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getTtToken", arrayOf(), "java.lang.String")
        return ttToken
    }

    /**
     * Accepts null even though getTtToken promises a non-null String. What GameSdkConfig does with
     * a null token is decided there, not here.
     */
    override fun setTtToken(ttToken: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(ttToken), this, changeQuickRedirect, false, "594c8e442684397d847bc9af1b9b89fb") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setTtToken", arrayOf("java.lang.String"), "void")
        GameSdkConfig.setTtToken(ttToken)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setTtToken", arrayOf("java.lang.String"), "void")
    }

    /**
     * Forwards the adid string to GameSdkConfig.setAdid; getAdid reads it back.
     */
    override fun setAdid(adid: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(adid), this, changeQuickRedirect, false, "cae24d6fe60b73f00fd79be9c67df302") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setAdid", arrayOf("java.lang.String"), "void")
        GameSdkConfig.setAdid(adid)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setAdid", arrayOf("java.lang.String"), "void")
    }

    /**
     * Returns GameSdkConfig.getAdid unchanged, which may be null.
     */
    override fun getAdid(): String? {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "5b255d26fae1e2485ccdce97cf03edd9")
        if (result != null) {
            return result.result as String?
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getAdid", arrayOf(), "java.lang.String")
        val adid = GameSdkConfig.getAdid()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getAdid", arrayOf(), "java.lang.String")
        return adid
    }

    /**
     * Stores the appsFlyerUID string through GameSdkConfig.setAppsFlyerUID, with no format check.
     */
    override fun setAppsFlyerUID(appsFlyerUID: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(appsFlyerUID), this, changeQuickRedirect, false, "70ccd8bbdd706ef4e45ac2a741402ea1") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setAppsFlyerUID", arrayOf("java.lang.String"), "void")
        GameSdkConfig.setAppsFlyerUID(appsFlyerUID)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setAppsFlyerUID", arrayOf("java.lang.String"), "void")
    }

    /**
     * Returns GameSdkConfig.getAppsFlyerUID, which may be null.
     */
    override fun getAppsFlyerUID(): String? {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "ce444358f4bc4055c1ee21860b3aebed")
        if (result != null) {
            return result.result as String?
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getAppsFlyerUID", arrayOf(), "java.lang.String")
        val appsFlyerUID = GameSdkConfig.getAppsFlyerUID()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getAppsFlyerUID", arrayOf(), "java.lang.String")
        return appsFlyerUID
    }

    /**
     * This class has no matching setter, so the value comes only from what GameSdkConfig records
     * itself.
     */
    override fun getsUniqueIdLast(): String? {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "b3f5dad9acd6d4e72f7cddaf3897b99c")
        if (result != null) {
            return result.result as String?
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getsUniqueIdLast", arrayOf(), "java.lang.String")
        val uniqueIdLast = GameSdkConfig.getsUniqueIdLast()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getsUniqueIdLast", arrayOf(), "java.lang.String")
        return uniqueIdLast
    }

    /**
     * Returns the user id as a primitive Long from GameSdkConfig.getsUserId.
     */
    override fun getsUserId(): Long {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "dd1be33fb055fa474346dacae9f76cf8")
        if (result != null) {
            // The patch result must be a java.lang.Long. A boxed Integer is not widened and makes
            // this cast throw.
            return result.result as Long
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getsUserId", arrayOf(), "long")
        val userId = GameSdkConfig.getsUserId()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getsUserId", arrayOf(), "long")
        return userId
    }

    /**
     * The id is autoboxed into the Object array as a java.lang.Long. Boolean setters, by contrast,
     * turn their value into a Byte first.
     */
    override fun setsUserId(userId: Long) {
        if (PatchProxy.proxy(arrayOf<Any?>(userId), this, changeQuickRedirect, false, "d92c6c3912ce9b3a34e15f10ff3103bd") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setsUserId", arrayOf("long"), "void")
        GameSdkConfig.setsUserId(userId)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setsUserId", arrayOf("long"), "void")
    }

    /**
     * Relays the login way string from GameSdkConfig.getLoginWay; this class attaches no meaning
     * to its values.
     */
    override fun getLoginWay(): String? {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "b425fbe0799a5203dc47f9f5600e9f85")
        if (result != null) {
            return result.result as String?
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getLoginWay", arrayOf(), "java.lang.String")
        val loginWay = GameSdkConfig.getLoginWay()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getLoginWay", arrayOf(), "java.lang.String")
        return loginWay
    }

    /**
     * Forwards the login way to GameSdkConfig.setLoginWay, null included.
     */
    override fun setLoginWay(loginWay: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(loginWay), this, changeQuickRedirect, false, "845e9bbec6649c6bd5007427ddbf2626") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setLoginWay", arrayOf("java.lang.String"), "void")
        GameSdkConfig.setLoginWay(loginWay)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setLoginWay", arrayOf("java.lang.String"), "void")
    }

    /**
     * Relays the stored awemeName from GameSdkConfig.getAwemeName.
     */
    override fun getAwemeName(): String? {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "7a291d45fe9679711d88c5b93f9d3b4a")
        if (result != null) {
            return result.result as String?
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getAwemeName", arrayOf(), "java.lang.String")
        val awemeName = GameSdkConfig.getAwemeName()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getAwemeName", arrayOf(), "java.lang.String")
        return awemeName
    }

    /**
     * Writes awemeName through GameSdkConfig.setAwemeName, with no trimming or null check.
     */
    override fun setAwemeName(awemeName: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(awemeName), this, changeQuickRedirect, false, "040ca86c8bfe4d30bb82203f75d0888b") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setAwemeName", arrayOf("java.lang.String"), "void")
        GameSdkConfig.setAwemeName(awemeName)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setAwemeName", arrayOf("java.lang.String"), "void")
    }

    /**
     * Kept as a String from end to end; this class does no date parsing or formatting.
     */
    override fun getUserCreateTime(): String? {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "c08a1602548f5c2ab6e8c60a5c9d1e28")
        if (result != null) {
            return result.result as String?
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getUserCreateTime", arrayOf(), "java.lang.String")
        val userCreateTime = GameSdkConfig.getUserCreateTime()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getUserCreateTime", arrayOf(), "java.lang.String")
        return userCreateTime
    }

    /**
     * The creation time is stored exactly as given. Validating its format is left to whoever
     * produces it.
     */
    override fun setUserCreateTime(userCreateTime: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(userCreateTime), this, changeQuickRedirect, false, "089ff6a2a5a08b9bd5d6eef77f66d344") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setUserCreateTime", arrayOf("java.lang.String"), "void")
        GameSdkConfig.setUserCreateTime(userCreateTime)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setUserCreateTime", arrayOf("java.lang.String"), "void")
    }

    /**
     * Reads the verify flag. As with the other Boolean getters, the patch result must be a
     * Boolean.
     */
    override fun getsIsVerify(): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "5a2692e4b67a0f2147cc52cb121a31b4")
        if (result != null) {
            return result.result as Boolean
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getsIsVerify", arrayOf(), "boolean")
        val isVerify = GameSdkConfig.getsIsVerify()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getsIsVerify", arrayOf(), "boolean")
        return isVerify
    }

    /**
     * Byte-encodes the verify flag for the proxy (1 or 0), then forwards it to
     * GameSdkConfig.setsIsVerify.
     */
    override fun setsIsVerify(value: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(if (value) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, "74c0ab834f6b69c4c2a0cd78fb015eec") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setsIsVerify", arrayOf("boolean"), "void")
        GameSdkConfig.setsIsVerify(value)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setsIsVerify", arrayOf("boolean"), "void")
    }

    /**
     * Returns the stored age type as a primitive Int.
     */
    override fun getAgeType(): Int {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "5e42cbafd6a35351004173d53c52be9a")
        if (result != null) {
            // The patch result must be a boxed Integer. A Long or a null makes this cast throw.
            return result.result as Int
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getAgeType", arrayOf(), "int")
        val ageType = GameSdkConfig.getAgeType()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getAgeType", arrayOf(), "int")
        return ageType
    }

    /**
     * No range check is done here, so any Int, including negatives, reaches
     * GameSdkConfig.setAgeType.
     */
    override fun setAgeType(ageType: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(ageType), this, changeQuickRedirect, false, "e62d99131109ad8e1084e9721efab40a") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setAgeType", arrayOf("int"), "void")
        GameSdkConfig.setAgeType(ageType)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setAgeType", arrayOf("int"), "void")
    }

    /**
     * Forwards the patch-version string unchanged to GameSdkConfig.setGMPatchVersion.
     */
    override fun setGMPatchVersion(gmPatchVersion: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(gmPatchVersion), this, changeQuickRedirect, false, "0577168fa28053718749dd87ec4a7072") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setGMPatchVersion", arrayOf("java.lang.String"), "void")
        GameSdkConfig.setGMPatchVersion(gmPatchVersion)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setGMPatchVersion", arrayOf("java.lang.String"), "void")
    }

    /**
     * Returns what setGMPatchVersion stored, via GameSdkConfig.getGMPatchVersion, which may be
     * null.
     */
    override fun getGMPatchVersion(): String? {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "eb87e55070215272d3b50ad28ffe4b1a")
        if (result != null) {
            return result.result as String?
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getGMPatchVersion", arrayOf(), "java.lang.String")
        val gmPatchVersion = GameSdkConfig.getGMPatchVersion()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getGMPatchVersion", arrayOf(), "java.lang.String")
        return gmPatchVersion
    }

    /**
     * Reads the login id held by GameSdkConfig. setLoginId below takes no argument, so the id is
     * made there, not passed in.
     */
    override fun getLoginId(): String? {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "c38a02aa714462d5db31c5ffc78326db")
        if (result != null) {
            return result.result as String?
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getLoginId", arrayOf(), "java.lang.String")
        val loginId = GameSdkConfig.getLoginId()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getLoginId", arrayOf(), "java.lang.String")
        return loginId
    }

    /**
     * Takes no value: GameSdkConfig.setLoginId produces the new login id itself. The proxy
     * therefore receives an empty argument array.
     */
    override fun setLoginId() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "fa8a9dd6519547f4f4319d54c41e04a5") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setLoginId", arrayOf(), "void")
        GameSdkConfig.setLoginId()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setLoginId", arrayOf(), "void")
    }

    /**
     * Declared non-null, like getTtToken, so a null patch result makes the String cast throw.
     */
    override fun getLoginEventSeq(): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "ae2331399b91e78fbbfa24b023c2d628")
        if (result != null) {
            return result.result as String
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getLoginEventSeq", arrayOf(), "java.lang.String")
        // The explicit String type keeps a null from GameSdkConfig.getLoginEventSeq from passing
        // through as null.
        val loginEventSeq: String = GameSdkConfig.getLoginEventSeq()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getLoginEventSeq", arrayOf(), "java.lang.String")
        return loginEventSeq
    }

    /**
     * Takes no argument. The new sequence value is produced inside GameSdkConfig.setLoginEventSeq
     * and read back through getLoginEventSeq.
     */
    override fun setLoginEventSeq() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "95f18cb94638a63a75912b418ba6f9d3") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setLoginEventSeq", arrayOf(), "void")
        GameSdkConfig.setLoginEventSeq()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setLoginEventSeq", arrayOf(), "void")
    }

    /**
     * Returns the UI flag as an Int. A patch must answer with a boxed Integer.
     */
    override fun getUiFlag(): Int {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "a75b9628ad7cc70afc862719c4330ba6")
        if (result != null) {
            return result.result as Int
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getUiFlag", arrayOf(), "int")
        val uiFlag = GameSdkConfig.getUiFlag()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getUiFlag", arrayOf(), "int")
        return uiFlag
    }

    /**
     * Any Int is forwarded to GameSdkConfig.setUiFlag; this class neither masks nor combines bits.
     */
    override fun setUiFlag(uiFlag: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(uiFlag), this, changeQuickRedirect, false, "c04fdc59d02a338745ee176b6556c809") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setUiFlag", arrayOf("int"), "void")
        GameSdkConfig.setUiFlag(uiFlag)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setUiFlag", arrayOf("int"), "void")
    }

    /**
     * Reads the create-visitor flag. The doubled "Is" in the name matches the interface and the
     * monitor literal.
     */
    override fun isIsCreateVisitor(): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "f45ee2c4ec7443f11f1a40a66316cb72")
        if (result != null) {
            return result.result as Boolean
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "isIsCreateVisitor", arrayOf(), "boolean")
        val isCreateVisitor = GameSdkConfig.isIsCreateVisitor()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "isIsCreateVisitor", arrayOf(), "boolean")
        return isCreateVisitor
    }

    /**
     * Sends the flag to the proxy as Byte 1 or 0, then stores it through
     * GameSdkConfig.setIsCreateVisitor.
     */
    override fun setIsCreateVisitor(value: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(if (value) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, "913c53e6978be07c8073dd350fd062e3") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setIsCreateVisitor", arrayOf("boolean"), "void")
        GameSdkConfig.setIsCreateVisitor(value)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setIsCreateVisitor", arrayOf("boolean"), "void")
    }

    /**
     * Forwards the login type string to GameSdkConfig.setLoginType, null included.
     */
    override fun setLoginType(loginType: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(loginType), this, changeQuickRedirect, false, "abefb1f4ab3e284f4f65a1d4ec723cd6") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setLoginType", arrayOf("java.lang.String"), "void")
        GameSdkConfig.setLoginType(loginType)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setLoginType", arrayOf("java.lang.String"), "void")
    }

    /**
     * Returns GameSdkConfig.getLoginType unchanged.
     */
    override fun getLoginType(): String? {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "e997f44402bbe11c481359b617263332")
        if (result != null) {
            return result.result as String?
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getLoginType", arrayOf(), "java.lang.String")
        val loginType = GameSdkConfig.getLoginType()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getLoginType", arrayOf(), "java.lang.String")
        return loginType
    }

    /**
     * Returns the stored Long as is. This class applies no clock, unit or default, so whatever
     * setStartSendLoginCallTime last stored comes back.
     */
    override fun getStartSendLoginCallTime(): Long {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "54caa6024153cd8130184c4ee3ba5743")
        if (result != null) {
            return result.result as Long
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getStartSendLoginCallTime", arrayOf(), "long")
        val startSendLoginCallTime = GameSdkConfig.getStartSendLoginCallTime()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getStartSendLoginCallTime", arrayOf(), "long")
        return startSendLoginCallTime
    }

    /**
     * The Long is boxed into the proxy array as a java.lang.Long and stored without any check on
     * its sign or size.
     */
    override fun setStartSendLoginCallTime(startSendLoginCallTime: Long) {
        if (PatchProxy.proxy(arrayOf<Any?>(startSendLoginCallTime), this, changeQuickRedirect, false, "03ae82ddcb06f9a7cc9c8bf3fbc12ff7") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setStartSendLoginCallTime", arrayOf("long"), "void")
        GameSdkConfig.setStartSendLoginCallTime(startSendLoginCallTime)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setStartSendLoginCallTime", arrayOf("long"), "void")
    }

    /**
     * Same Long relay as getStartSendLoginCallTime, for the first-login show time.
     */
    override fun getFirstLoginShowTime(): Long {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "dd2a50460d1c35b361decaf49a57823c")
        if (result != null) {
            return result.result as Long
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getFirstLoginShowTime", arrayOf(), "long")
        val firstLoginShowTime = GameSdkConfig.getFirstLoginShowTime()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getFirstLoginShowTime", arrayOf(), "long")
        return firstLoginShowTime
    }

    /**
     * Stores the value through GameSdkConfig.setFirstLoginShowTime; zero or negative values are
     * not rejected here.
     */
    override fun setFirstLoginShowTime(firstLoginShowTime: Long) {
        if (PatchProxy.proxy(arrayOf<Any?>(firstLoginShowTime), this, changeQuickRedirect, false, "d808e1460b0e344e829cdbc5e305d288") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setFirstLoginShowTime", arrayOf("long"), "void")
        GameSdkConfig.setFirstLoginShowTime(firstLoginShowTime)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setFirstLoginShowTime", arrayOf("long"), "void")
    }

    /**
     * Reports whether GameSdkConfig marks a login as in progress. This class sets nothing by
     * itself; only setIsLogining changes it.
     */
    override fun isLogining(): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "c43a7139eea5498f21f58422a695c367")
        if (result != null) {
            return result.result as Boolean
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "isLogining", arrayOf(), "boolean")
        val logining = GameSdkConfig.isLogining()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "isLogining", arrayOf(), "boolean")
        return logining
    }

    /**
     * Byte-encodes the flag for the proxy, then writes it through GameSdkConfig.setIsLogining.
     */
    override fun setIsLogining(value: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(if (value) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, "314016a4d718f75cb219a0e3245320e3") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setIsLogining", arrayOf("boolean"), "void")
        GameSdkConfig.setIsLogining(value)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setIsLogining", arrayOf("boolean"), "void")
    }

    /**
     * GameSdkConfig.resetUserInfo does all the clearing, so which fields are reset is decided
     * there. The gsdkVersion cache in this class is left untouched.
     */
    override fun resetUserInfo() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "563995ed55e8909b349076a89face8ec") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "resetUserInfo", arrayOf(), "void")
        GameSdkConfig.resetUserInfo()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "resetUserInfo", arrayOf(), "void")
    }

    /**
     * Resolves the SDK version once per instance and caches it in gsdkVersion. The order is:
     * cached value, then the version key of the bundled asset g/gsdk_basic_info.txt, then the
     * version ModuleManager records for the core component's DEFAULT implementation. An empty
     * string is returned only if all three yield nothing.
     */
    override fun getSdkVersion(): String {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "fc3c78a9cfbf44ce2563e61c307640b4")
            if (result != null) {
                // The return type is non-null, so a patch answering null or a non-String makes
                // this cast throw.
                return result.result as String
            }
            moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getSdkVersion", arrayOf(), "java.lang.String")
            // This is the fast path for later calls. onApiExit has to be reported here too,
            // because this return skips the exit call at the end of the method.
            if (gsdkVersion.isNotEmpty()) {
                moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getSdkVersion", arrayOf(), "java.lang.String")
                return gsdkVersion
            }
            try {
                // a missing context or asset manager leaves a null stream, which fails in load and is logged below
                ModuleManager.getService(ICoreInternalService::class.java)?.appContext?.resources?.assets?.open("g/gsdk_basic_info.txt").use {
                    // Reads the asset as a Java properties file. The use block closes the stream
                    // whether load succeeds or throws.
                    Properties().apply {
                        load(it)
                    }.also {
                        // Takes the version key and falls back to an empty string when the key is
                        // absent. For example, a line version=3.1.0 sets gsdkVersion to 3.1.0, and
                        // later calls return it from the cache.
                        gsdkVersion = it.getProperty("version", "")
                    }
                }
            } catch (e: Exception) {
                // Any exception thrown while reading is logged under the GSDK tag and swallowed,
                // so the ModuleManager fallback below still runs. Examples are a missing asset, a
                // null stream, or content that Properties.load rejects.
                Timber.tag("GSDK").w(e, "Exception when fetch sdk_version.")
            }
            // in case exception thrown
            if (gsdkVersion.isEmpty()) {
                // Also reached when the asset loaded but had no version key or an empty one, not
                // only after an exception.
                Timber.tag("GSDK").w("Fail to fetch sdk version from ${"g/gsdk_basic_info.txt"}")
                // The fallback reads ModuleManager's core component, its impls map, the DEFAULT
                // entry and that entry's version. A null at any step leaves gsdkVersion as an
                // empty string.
                gsdkVersion = ModuleManager.getComponent("core")?.let {
                    it.impls?.get("DEFAULT")?.version
                } ?: ""
            }
            // Copied to a local before onApiExit. An empty result is never cached as resolved,
            // because only a non-empty gsdkVersion takes the fast path. The next call therefore
            // repeats the whole lookup.
            val version = gsdkVersion
            moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getSdkVersion", arrayOf(), "java.lang.String")
            return version
        }

    /**
     * Per-instance cache for getSdkVersion; an empty string means not yet resolved. It is public
     * and writable, so a caller that sets a non-empty value makes getSdkVersion return it without
     * reading the asset.
     */
    var gsdkVersion: String = ""
        set(value) {
            // Even this setter consults the proxy first. A non-null answer drops the assignment
            // and keeps the previous value. If the cache was empty, it stays empty, and
            // getSdkVersion keeps retrying its lookup.
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, "3254a930ee8525259bf28aa0a70152d3") != null) {
                return
            }
            field = value
        }

    /**
     * sdkVersion here resolves to this instance's getSdkVersion. The call therefore runs a second
     * proxy check and a second enter/exit pair inside this method's own pair, and returns exactly
     * what getSdkVersion returns.
     */
    override fun getGlobalSdkVersion(): String {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "e629dc4db7b4241a91be2a815891c5f0")
            if (result != null) {
                // A patch answer must be a non-null String, as in getSdkVersion.
                return result.result as String
            }
            moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getGlobalSdkVersion", arrayOf(), "java.lang.String")
            val version = sdkVersion
            moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getGlobalSdkVersion", arrayOf(), "java.lang.String")
            return version
        }

    /**
     * Assigns the GameSdkConfig.boeHeader property directly instead of calling a setter method.
     * getBoeHeader reads the same property.
     */
    override fun setBoeHeader(boeHeader: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(boeHeader), this, changeQuickRedirect, false, "63b559535c6f9cb11f7611e9a977e01e") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setBoeHeader", arrayOf("java.lang.String"), "void")
        GameSdkConfig.boeHeader = boeHeader
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setBoeHeader", arrayOf("java.lang.String"), "void")
    }

    /**
     * Returns GameSdkConfig.boeHeader as stored, which may be null.
     */
    override fun getBoeHeader(): String? {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "6437433ba66ff54bc3243510f10845be")
        if (result != null) {
            return result.result as String?
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getBoeHeader", arrayOf(), "java.lang.String")
        val boeHeader = GameSdkConfig.boeHeader
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getBoeHeader", arrayOf(), "java.lang.String")
        return boeHeader
    }

    /**
     * Writes GameSdkConfig.sourceToActivation directly, null included.
     */
    override fun setSourceToActivation(sourceToActivation: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(sourceToActivation), this, changeQuickRedirect, false, "fcffa65ca7d7a7e88de5b9e52b3049ec") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setSourceToActivation", arrayOf("java.lang.String"), "void")
        GameSdkConfig.sourceToActivation = sourceToActivation
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setSourceToActivation", arrayOf("java.lang.String"), "void")
    }

    /**
     * Reads back the sourceToActivation property that setSourceToActivation assigns.
     */
    override fun getSourceToActivation(): String? {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "51996cb89d20a218a5834ff58ddad1e4")
        if (result != null) {
            return result.result as String?
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getSourceToActivation", arrayOf(), "java.lang.String")
        val sourceToActivation = GameSdkConfig.sourceToActivation
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getSourceToActivation", arrayOf(), "java.lang.String")
        return sourceToActivation
    }

    /**
     * Reads the roleId property of GameSdkConfig directly; setRoleId below assigns it.
     */
    override fun getRoleId(): String? {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "6c695354074f0352a1bbf70141e177a5")
        if (result != null) {
            return result.result as String?
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getRoleId", arrayOf(), "java.lang.String")
        val roleId = GameSdkConfig.roleId
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getRoleId", arrayOf(), "java.lang.String")
        return roleId
    }

    /**
     * The interface spells it ServerId, while the GameSdkConfig property is serverID with a
     * capital D. Both names refer to the value that setServerId assigns.
     */
    override fun getServerId(): String? {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "4461c889510fdf28eda83aa27d7f693e")
        if (result != null) {
            return result.result as String?
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getServerId", arrayOf(), "java.lang.String")
        val serverID = GameSdkConfig.serverID
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getServerId", arrayOf(), "java.lang.String")
        return serverID
    }

    /**
     * Assigns GameSdkConfig.roleId as given, with no null or empty check.
     */
    override fun setRoleId(roleId: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(roleId), this, changeQuickRedirect, false, "8301e37f77730d73ad408762ad0ad4e4") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setRoleId", arrayOf("java.lang.String"), "void")
        GameSdkConfig.roleId = roleId
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setRoleId", arrayOf("java.lang.String"), "void")
    }

    /**
     * Stores the argument in GameSdkConfig.serverID, the property getServerId reads.
     */
    override fun setServerId(serverId: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(serverId), this, changeQuickRedirect, false, "1203d7667fe533e9c3d62df7066010e4") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setServerId", arrayOf("java.lang.String"), "void")
        GameSdkConfig.serverID = serverId
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setServerId", arrayOf("java.lang.String"), "void")
    }

    /**
     * Returns GameSdkConfig.roleName, which may be null.
     */
    override fun getRoleName(): String? {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "9086ec1b3775a8e6ce4a07b67c01966a")
        if (result != null) {
            return result.result as String?
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getRoleName", arrayOf(), "java.lang.String")
        val roleName = GameSdkConfig.roleName
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getRoleName", arrayOf(), "java.lang.String")
        return roleName
    }

    /**
     * Assigns GameSdkConfig.roleName directly. The proxy check and monitor bracket work as in the
     * other property-backed setters.
     */
    override fun setRoleName(roleName: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(roleName), this, changeQuickRedirect, false, "1c187a1176bd6cb31e5ad371311249de") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setRoleName", arrayOf("java.lang.String"), "void")
        GameSdkConfig.roleName = roleName
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setRoleName", arrayOf("java.lang.String"), "void")
    }
}
