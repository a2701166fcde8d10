/*
 * Collects device facts: CPU model from /proc/cpuinfo with a system-property fallback, total
 * memory, API level, clipboard text and OpenGL strings. GPU strings can only be read inside a live
 * GL context, so getGPUInfo attaches a 1x1 GLSurfaceView to the activity's root view and reads
 * them on the GL thread. It then hands them to the UI thread, which updates the returned GPUInfo
 * and the static GlobalGpuInfo cache and removes the view. Once the cache is filled, later calls
 * return a copy of it at once while still probing again.
 */
package com.elderex.p6cloudgame.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.Log;
import android.view.ViewGroup;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.FileReader;
import java.lang.ref.WeakReference;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Device facts for the hardware check: CPU model, memory, system version and GPU strings. The
 * property lookup that the client's native library (not in the tree) did is written in Java.
 */
public class SystemUtil {

    /**
     * Latest GPU strings from any probe; null until the first probe's UI-thread update runs, and
     * written only inside GPUInfo.updateInfo on the UI thread.
     */
    public static GPUInfo GlobalGpuInfo=null;
    private static String nativeGetCPUModelFromProperty() {
        // The board platform names the SoC; the hardware name is the fallback. "unknown" when
        // neither is set.
        try {
            // SystemProperties is not public API, so it is reached by reflection; a missing class
            // or method is caught below and ends in "unknown".
            Class<?> properties = Class.forName("android.os.SystemProperties");
            java.lang.reflect.Method get = properties.getMethod("get", String.class);
            for (String key : new String[] {"ro.board.platform", "ro.hardware"}) {
                // get is static, hence the null receiver; a null or empty value moves on to the
                // next key.
                String value = (String) get.invoke(null, key);
                if (value != null && !value.isEmpty()) {
                    return value;
                }
            }
        } catch (ReflectiveOperationException e) {
            LogUtil.e(Tag, "nativeGetCPUModelFromProperty has an exception: " + e);
        }
        return "unknown";
    }
    private static final String Tag= TagUtil.buildTag("SystemUtil");
    /**
     * Returns the text of the first clip item only, or "" when the clipboard is empty or that item
     * carries no text, such as a URI item; context must be non-null.
     */
    public static String getClipboardContent(Context context) {
        ClipboardManager clipboardManager = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData clipData = clipboardManager.getPrimaryClip();
        if(clipData != null){
            int count = clipData.getItemCount();

            if(count > 0){
                ClipData.Item item = clipData.getItemAt(0);
                if(item != null && item.getText() != null){
                    return item.getText().toString();
                }
            }
        }
        return "";
    }

