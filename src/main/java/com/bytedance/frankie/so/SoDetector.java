/*
 * Collects the list of native libraries loaded in the current process and hands it to a
 * LoadedSoCallback. Every path first loads a helper native library before any SoHotfixUtils call
 * made here. getLoadedSo is the main path: it loads the helper, initializes it, and holds the
 * native dl mutex while reading the list. If initialization fails, it hands off to
 * tryAdaptEmulator, which only proceeds for an armeabi-v7a host that the EmulatorChecker reports
 * as an emulator, and which loads a separate emulator helper on a new thread. getSoStripType
 * hashes the helper extracted from the APK, looks that hash up in an asset record, and caches the
 * match in a static field.
 */
package com.bytedance.frankie.so;

import android.text.TextUtils;

import com.bytedance.frankie.Frankie;
import com.bytedance.frankie.emulator.EmulatorCheckCallback;
import com.bytedance.frankie.emulator.EmulatorChecker;
import com.bytedance.frankie.patch.util.PatchUtils;
import com.bytedance.frankie.ttgame.SoHotfixEmulatorUtils;
import com.bytedance.frankie.ttgame.SoHotfixUtils;
import com.bytedance.frankie.utils.FileUtils2;
import com.bytedance.robust.monitor.PatchDataReport;

import java.io.File;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取手机已加载的so列表
 */
public class SoDetector {

    /**
     * Set only once System.loadLibrary succeeds, and read and written only inside the synchronized
     * loadUtilSo, so a failed load leaves it false and a later call retries.
     */
    private static boolean utilSoLoaded = false;
    /**
     * Cached result of getSoStripType; assigned only when a record entry matches, so a null result
     * is computed again on the next call.
     */
    private static String soStripType;

    /**
     * Loads the frankie_sh_util helper, skipping the load once it has succeeded; synchronized so
     * concurrent first callers don't race on the flag. Failures are logged and reported rather
     * than thrown, and false lets callers bail out with a null result.
     */
    public synchronized static boolean loadUtilSo() {
        if (utilSoLoaded)
            return true;

        try {
            System.loadLibrary("frankie_sh_util");
            utilSoLoaded = true;
        } catch (Throwable e) {
            android.util.Log.e("Frankie", "SoDetector loadUtilSo failed", e);
            PatchDataReport.reportHotfixException("SoDetector.loadUtilSo", e);
        }

        return utilSoLoaded;
    }

