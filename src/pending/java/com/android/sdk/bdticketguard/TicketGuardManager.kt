/*
 * Keeps process-wide ticket-guard state. It registers TicketGuardInterceptor with RetrofitUtils
 * once, holds the registered TicketResolver and TokenExtractor sets, and caches a token, a
 * certificate and TicketData per type. initialize must run first, because the preferences, the key
 * helper and log2 all read the lateinit initParam. updateTicketData writes TicketData to both an
 * in-memory map and SharedPreferences under one lock, and getTicketData later searches that map by
 * ticket. Every method first consults PatchProxy and returns its result when that is non-null.
 */
package com.android.sdk.bdticketguard

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import com.bytedance.ttnet.utils.RetrofitUtils
import com.google.gson.Gson
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.concurrent.atomic.AtomicBoolean

object TicketGuardManager {
    @JvmField
    var patchRedirect: ChangeQuickRedirect?
    private val logTag: String
    private val managerLogTag: String
    private val managerName: String
    private val spFileName: String
    private val spKeyCert: String
    private val spKeySavedTicketData: String
    /**
     * Set only through the private setter of ticketGuardInitParam, which initialize calls; reading
     * it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var initParam: GuardEnvironment

    /**
     * Volatile so the unlocked emptiness check in getToken sees a token that another thread wrote
     * inside the lock.
     */
    @Volatile
    private var cachedToken: String?

    @Volatile
    private var cachedCert: String?
    private val lock: Any

