/*
 * Loads the hot-update APK's classes while sharing five classes with the host. Its parent is the
 * system loader's parent, not the host loader, so application classes come from the APK's dex. The
 * five names checked in loadClass go instead to the loader that loaded this class. Host and APK
 * code therefore share one Class object for each of them, which the proxy's casts and reflective
 * parameter matching rely on.
 */
package com.bytedance.thanos.hotupdate.sdkupdate;

import com.bytedance.thanos.ThanosApplication;
import com.bytedance.thanos.hotupdate.util.ThanosHotUpdatePackageManagerUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dalvik.system.DexClassLoader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 加载热更 APK 的 classloader。
 *
 * 和宿主共享的类（ThanosApplication、ThanosApplicationInjectorProxy、ThanosClassLoader、
 * ThanosHotUpdatePackageManagerUtils、SdkUpdateResult）交给默认 classloader 加载，其他类从热更 APK 加载。
 */
public class ThanosClassLoader extends DexClassLoader {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The loader that loaded this class, which receives the shared names; if it is null, loadClass
     * skips delegation.
     */
    public static final ClassLoader DEFAULT_PATH_CLASSLOADER = ThanosClassLoader.class.getClassLoader();

    /**
     * loadClass(String, boolean) is protected, and Java lets a subclass call it only on instances
     * of its own type, so the call on DEFAULT_PATH_CLASSLOADER goes through reflection.
     */
    private static final Method LOAD_CLASS_METHOD;

    static {
        try {
            LOAD_CLASS_METHOD = ClassLoader.class.getDeclaredMethod("loadClass", String.class, boolean.class);
            LOAD_CLASS_METHOD.setAccessible(true);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("cannot find loadClass method in ClassLoader.class");
        }
    }

    public ThanosClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath) {
        super(dexPath, optimizedDirectory, librarySearchPath, ClassLoader.getSystemClassLoader().getParent());
    }

    /**
     * All other names go through DexClassLoader's normal lookup. A failure from the default loader
     * arrives wrapped and is rethrown as RuntimeException, not ClassNotFoundException.
     */
    @Override
    protected Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{className, new Byte(resolve ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, "f238a190f297db5bfb967bb4a380cd9c");
        if (proxyResult != null) {
            return (Class) proxyResult.result;
        }
        if (DEFAULT_PATH_CLASSLOADER != null &&
                (ThanosApplication.class.getName().equals(className) ||
                        ThanosApplicationInjectorProxy.class.getName().equals(className) ||
                        ThanosClassLoader.class.getName().equals(className) ||
                        ThanosHotUpdatePackageManagerUtils.class.getName().equals(className) ||
                        SdkUpdateResult.class.getName().equals(className)
                )) {

            try {
                return (Class<?>) LOAD_CLASS_METHOD.invoke(DEFAULT_PATH_CLASSLOADER, className, resolve);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e);
            }
        }
        return super.loadClass(className, resolve);
    }
}
