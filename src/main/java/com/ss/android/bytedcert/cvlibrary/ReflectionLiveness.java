/*
 * Loads the native "smash" library once, when the class is initialised, and exposes its liveness
 * functions as instance native methods. Native_RL_CreateHandler returns a long handle, and every
 * other method here takes that handle as its first argument until native_RL_ReleaseHandle is
 * called with it. A failed load is reported and logged but does not stop the class from loading,
 * so later native calls then throw UnsatisfiedLinkError.
 */
package com.ss.android.bytedcert.cvlibrary;

import com.meituan.robust.ChangeQuickRedirect;
import com.ss.android.bytedcert.bean.ReflectionLogs;
import com.ss.android.bytedcert.constants.BytedCertConstants;
import com.ss.android.bytedcert.manager.BytedCertManager;
import com.ss.android.bytedcert.utils.AnalyticsReporter;

public class ReflectionLiveness {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // The library is loaded only when the manager does not ask to skip it.
        if (!BytedCertManager.getInstance().shouldSkipLoadLibrary()) {
            try {
                System.loadLibrary("smash");
                System.err.println("FaceLivess: library load!");
            } catch (Exception e) {
                AnalyticsReporter.reportException(e, BytedCertConstants.ErrorCodes.LOAD_LIBRARY_FAILED);
                System.err.println("WARNING: FaceLivess Could not load library!");
            } catch (UnsatisfiedLinkError e) {
                // UnsatisfiedLinkError is an Error, not an Exception, so the first catch misses
                // it. Wrapping it lets it go to the reporter under the same error code.
                AnalyticsReporter.reportException(new Exception(e), BytedCertConstants.ErrorCodes.LOAD_LIBRARY_FAILED);
                System.err.println("WARNING: FaceLivess Could not load library!");
            }
        }
    }

    // Core
    public native long native_RL_CreateHandler();

    /**
     * Takes the handle produced by native_RL_CreateHandler.
     */
    public native int native_RL_ReleaseHandle(long handle);

    // Setup
    public native int native_RL_ResetHandle(long handle, float thsh);

    public native int native_RL_SetConfig(long handle, int confType, float value);

    public native int native_RL_SetModel(long handle, int confType, String modelpath);

    // Detection
    public native int native_RL_DoPredict(long handle, byte[] data, int width, int height,
            int stride, int pixel_format, int rotation, int[] resultInts);

    public native int native_RL_GetBestFrame(long handle, byte[] bestFrame, int[] whc,
            byte[] bestFrameLandmark, int[] bestFrameLandmarkInts);

    public native String native_FL_GetSdkData(long handle, String[] datas, String caller);

    public native int native_RL_GetLogs(long handle,final ReflectionLogs reflectionLogs);
}
