/*
 * Holds the crash-reporting hooks of one registry instance. Parameter providers are kept per crash
 * type in a primary and a backup map, next to a map of extra string parameters. There are listener
 * lists for launch, Java, native and ANR crashes, a list of observers and a single event handler.
 * Registration methods are package-private, while the public getters hand back the live
 * collections, not copies. Passing CrashRecord.ALL fans out to seven concrete types for providers
 * but to only four for listeners. Patched methods offer the call to PatchProxy first and return
 * early on a non-null result.
 */
package com.bytedance.crashthanos;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class CrashCallbackRegistry {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Lists are created on first use by putCallback, so a type never registered maps to no entry.
     * Plain HashMap and ArrayList, unlike the copy-on-write listener lists below.
     */
    private Map<CrashRecord, List<CrashParamProvider>> callbacksByType = new HashMap<>();
    /**
     * Same layout as callbacksByType but filled only by the backup methods; clearCallbacks leaves
     * it untouched.
     */
    private Map<CrashRecord, List<CrashParamProvider>> backupCallbacksByType = new HashMap<>();

    /**
     * Merged with putAll, so a later value for an existing key replaces the earlier one;
     * getExtraParams returns this same map.
     */
    private Map<String, String> extraParams = new HashMap<>();

    /**
     * Copy-on-write: code iterating a list from a getter walks a snapshot, so adds and removes
     * made meanwhile do not disturb that loop.
     */
    private final List<CrashListener2> launchListeners = new CopyOnWriteArrayList<>();
    private final List<CrashListener2> javaListeners = new CopyOnWriteArrayList<>();
    private final List<CrashListener2> nativeListeners = new CopyOnWriteArrayList<>();
    private final List<CrashListener2> anrListeners = new CopyOnWriteArrayList<>();

    private final List<CrashObserver> observers = new CopyOnWriteArrayList<>();

    /**
     * Null until setEventHandler is called; each later call replaces the previous handler.
     */
    private CrashEventHandler eventHandler = null;

    void addCallback(CrashParamProvider callback, CrashRecord crashType) {
        if (PatchProxy.proxy(new Object[]{callback, crashType}, this, changeQuickRedirect, false, "031567573e8f02495110729787314f97") != null) {
            return;
        }
        // ALL becomes one registration per concrete type, so addCallback(p, ALL) puts p in seven
        // lists; a later removeCallback(JAVA, p) leaves it in the other six. A null type is not
        // ALL and is stored under a null HashMap key.
        if (crashType == CrashRecord.ALL) {
            putCallback(CrashRecord.LAUNCH, callback);
            putCallback(CrashRecord.JAVA, callback);
            putCallback(CrashRecord.CUSTOM_JAVA, callback);
            putCallback(CrashRecord.NATIVE, callback);
            putCallback(CrashRecord.ANR, callback);
            putCallback(CrashRecord.DART, callback);
            putCallback(CrashRecord.GAME, callback);
        } else {
            putCallback(crashType, callback);
        }
    }

    /**
     * Mirrors addCallback but fills backupCallbacksByType, so the two sets of providers are added
     * and removed independently.
     */
    void addBackupCallback(CrashParamProvider callback, CrashRecord crashType) {
        if (PatchProxy.proxy(new Object[]{callback, crashType}, this, changeQuickRedirect, false, "7f6d4c6e624249bf3449e4a99eefd2b8") != null) {
            return;
        }
        if (crashType == CrashRecord.ALL) {
            putBackupCallback(CrashRecord.LAUNCH, callback);
            putBackupCallback(CrashRecord.JAVA, callback);
            putBackupCallback(CrashRecord.CUSTOM_JAVA, callback);
            putBackupCallback(CrashRecord.NATIVE, callback);
            putBackupCallback(CrashRecord.ANR, callback);
            putBackupCallback(CrashRecord.DART, callback);
            putBackupCallback(CrashRecord.GAME, callback);
        } else {
            putBackupCallback(crashType, callback);
        }
    }

    /**
     * List.remove drops only the first match, so a provider added twice for one type is still
     * there once after one call; types with no list are skipped.
     */
    void removeCallback(CrashRecord crashType, CrashParamProvider callback) {
        if (PatchProxy.proxy(new Object[]{crashType, callback}, this, changeQuickRedirect, false, "46c374b2b78a1f121328d3cde7712b9d") != null) {
            return;
        }
        if (crashType == CrashRecord.ALL) {
            removeFromCallbacks(CrashRecord.LAUNCH, callback);
            removeFromCallbacks(CrashRecord.JAVA, callback);
            removeFromCallbacks(CrashRecord.CUSTOM_JAVA, callback);
            removeFromCallbacks(CrashRecord.NATIVE, callback);
            removeFromCallbacks(CrashRecord.ANR, callback);
            removeFromCallbacks(CrashRecord.DART, callback);
            removeFromCallbacks(CrashRecord.GAME, callback);
        } else {
            removeFromCallbacks(crashType, callback);
        }
    }

    void removeBackupCallback(CrashRecord crashType, CrashParamProvider callback) {
        if (PatchProxy.proxy(new Object[]{crashType, callback}, this, changeQuickRedirect, false, "0056b2465363bd2c801923fe5f121188") != null) {
            return;
        }
        if (crashType == CrashRecord.ALL) {
            removeFromBackupCallbacks(CrashRecord.LAUNCH, callback);
            removeFromBackupCallbacks(CrashRecord.JAVA, callback);
            removeFromBackupCallbacks(CrashRecord.CUSTOM_JAVA, callback);
            removeFromBackupCallbacks(CrashRecord.NATIVE, callback);
            removeFromBackupCallbacks(CrashRecord.ANR, callback);
            removeFromBackupCallbacks(CrashRecord.DART, callback);
            removeFromBackupCallbacks(CrashRecord.GAME, callback);
        } else {
            removeFromBackupCallbacks(crashType, callback);
        }
    }

    /**
     * Creates the list on the first call for a type, then appends, so providers keep registration
     * order and duplicates are stored again.
     */
    private void putCallback(CrashRecord crashType, CrashParamProvider callback) {
        if (PatchProxy.proxy(new Object[]{crashType, callback}, this, changeQuickRedirect, false, "439944f9a2f2908c612f609d4abb41ff") != null) {
            return;
        }
        List<CrashParamProvider> callbacks;
        if (null == callbacksByType.get(crashType)) {
            callbacks = new ArrayList<>();
            callbacksByType.put(crashType, callbacks);
        } else {
            callbacks = callbacksByType.get(crashType);
        }
        callbacks.add(callback);
    }

    private void putBackupCallback(CrashRecord crashType, CrashParamProvider callback) {
        if (PatchProxy.proxy(new Object[]{crashType, callback}, this, changeQuickRedirect, false, "ecc971d5e8df87f3b848237154991a2f") != null) {
            return;
        }
        List<CrashParamProvider> callbacks;
        if (null == backupCallbacksByType.get(crashType)) {
            callbacks = new ArrayList<>();
            backupCallbacksByType.put(crashType, callbacks);
        } else {
            callbacks = backupCallbacksByType.get(crashType);
        }
        callbacks.add(callback);
    }

    private void removeFromCallbacks(CrashRecord crashType, CrashParamProvider callback) {
        if (PatchProxy.proxy(new Object[]{crashType, callback}, this, changeQuickRedirect, false, "3fd7117a6abbac265b4a8321131df717") != null) {
            return;
        }
        List<CrashParamProvider> callbacks = callbacksByType.get(crashType);
        if (null != callbacks) {
            callbacks.remove(callback);
        }
    }

    private void removeFromBackupCallbacks(CrashRecord crashType, CrashParamProvider callback) {
        if (PatchProxy.proxy(new Object[]{crashType, callback}, this, changeQuickRedirect, false, "a6e8981a0cbd7bc1a551cada7aee394b") != null) {
            return;
        }
        List<CrashParamProvider> callbacks = backupCallbacksByType.get(crashType);
        if (null != callbacks) {
            callbacks.remove(callback);
        }
    }

    /**
     * ALL empties the whole primary map; any other type drops just its list, so getCallbacks
     * returns null for it afterwards. Backup providers stay.
     */
    public void clearCallbacks(CrashRecord crashType) {
        if (PatchProxy.proxy(new Object[]{crashType}, this, changeQuickRedirect, false, "872ccbf5e64f3bde3ff342737e378618") != null) {
            return;
        }
        if (crashType == CrashRecord.ALL) {
            callbacksByType.clear();
        } else {
            callbacksByType.remove(crashType);
        }
    }

    /**
     * Returns the stored list itself, or null when the type was never registered or was cleared.
     * ALL always yields null, since the add methods expand it and never store it as a key.
     */
    public List<CrashParamProvider> getCallbacks(CrashRecord crashType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{crashType}, this, changeQuickRedirect, false, "5c4b2e7646436ab8806f02cacb0b0de6");
        if (result != null) {
            return (List<CrashParamProvider>) result.result;
        }
        return callbacksByType.get(crashType);
    }

    public List<CrashParamProvider> getBackupCallbacks(CrashRecord crashType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{crashType}, this, changeQuickRedirect, false, "fcb74c8d4f9d50f0b8b4ae7edefd04c0");
        if (result != null) {
            return (List<CrashParamProvider>) result.result;
        }
        return backupCallbacksByType.get(crashType);
    }

    /**
     * A null map makes putAll throw NullPointerException.
     */
    void addExtraParams(Map<? extends String, ? extends String> params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, "952e6c9d604ea5ec24137aef1e8da20c") != null) {
            return;
        }
        extraParams.putAll(params);
    }

    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    /**
     * Only four listener lists exist. ALL adds to all four, while CUSTOM_JAVA, DART, GAME and any
     * other value match no case and are silently ignored. A null type makes the enum switch throw
     * NullPointerException.
     */
    void addListener(CrashListener2 callback, CrashRecord crashType) {
        if (PatchProxy.proxy(new Object[]{callback, crashType}, this, changeQuickRedirect, false, "a2141731ca5f07397e712c8610ee9f91") != null) {
            return;
        }
        switch (crashType) {
            case ALL: {
                launchListeners.add(callback);
                javaListeners.add(callback);
                nativeListeners.add(callback);
                anrListeners.add(callback);
                break;
            }
            case LAUNCH: {
                launchListeners.add(callback);
                break;
            }
            case JAVA: {
                javaListeners.add(callback);
                break;
            }
            case NATIVE: {
                nativeListeners.add(callback);
                break;
            }
            case ANR: {
                anrListeners.add(callback);
                break;
            }
        }
    }

    /**
     * Same case coverage as addListener; each list loses only its first matching entry.
     */
    void removeListener(CrashListener2 callback, CrashRecord crashType) {
        if (PatchProxy.proxy(new Object[]{callback, crashType}, this, changeQuickRedirect, false, "3efc182acfd78c554c8d20c1f56df12f") != null) {
            return;
        }
        switch (crashType) {
            case ALL: {
                launchListeners.remove(callback);
                javaListeners.remove(callback);
                nativeListeners.remove(callback);
                anrListeners.remove(callback);
                break;
            }
            case LAUNCH: {
                launchListeners.remove(callback);
                break;
            }
            case JAVA: {
                javaListeners.remove(callback);
                break;
            }
            case NATIVE: {
                nativeListeners.remove(callback);
                break;
            }
            case ANR: {
                anrListeners.remove(callback);
                break;
            }
        }
    }

    /**
     * Duplicates are allowed; removeObserver drops only the first match.
     */
    void addObserver(CrashObserver observer) {
        if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, "fcad849bda8043d22b4f4c0fb27b1dba") != null) {
            return;
        }
        observers.add(observer);
    }

    void removeObserver(CrashObserver observer) {
        if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, "b1b048b10e89c0514570a53466e541d5") != null) {
            return;
        }
        observers.remove(observer);
    }

    /**
     * Hands out the live list: callers iterate a snapshot, but an add or remove through it changes
     * the registry itself.
     */
    public List<CrashObserver> getObservers() {
        return observers;
    }

    public List<CrashListener2> getLaunchListeners() {
        return launchListeners;
    }

    public List<CrashListener2> getJavaListeners() {
        return javaListeners;
    }

    public List<CrashListener2> getNativeListeners() {
        return nativeListeners;
    }

    public List<CrashListener2> getAnrListeners() {
        return anrListeners;
    }

    void setEventHandler(CrashEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    public CrashEventHandler getEventHandler() {
        return eventHandler;
    }
}
