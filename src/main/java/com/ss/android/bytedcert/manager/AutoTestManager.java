/*
 * Process-wide singleton that holds the auto-test switch and the test inputs set on it: face
 * bytes, image size, front and back image paths and a motion string. outputLog forwards messages
 * to the registered callback only while auto-test mode is on. initHook loads a hook class by
 * reflection and starts it.
 */
package com.ss.android.bytedcert.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Method;

public class AutoTestManager {

    public static final String TAG = "AutoTest";

    // Robust hot-patch redirect
    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean mIsAutoTest;
    /**
     * Written under the instance lock in setAutoTestFace but read without it in getAutoTestFace;
     * stays null until a face is set.
     */
    private byte[] mAutoTestFace = null;
    /**
     * Volatile, as is the width, so a value written on one thread is seen by readers on another;
     * both default to 0 until set.
     */
    private volatile int mImageH;
    private volatile int mImageW;
    private String frontImagePath;
    private String backImagePath;
    private String motionStr;

    /**
     * Target for outputLog; while it is null, log messages are dropped even in auto-test mode.
     */
    public Callback2 callback;

    /**
     * The holder class is initialised on the first call, so the single instance is created lazily
     * and only once under JVM class-init rules.
     */
    public static AutoTestManager getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        static final AutoTestManager instance = new AutoTestManager();
    }

    public boolean isAutoTest() {
        return mIsAutoTest;
    }

    public void setAutoTest(boolean autoTest) {
        this.mIsAutoTest = autoTest;
    }


    public byte[] getAutoTestFace() {
        return mAutoTestFace;
    }

    public void setAutoTestFace(byte[] data){
        synchronized (this){
            this.mAutoTestFace =data;
        }
    }


    public int getImageH() {
        return mImageH;
    }

    public void setImageH(int mImageH) {
        this.mImageH = mImageH;
    }

    public int getImageW() {
        return mImageW;
    }

    public void setImageW(int mImageW) {
        this.mImageW = mImageW;
    }

    public String getMotionStr() {
        return motionStr;
    }

    public void setMotionStr(String motionStr) {
        this.motionStr = motionStr;
    }

    /**
     * Calls the static isgHook and invokes init only when it returns false, so repeated calls do
     * not initialise twice. A missing class or method, or a null result from isgHook, surfaces as
     * an exception to the caller.
     */
    public void initHook() throws Exception{
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b60f5233a26b837540c4d0efb26afca4") != null) {
            return;
        }
        Class clazz = Class.forName("com.ss.android.bytedcert.certTest.SHook");
        Method m = clazz.getMethod("isgHook");
        if(!(Boolean) m.invoke(null)){
            m = clazz.getMethod("init");
            m.invoke(null);
        }
    }



    public interface Callback2 {
        void onLog(String s);
    }

    /**
     * 输出log信息
     */
    public static void outputLog(String s){
        if (PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, "39a43bb94ad38383737f77124078bec0") != null) {
            return;
        }
        // Both conditions are required, otherwise the message is silently discarded. The appended
        // newline gives one line per call, e.g. "step ok" reaches onLog as "step ok\n".
        if(getInstance().isAutoTest() && getInstance().callback != null) {
            s += "\n";
            getInstance().callback.onLog(s);
        }

    }

    public String getFrontImagePath() {
        return frontImagePath;
    }

    public void setFrontImagePath(String frontImagePath) {
        this.frontImagePath = frontImagePath;
    }

    public String getBackImagePath() {
        return backImagePath;
    }

    public void setBackImagePath(String backImagePath) {
        this.backImagePath = backImagePath;
    }
}