    /**
     * Loads the emulator helper by absolute path from the app cache dir rather than by library
     * name. An existing cached file is reused as is; otherwise the asset is copied there first.
     * Returns false on any failure, including a failed copy, a file still missing after the copy
     * attempt, or a throwing System.load.
     */
    private static boolean loadUtilEmulatorSo() {
        try {
            File emulatorSoFile = new File(
                Frankie.getInstance().getApplication().getCacheDir(),
                "frankie_sh_util_emulator.so"
            );
            boolean emulatorSoFileExists = emulatorSoFile.exists();

            if (!emulatorSoFileExists) {
                // copy the emulator util so out of the assets into the cache dir
                InputStream in = null;
                try {
                    in = Frankie.getInstance().getApplication().getAssets().open("libfrankie_sh_util_emulator.so");
                    // A failed copy can leave a partial file behind; deleting it keeps the exists
                    // check below from loading it and lets the next call copy again.
                    if (!FileUtils2.copyStreamToFile(in, emulatorSoFile)) {
                        emulatorSoFile.delete();
                    }
                } catch (Throwable e) {
                    android.util.Log.e("Frankie", "SoDetector loadUtilEmulatorSo failed", e);
                    PatchDataReport.reportHotfixException("SoDetector.loadUtilEmulatorSo", e);
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Checked again because the copy branch swallows its own errors, so this is the single
            // point that decides whether there is a file to load.
            if (!emulatorSoFile.exists()) {
                android.util.Log.e("Frankie", "SoDetector loadUtilEmulatorSo, emulatorSoFile not exists");
                PatchDataReport.reportHotfixException("SoDetector.loadUtilEmulatorSo", "emulatorSoFile not exists");
                return false;
            }

            // System.load needs an absolute path, which is why the asset is first written out as a
            // real file.
            System.load(emulatorSoFile.getAbsolutePath());
        } catch (Throwable e) {
            android.util.Log.e("Frankie", "SoDetector loadUtilEmulatorSo failed", e);
            PatchDataReport.reportHotfixException("SoDetector.loadUtilEmulatorSo", e);
            return false;
        }

        return true;
    }

    /**
     * Fallback used when SoHotfixUtils.init fails. Each abort path hands null to the callback:
     * wrong ABI, no checker, a checker failure, a non-emulator result, or an error on the worker
     * thread.
     */
    public static void tryAdaptEmulator(final LoadedSoCallback callback) {
        if (callback == null)
            return;

        String hostAbi = getHostAbi();
        // Only an armeabi-v7a host is adapted; a null ABI (helper not loaded) or any other ABI,
        // e.g. arm64-v8a, ends here with null.
        if (hostAbi == null || !hostAbi.equals("armeabi-v7a")) {
            android.util.Log.e("Frankie", "SoDetector tryAdaptEmulator abort, hostAbi not armeabi-v7a but:" + hostAbi);
            callback.onLoaded(null);
            return;
        }

        EmulatorChecker emulatorChecker = Frankie.getInstance().getEmulatorChecker();
        if (emulatorChecker == null) {
            android.util.Log.e("Frankie", "SoDetector tryAdaptEmulator abort, emulatorChecker is null");
            callback.onLoaded(null);
            return;
        }

        try {
            emulatorChecker.checkEmulator(new EmulatorCheckCallback() {
                @Override
                public void onSuccess(boolean isEmulator, String brand) {
                    android.util.Log.d("Frankie", "SoDetector checkEmulator onSuccess, isEmulator:" + isEmulator + ", brand:" + brand);
                    if (!isEmulator) {
                        android.util.Log.e("Frankie", "SoDetector tryAdaptEmulator abort, checkEmulator false");
                        callback.onLoaded(null);
                        return;
                    }

                    // Loading the helper, native init and reading the list all run on a fresh
                    // thread, so onLoaded is delivered on that thread, not on the thread that ran
                    // onSuccess.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            android.util.Log.d("Frankie", "SoDetector checkEmulator onSuccess, new Thread run");

                            boolean emulatorSoLoaded = loadUtilEmulatorSo();
                            if (!emulatorSoLoaded) {
                                android.util.Log.e("Frankie", "SoDetector tryAdaptEmulator abort, loadUtilEmulatorSo failed");
                                callback.onLoaded(null);
                                return;
                            }

                            // Same bookkeeping as getLoadedSo: the lock flag makes the finally
                            // block unlock only a mutex that was actually taken, and
                            // callbackCalled keeps the catch block from answering a second time if
                            // the callback itself throws.
                            boolean emulatorDlMutexLocked = false;
                            boolean callbackCalled = false;
                            try {
                                boolean emulatorInitSucc = SoHotfixEmulatorUtils.initEmulator();
                                if (!emulatorInitSucc) {
                                    android.util.Log.e("Frankie", "SoHotfixEmulatorUtils initEmulator failed");
                                    callbackCalled = true;
                                    callback.onLoaded(null);
                                    return;
                                }

                                // The list is read via getLoadedSoFromMaps while the emulator dl
                                // mutex is held, and, as in getLoadedSo, the callback runs before
                                // the finally block releases it.
                                SoHotfixEmulatorUtils.lockEmulatorDlMutex();
                                android.util.Log.d("Frankie", "SoHotfixEmulatorUtils.lockEmulatorDlMutex");
                                emulatorDlMutexLocked = true;

                                String[] loadedSo = SoHotfixUtils.getLoadedSoFromMaps();
                                android.util.Log.d("Frankie", "getLoadedSoFromMaps count:" + (loadedSo == null ? null : loadedSo.length));
                                callbackCalled = true;
                                callback.onLoaded(loadedSo);
                            } catch (Throwable t) {
                                android.util.Log.e("Frankie", "SoDetector tryAdaptEmulator failed", t);
                                PatchDataReport.reportHotfixException("SoDetector.tryAdaptEmulator", t);
                                if (!callbackCalled) {
                                    callback.onLoaded(null);
                                }
                            } finally {
                                if (emulatorDlMutexLocked) {
                                    try {
                                        SoHotfixEmulatorUtils.unLockEmulatorDlMutex();
                                        android.util.Log.d("Frankie", "SoHotfixEmulatorUtils.unLockEmulatorDlMutex");
                                    } catch (Throwable t) {
                                        android.util.Log.e("Frankie", "SoDetector unLockEmulatorDlMutex failed", t);
                                    }
                                }
                            }
                        }
                    }).start();
                }

                @Override
                public void onFailed(int code, String message) {
                    android.util.Log.e("Frankie", "SoDetector tryAdaptEmulator abort, checkEmulator OnFailed, code:" + code + ", message:" + message);
                    callback.onLoaded(null);
                }
            });
        } catch (Throwable e) {
            // Covers exceptions thrown synchronously by checkEmulator itself; errors inside the
            // callbacks are handled there.
            android.util.Log.e("Frankie", "emulatorChecker.checkEmulator failed", e);
            PatchDataReport.reportHotfixException("emulatorChecker.checkEmulator", e);
            callback.onLoaded(null);
        }
    }

    /**
     * Main entry: answers on the calling thread unless native init fails, in which case the
     * emulator path takes over and may answer later from another thread. Null is reported when the
     * helper can't be loaded or when a step throws before the callback runs.
     */
    public static void getLoadedSo(LoadedSoCallback callback) {
        if (callback == null)
            return;

        boolean success = loadUtilSo();
        if (!success) {
            callback.onLoaded(null);
            return;
        }

        boolean dlMutexLocked = false;
        boolean callbackCalled = false;
        try {
            boolean initSucc = SoHotfixUtils.init();
            if (!initSucc) {
                android.util.Log.e("Frankie", "SoHotfixUtils init failed, try adapt emulator");
                // Marked as called before the handoff so the catch below adds no second null
                // answer if tryAdaptEmulator throws; from here tryAdaptEmulator owns the callback.
                callbackCalled = true;
                tryAdaptEmulator(callback);
                return;
            }

            // onLoaded is called while this lock is held, on the caller's
            // thread. The finally block releases the lock only after the callback has returned.
            SoHotfixUtils.lockDlMutex();
            android.util.Log.d("Frankie", "SoHotfixUtils.lockDlMutex");
            dlMutexLocked = true;

            String[] loadedSo = fetchLoadedSo();
            callbackCalled = true;
            callback.onLoaded(loadedSo);
        } catch (Throwable t) {
            android.util.Log.e("Frankie", "SoDetector getLoadedSo failed", t);
            PatchDataReport.reportHotfixException("SoDetector.getLoadedSo", t);
            if (!callbackCalled) {
                callback.onLoaded(null);
            }
        } finally {
            // Unlock failures are only logged, so they cannot replace the answer already
            // delivered.
            if (dlMutexLocked) {
                try {
                    SoHotfixUtils.unLockDlMutex();
                    android.util.Log.d("Frankie", "SoHotfixUtils.unLockDlMutex");
                } catch (Throwable t) {
                    android.util.Log.e("Frankie", "SoDetector getLoadedSo unLockDlMutex failed", t);
                }
            }
        }
    }

    /**
     * Prefers SoHotfixUtils.getLoadedSo and falls back to getLoadedSoFromMaps only when the first
     * list fails isLoadedSoValid. The fallback result is returned without validation, so it may be
     * null. It is called while getLoadedSo holds the dl mutex.
     */
    private static String[] fetchLoadedSo() {
        String[] loadedSo = SoHotfixUtils.getLoadedSo();
        if (!isLoadedSoValid(loadedSo)) {
            android.util.Log.d("Frankie", "getLoadedSo invalid, try to load from maps");
            loadedSo = SoHotfixUtils.getLoadedSoFromMaps();
        }
        android.util.Log.d("Frankie", "SoDetector jniGetLoadedSo count:" + (loadedSo == null ? null : loadedSo.length));
        return loadedSo;
    }

    /**
     * A list is valid only if it is non-null, non-empty and has an entry containing
     * libfrankie_sh_util.so; getLoadedSo loads that helper before fetching, so a list lacking it
     * is taken as incomplete. For example {"/system/lib/libc.so"} fails, while adding an entry
     * ending in libfrankie_sh_util.so makes it pass. Null entries are skipped.
     */
    public static boolean isLoadedSoValid(String[] loadedSo) {
        if (loadedSo == null) {
            android.util.Log.e("Frankie", "loadedSoValid=false, loadedSo is null");
            return false;
        }

        if (loadedSo.length <= 0) {
            android.util.Log.e("Frankie", "loadedSoValid=false, loadedSo is empty");
            return false;
        }

        for (String so : loadedSo) {
            if (so != null && so.contains("libfrankie_sh_util.so")) {
                return true;
            }
        }

        android.util.Log.e("Frankie", "loadedSoValid=false, not contains libfrankie_sh_util.so");
        return false;
    }

    /**
     * Returns the part after the last slash, or the whole string if there is no slash:
     * "/system/lib/libc.so" gives "libc.so" and "libc.so" gives itself. Null, empty input, or a
     * name not ending in ".so" such as "libc.so.6" gives null.
     */
    public static String extractSoName(String soWholePath) {
        if (TextUtils.isEmpty(soWholePath)) {
            return null;
        }

        if (!soWholePath.endsWith(".so")) {
            return null;
        }

        String soName = null;
        try {
            int lastIndex = soWholePath.lastIndexOf("/");
            soName = lastIndex >= 0 ? soWholePath.substring(lastIndex + 1) : soWholePath;
        } catch (Throwable e) {
            android.util.Log.e("Frankie", "SoDetector extractSoName failed", e);
            PatchDataReport.reportHotfixException("SoDetector.extractSoName", e);
        }
        return soName;
    }

    /**
     * Asks the native helper for the host ABI. It returns null if the helper can't be loaded or
     * the call throws, and tryAdaptEmulator and getSoStripType both treat null as a reason to
     * stop.
     */
    public static String getHostAbi() {
        boolean success = loadUtilSo();
        if (!success) {
            android.util.Log.e("Frankie", "SoDetector getHostAbi, loadUtilSo failed");
            return null;
        }

        try {
            String hostAbi = SoHotfixUtils.getCurrentHostAbi();
            android.util.Log.i("Frankie", "SoDetector getHostAbi:" + hostAbi);
            return hostAbi;
        } catch (Throwable e) {
            android.util.Log.e("Frankie", "SoDetector getHostAbi", e);
            PatchDataReport.reportHotfixException("SoDetector.getHostAbi", e);
            return null;
        }
    }

    /**
     * Identifies which variant of the helper is packaged in the APK by comparing its md5 with an
     * asset record; only a successful match is cached.
     */
    public static String getSoStripType() {
        if (soStripType != null) {
            return soStripType;
        }

        String hostAbi = getHostAbi();
        if (TextUtils.isEmpty(hostAbi)) {
            android.util.Log.e("Frankie", "SoDetector getSoStripType fail, hostAbi is null");
            return null;
        }

        // The probe is the helper extracted for the host ABI, reused as is if an earlier
        // extraction already left it in the extracted-so dir.
        File probeSoFile = new File(SoPatchManager.getExtractedSoDir(), "libfrankie_sh_util.so");
        if (!probeSoFile.exists()) {
            SoPatchManager.extractApkSo(hostAbi, "libfrankie_sh_util.so", probeSoFile);
        }
        if (!probeSoFile.exists()) {
            android.util.Log.e("Frankie", "SoDetector getSoStripType fail, probeSoFile not exists");
            return null;
        }

        String probeSoMd5 = PatchUtils.getFileMd5(probeSoFile.getAbsolutePath());
        if (TextUtils.isEmpty(probeSoMd5)) {
            android.util.Log.e("Frankie", "SoDetector getSoStripType fail, probeSoMd5 empty");
            return null;
        }

        // the record maps each abi to a list of {stripType: md5} entries
        InputStream in = null;
        try {
            in = Frankie.getInstance().getApplication().getAssets().open("probeSoMd5Record.txt");
            String md5RecordJson = FileUtils2.readStreamToString(in);
            JSONObject md5Record = new JSONObject(md5RecordJson);
            JSONArray md5Set = md5Record.optJSONArray(hostAbi);
            if (md5Set != null) {
                // Each entry is an object whose first key is the strip type and whose value is an
                // md5, and the first entry whose md5 equals the probe's wins. For example, with
                // {"armeabi-v7a":[{"A":m1},{"B":m2}]} and a probe md5 of m2, the result is "B". No
                // match, a missing ABI key or a parse error leaves soStripType unset, and null is
                // returned.
                for (int i = 0; i < md5Set.length(); i++) {
                    JSONObject jo = md5Set.optJSONObject(i);
                    String stripType = jo.keys().next();
                    String md5 = jo.optString(stripType);
                    if (TextUtils.equals(md5, probeSoMd5)) {
                        soStripType = stripType;
                        break;
                    }
                }
            }
        } catch (Throwable e) {
            android.util.Log.e("Frankie", "SoDetector getSoStripType fail", e);
            PatchDataReport.reportHotfixException("SoDetector.getSoStripType", e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        android.util.Log.d("Frankie", "SoDetector getSoStripType:" + soStripType);
        return soStripType;
    }

    /**
     * Receives the loaded library entries, or null when they could not be obtained; on the
     * emulator path it is invoked on a worker thread.
     */
    public interface LoadedSoCallback {
        void onLoaded(String[] loadedSo);
    }
}