    /**
     * Never throws: returns true when closeable is null or closes normally, and false, after
     * logging, when close throws.
     */
    public static boolean closeCloseable(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception e) {
            LogUtil.e(Tag, "closeCloseable has an exception: " + e);
            return false;
        }
        return true;
    }

    /**
     * 从/proc/cpuinfo的Hardware行读取CPU型号，读不到时从系统属性获取
     * */
    public static String getCPUModel() {
        // Stays "unknown" if reading /proc/cpuinfo throws, because the exception jumps past the
        // property fallback.
        String cpuModel = "unknown";
        FileReader fr = null;
        BufferedReader buf = null;

        try {
            fr = new FileReader("/proc/cpuinfo");
            buf = new BufferedReader(fr);
            String text = null;
            boolean find = false;
            while ((text = buf.readLine()) != null) {
                // The first line containing "Hardware" that also has a colon wins, e.g. "Hardware
                // : abc" gives "abc", cut after the first colon and trimmed.
                if (text.contains("Hardware")) {
                    if(!text.contains(":")) {
                        continue;
                    }

                    int index = text.indexOf(':') + 1;
                    cpuModel = text.substring(index).trim();
                    find = true;
                    break;
                }
            }

            // Reached when the file has no usable Hardware line; system properties then decide the
            // result.
            if(!find) {
                cpuModel = nativeGetCPUModelFromProperty();
            }
        } catch (Exception e) {
            LogUtil.e(Tag, "getCPUModel has an exception: " + e);
        } finally {
            // Either reader may be null if opening failed, which closeCloseable skips; closing the
            // FileReader again through the BufferedReader has no effect under the Closeable
            // contract.
            closeCloseable(fr);
            closeCloseable(buf);
        }

        return cpuModel;
    }

    /**
     * 获取手机内存大小
     */
    public static long getMobileMemorySize(Context context) {
        long mTotalMemory = 0;

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        // totalMem is in bytes; two integer divisions give whole MiB, e.g. 8589934592 bytes
        // becomes 8192. context must be non-null.
        mTotalMemory = info.totalMem / 1024 / 1024;
        LogUtil.i(Tag, "TotalMemory: " + mTotalMemory + " MB");
        return mTotalMemory;
    }

    /**
     * 获取Android系统的API版本号。
     */
    public static int  getAndroidSystemVersion(){
        return Build.VERSION.SDK_INT;
    }

    /**
     * The result is returned before any probe finishes; its fields start empty or as a copy of the
     * cache, and callers learn of fresh values through setOnUpdateListener.
     */
    public static GPUInfo getGPUInfo(WeakReference<Activity> currentActivity, ViewGroup activityRootView) {
        GPUInfo result;

        if (SystemUtil.GlobalGpuInfo != null) {
            // A copy is returned so a listener set by the caller stays off the shared cache
            // object.
            result = new GPUInfo(SystemUtil.GlobalGpuInfo.renderer, SystemUtil.GlobalGpuInfo.vendor, SystemUtil.GlobalGpuInfo.version, SystemUtil.GlobalGpuInfo.extensions);
            if (currentActivity.get() != null) {
                final GPUInfo gpuInfo = result;
                // Fires the copy's listener with the cached values; it sees only a listener set
                // before this action runs, and runOnUiThread runs it immediately when already
                // called on the UI thread.
                currentActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (gpuInfo.onUpdateListener != null) {
                            gpuInfo.onUpdateListener.run();
                        }
                    }
                });
            }
        } else {
            result = new GPUInfo();
        }

        // The probe runs even when the cache was used, refreshing both the returned copy and
        // GlobalGpuInfo.
        if (activityRootView != null && currentActivity != null && currentActivity.get() != null) {
            final GLSurfaceView glView = new GLSurfaceView(currentActivity.get());
            final GPUInfo gpuInfo = result;

            glView.setRenderer(new GLSurfaceView.Renderer() {
                @Override
                public void onSurfaceCreated(GL10 gl, EGLConfig eglConfig) {
                    try {
                        if (currentActivity.get() == null){
                            LogUtil.e(Tag, "getGPUInfo::onSurfaceCreated error: currentActivity is null!!!!!!!!!!!!!!!!!!!!!!!!!");
                            return;
                        }
                        // Runs on the GL thread, where the context is current and glGetString is
                        // valid; updateInfo moves the values over to the UI thread.
                        gpuInfo.updateInfo(currentActivity.get(), gl.glGetString(GL10.GL_RENDERER), gl.glGetString(GL10.GL_VENDOR), gl.glGetString(GL10.GL_VERSION), gl.glGetString(GL10.GL_EXTENSIONS));
                        Log.i(Tag, "getGPUInfo::onSurfaceCreated with eglConfig.");

                        // Posted from the same thread after updateInfo's action, so the view is
                        // removed after the values are stored; view changes have to run on the UI
                        // thread.
                        currentActivity.get().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ViewGroup viewGroup = (ViewGroup) glView.getParent();
                                if (viewGroup != null) {
                                    viewGroup.removeView(glView);
                                    viewGroup.invalidate();
                                }
                                else {
                                    LogUtil.e(Tag, "getGPUInfo::onSurfaceCreated has exception: remove glView failed, because it's parent view is null!!!!!!!!!!!!!!!!!!!!!");
                                }
                            }
                        });
                    } catch (Exception e) {
                        LogUtil.e(Tag, "getGPUInfo has exception: "+e);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSurfaceChanged(GL10 gl, int width, int height) {
                    LogUtil.i(Tag, "getGPUInfo::onSurfaceCreated: width: " + width + ", height: " + height);
                }

                // Nothing is drawn; the view exists only to create a GL context.
                @Override
                public void onDrawFrame(GL10 gl) {
                }
            });
            // At 1x1 pixels the probe view is barely visible; attaching it starts the GL thread
            // that calls onSurfaceCreated.
            activityRootView.addView(glView, 1, 1);
        }

        return result;
    }

    /**
     * Holds the four GL strings, empty by default, plus an optional listener that neither
     * constructor copies.
     */
    public static class GPUInfo {
        private String renderer;
        private String vendor;
        private String version;
        private String extensions;
        /**
         * Run on the UI thread after updateInfo stores new values, and by getGPUInfo when it
         * returns a cached copy.
         */
        private Runnable onUpdateListener;

        public GPUInfo() {
            this("", "", "", "");
        }
        public GPUInfo(String renderer, String vendor, String version, String extensions) {
            super();
            this.renderer = renderer;
            this.vendor = vendor;
            this.version = version;
            this.extensions = extensions;
        }

        /**
         * All writes happen inside one UI-thread action, so the fields, GlobalGpuInfo and the
         * listener call change together on that thread; the static cache receives a new object
         * without this listener.
         */
        public void updateInfo(Activity activity, final String renderer,final String vendor,final String version, final String extensions) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SystemUtil.GlobalGpuInfo = new GPUInfo(renderer, vendor, version, extensions);
                    GPUInfo.this.renderer = renderer;
                    GPUInfo.this.vendor = vendor;
                    GPUInfo.this.version = version;
                    GPUInfo.this.extensions = extensions;
                    if (GPUInfo.this.onUpdateListener != null) {
                        GPUInfo.this.onUpdateListener.run();
                    }
                }
            });
        }

        public void setOnUpdateListener(Runnable onUpdateListener) {
            this.onUpdateListener = onUpdateListener;
        }

        public String getRenderer() {
            return renderer;
        }

        public String getVendor() {
            return vendor;
        }

        public String getVersion() {
            return version;
        }

        public String getExtensions() {
            return extensions;
        }
    }
}