    /**
     * Built on first access from whatever environment is set at that moment; a later initialize
     * call does not rebuild it.
     */
    private val spLazy = lazy {
        ticketGuardInitParam.applicationContext.getSharedPreferences(
            spFileName,
            Context.MODE_PRIVATE
        )
    }
    private val sp: SharedPreferences
        get() {
            val proxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this@TicketGuardManager, patchRedirect, false, "d10d56df4e13f6f2bcbcb757a2dbbc6b")
            if (proxy != null) {
                return proxy.result as SharedPreferences
            }
            return spLazy.value
        }

    private val gsonLazy = lazy { Gson() }
    private val gson: Gson
        get() {
            val proxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this@TicketGuardManager, patchRedirect, false, "7b56cb833d790eae273de25b2eedc35a")
            if (proxy != null) {
                return proxy.result as Gson
            }
            return gsonLazy.value
        }

    // Ticket data loaded once from preferences, keyed by type
    private val savedTicketDataLazy = lazy {
        mutableMapOf<String, TicketData>().apply {
            log2("load savedTicketData start")
            // The stored set lists type names, and each name is also the preference key holding
            // that type's JSON, as updateTicketData writes them. A missing or empty set leaves the
            // map empty.
            sp.getStringSet(spKeySavedTicketData, null)?.let { keySet ->
                    if (keySet.isNotEmpty()) {
                        for (key in keySet) {
                            // A type whose JSON string is absent makes fromJson return null, so
                            // that type is skipped rather than stored.
                            gson.fromJson(sp.getString(key, null), TicketData::class.java)?.let { ticketData ->
                                    this[key] = ticketData

                            }
                        }
                    }
                }
            log2("load savedTicketData finish, types=$keys")
        }
    }
    private val savedTicketData: MutableMap<String, TicketData>
        get() {
            val proxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this@TicketGuardManager, patchRedirect, false, "4ca785dbd405e0afd7f866aabf37068e")
            if (proxy != null) {
                @Suppress("UNCHECKED_CAST")
                return proxy.result as MutableMap<String, TicketData>
            }
            return savedTicketDataLazy.value
        }

    private val ticketGuardHelperLazy = lazy {
        TicketGuardKeyHelper(ticketGuardInitParam.applicationContext, managerName, TicketGuardKeyHelper.createConfig(logTag, "", "", ""))
    }
    val ticketGuardHelper: TicketGuardKeyHelper
        get() {
            val proxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this@TicketGuardManager, patchRedirect, false, "0893fb39094a1c8164d4fe0448b78de0")
            if (proxy != null) {
                return proxy.result as TicketGuardKeyHelper
            }
            return ticketGuardHelperLazy.value
        }

    var ticketGuardInitParam: GuardEnvironment
        get() {
            val proxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this@TicketGuardManager, patchRedirect, false, "bfca66e674e9dfd02f5c00742762e76d")
            if (proxy != null) {
                return proxy.result as GuardEnvironment
            }
            return this.initParam
        }
        private set(initParam) {
            this.initParam = initParam
        }

    val providerInjectors: MutableSet<TicketResolver>
    val consumerInjectors: MutableSet<TokenExtractor>
    val initialized: AtomicBoolean

    /**
     * Assigns every field in one place. spFileName comes out as "sp_TicketGuardManager" because
     * managerName copies managerLogTag.
     */
    init {
        patchRedirect = null
        logTag = "bd-ticket-guard"
        managerLogTag = "TicketGuardManager"
        managerName = managerLogTag
        spFileName = "sp_$managerName"
        spKeyCert = "sp_key_cert"
        spKeySavedTicketData = "sp_key_saved_ticket_data"
        cachedToken = null
        cachedCert = null
        // Guards savedTicketData and the token refresh; updateTicketData holds it across both the
        // map write and the preference edit.
        lock = Any()
        // LinkedHashSet keeps registration order and ignores a second add of an equal injector.
        providerInjectors = LinkedHashSet()
        consumerInjectors = LinkedHashSet()
        initialized = AtomicBoolean(false)
    }

    /**
     * Can be called repeatedly. Each call replaces the environment used by log2 and by any lazy
     * value not yet built, while compareAndSet lets only the first call add the interceptor. The
     * callback therefore receives true on every call that reaches it.
     */
    @JvmOverloads
    fun initialize(initParam: GuardEnvironment, callback: ((Boolean) -> Unit)? = null) {
        if (PatchProxy.proxy(arrayOf<Any?>(
                initParam,
                callback
            ), this@TicketGuardManager, patchRedirect, false, "a8ca287307dd1b1ff1420ccd50fdaafe") != null) {
            return
        }

        // 赋值给成员变量
        this.ticketGuardInitParam = initParam

        if (initialized.compareAndSet(false, true)) {
            // 添加拦截器到网络请求库（如Retrofit）中。
            RetrofitUtils.addInterceptor(TicketGuardInterceptor())
        }
        callback?.invoke(initialized.get())
    }

    /**
     * The add runs only when PatchProxy returns null; the three methods below follow the same
     * rule.
     */
    fun addProviderInjector(providerInjector: TicketResolver) {
        if (PatchProxy.proxy(arrayOf<Any?>(providerInjector), this@TicketGuardManager, patchRedirect, false, "ac312eaf46d8e5296fc1e75f7741a3b5") == null) {
            providerInjectors.add(providerInjector)
        }
    }

    fun removeProviderInjector(providerInjector: TicketResolver) {
        if (PatchProxy.proxy(arrayOf<Any?>(providerInjector), this@TicketGuardManager, patchRedirect, false, "fa87232d46ab99882c48a2947bbc8470") == null) {
            providerInjectors.remove(providerInjector)
        }
    }

    fun addConsumerInjector(consumerInjector: TokenExtractor) {
        if (PatchProxy.proxy(arrayOf<Any?>(consumerInjector), this@TicketGuardManager, patchRedirect, false, "2e7f1a578fc83b739012fb4a797206fa") == null) {
            consumerInjectors.add(consumerInjector)
        }
    }

    fun removeConsumerInjector(consumerInjector: TokenExtractor) {
        if (PatchProxy.proxy(arrayOf<Any?>(consumerInjector), this@TicketGuardManager, patchRedirect, false, "ee2259bf867bd088d8b38e4305a6891e") == null) {
            consumerInjectors.remove(consumerInjector)
        }
    }

    /**
     * Scans a copy of the values taken under the lock, so concurrent updates cannot disturb the
     * loop. If several types share a ticket, the first one in the map's insertion order is
     * returned, and the first access loads the map from preferences.
     */
    fun getTicketData(ticket: String): TicketData? {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(ticket), this@TicketGuardManager, patchRedirect, false, "9b8c3e20ce41d9508c056ea026d01af0")
        if (proxy != null) {
            return proxy.result as TicketData?
        }
        log2("getTicketData: start")
        for (value in synchronized(lock) { savedTicketData.values.toList() }) {
            if (value.ticket == ticket) {
                log2("getTicketData: success, type=${value.type}")
                return value
            }
        }
        log2("getTicketData: failed, can not get corresponding ticketData")
        return null
    }

    /**
     * Uses double-checked caching: a null or empty token is fetched from ticketGuardHelper and
     * rechecked under the lock so only one thread fetches it. An empty result is fetched again on
     * the next call.
     */
    fun getToken(): String? {
        val proxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this@TicketGuardManager, patchRedirect, false, "90d8dd1afd65df6f4f5b2825a4d20751")
        if (proxy != null) {
            return proxy.result as String?
        }
        if (cachedToken.isNullOrEmpty()) {
            synchronized(lock) {
                var cachedToken = cachedToken
                if (cachedToken == null || cachedToken.isEmpty()) {
                    this.cachedToken = ticketGuardHelper.getToken()
                }
            }
        }
        return cachedToken
    }

    /**
     * Reads preferences while the cache is null or empty. The value it returns is the Base64 text
     * that saveCert stored, not the raw certificate.
     */
    fun getCert(): String? {
        var proxy = PatchProxy.proxy(arrayOfNulls<Any?>(0), this@TicketGuardManager, patchRedirect, false, "a2b7e8be2971caa96b02d900cff4fb72")
        if (proxy != null) {
            return proxy.result as String?
        }
        if (cachedCert == null || cachedCert?.isEmpty() == true) {
            cachedCert = sp.getString(spKeyCert, null)
        }
        return cachedCert
    }

    fun saveCert(cert: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(cert), this@TicketGuardManager, patchRedirect, false, "8ab5726e62b355893453253b2577d543") != null) {
            return
        }
        // Null or empty input is ignored, leaving any earlier cached and stored certificate in
        // place.
        if (cert == null || cert.isEmpty()) {
            return
        }
        // Flag 2 is Base64.NO_WRAP, so the text has no line breaks; for example, "ab" is stored as
        // "YWI=".
        cachedCert = Base64.encodeToString(cert.toByteArray(), 2)
        // apply writes asynchronously, but cachedCert already holds the new value, so getCert
        // returns it at once.
        sp.edit().putString(spKeyCert, cachedCert).apply()
    }

    /**
     * A TicketData replaces any earlier one of the same type, both in memory and in preferences.
     */
    fun updateTicketData(ticketData: TicketData) {
        if (PatchProxy.proxy(arrayOf<Any?>(ticketData), this@TicketGuardManager, patchRedirect, false, "ebbfd46a10b7b10d66cb8d543e057056") == null) {
            val json = gson.toJson(ticketData).toString()
            log2("updateTicketData: type=" + ticketData.type)
            synchronized(lock) {
                savedTicketData[ticketData.type] = ticketData
                val sharedPreferences = sp
                val edit = sharedPreferences.edit()
                edit.putString(ticketData.type, json)
                // The type list is rebuilt from the map's keys and copied into a new set, so it
                // names every type saved so far for the lazy loader to read back.
                edit.putStringSet(spKeySavedTicketData, savedTicketData.keys.toSet())
                edit.apply()
            }
        }
    }

    /**
     * Reads initParam directly, so calling it before initialize throws.
     */
    fun log2(message: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(message), this@TicketGuardManager, patchRedirect, false, "80190b609d6fa8fbd53a6ab478fe8533") == null) {
            initParam.logger.log(logTag, message)
        }
    }

}
