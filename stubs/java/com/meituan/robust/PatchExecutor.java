// Stand-in for the hot-patch runtime's executor (outside code, not served by any registry). It
// runs on its own thread: asks the app for its patches, makes sure each file exists, has it
// verified, then applies it. Applying loads the patch's PatchesInfoImpl class (through the class
// loader given, or a DexClassLoader over the patch file), asks it for the patched classes
// (getPatchedClassesInfo) and sets each patched class's static ChangeQuickRedirect field to an
// instance of its patch class, which PatchProxy then calls.
package com.meituan.robust;

import android.content.Context;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import dalvik.system.DexClassLoader;

public class PatchExecutor extends Thread {
    protected Context context;
    protected PatchManipulate patchManipulate;
    protected RobustCallBack robustCallBack;
    protected ClassLoader patchClassLoader;
    /** Whether every patch of the last run was applied. */
    protected volatile boolean mResultSuccess;
    private volatile boolean skipDownload;
    private volatile boolean specificLoad;
    private volatile boolean handleExceptPatch;

    /** Told once a run is over, with whether every patch was applied. */
    public interface PatchExecuteListener {
        void onPatchExecute(boolean success);
    }

    public PatchExecutor(Context context, PatchManipulate patchManipulate, RobustCallBack robustCallBack, ClassLoader patchClassLoader) {
        this.context = context == null ? null : (context.getApplicationContext() != null ? context.getApplicationContext() : context);
        this.patchManipulate = patchManipulate;
        this.robustCallBack = robustCallBack;
        this.patchClassLoader = patchClassLoader;
    }

    /** True: patch files that are missing are not downloaded. */
    public void setSkipDownload(boolean skipDownload) {
        this.skipDownload = skipDownload;
    }

    /** True: this run loads only patches the app asked for by name, even ones it excepts. */
    public void setSpecificLoad(boolean specificLoad) {
        this.specificLoad = specificLoad;
    }

    /** True: patches the app excepts are left out of this run. */
    public void setHandleExceptPatch(boolean handleExceptPatch) {
        this.handleExceptPatch = handleExceptPatch;
    }

    @Override
    public void run() {
        boolean allApplied = true;
        try {
            List<Patch> patches = patchManipulate.fetchPatchList(context);
            robustCallBack.onPatchListFetched(patches != null, true, patches);
            if (patches == null) {
                patches = new ArrayList<>();
            }
            for (Patch patch : patches) {
                if (handleExceptPatch && !specificLoad && robustCallBack.isExceptPatch(patch)) {
                    robustCallBack.logNotify("skip excepted patch " + patch.getName(), "PatchExecutor.run");
                    continue;
                }
                if (!applyOne(patch)) {
                    allApplied = false;
                }
            }
        } catch (Throwable t) {
            allApplied = false;
            robustCallBack.exceptionNotify(t, "PatchExecutor.run");
        }
        mResultSuccess = allApplied;
        robustCallBack.onPatchLoadComplete();
    }

    private boolean applyOne(Patch patch) {
        boolean exists = patchManipulate.ensurePatchExist(patch, !skipDownload);
        robustCallBack.onPatchFetched(exists, true, patch);
        if (!exists) {
            robustCallBack.onPatchApplied(false, patch, "patch file not found");
            return false;
        }
        boolean verified = patchManipulate.verifyPatch(context, patch);
        robustCallBack.onPatchVerified(verified, patch);
        if (!verified) {
            robustCallBack.onPatchApplied(false, patch, "patch verify failed");
            return false;
        }
        if (robustCallBack.shouldInterceptPatchApply(patch)) {
            robustCallBack.logNotify("patch apply intercepted " + patch.getName(), "PatchExecutor.applyOne");
            return true;
        }
        if (patch.isOnlySo()) {
            boolean installed = robustCallBack.isPatchSoInstalledSuccess(patch);
            patch.setAppliedSuccess(installed);
            robustCallBack.onPatchApplied(installed, patch, installed ? "" : "so not installed");
            return installed;
        }
        try {
            patch.setPatchedClasses(applyJava(patch));
            patch.setAppliedSuccess(true);
            robustCallBack.onPatchApplied(true, patch, "");
            return true;
        } catch (Throwable t) {
            robustCallBack.exceptionNotify(t, "PatchExecutor.applyJava");
            patch.setAppliedSuccess(false);
            robustCallBack.onPatchApplied(false, patch, "patch apply failed: " + t);
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    private List<PatchedClassInfo> applyJava(Patch patch) throws Exception {
        ClassLoader appLoader = PatchExecutor.class.getClassLoader();
        ClassLoader loader = patchClassLoader;
        if (loader == null) {
            File optimized = new File(context.getCodeCacheDir(), "robust_odex");
            optimized.mkdirs();
            loader = new DexClassLoader(patch.getTempPath(), optimized.getAbsolutePath(), null, appLoader);
        }
        Object patchesInfo = loader.loadClass(patch.getPatchesInfoImplClassFullName()).getDeclaredConstructor().newInstance();
        List<PatchedClassInfo> infos = (List<PatchedClassInfo>) patchesInfo.getClass().getMethod("getPatchedClassesInfo").invoke(patchesInfo);
        List<PatchedClassInfo> applied = new ArrayList<>();
        if (infos == null) {
            return applied;
        }
        for (PatchedClassInfo info : infos) {
            Class<?> patched = appLoader.loadClass(info.patchedClassName.trim());
            Field redirect = null;
            for (Field field : patched.getDeclaredFields()) {
                if (field.getType() == ChangeQuickRedirect.class && Modifier.isStatic(field.getModifiers())) {
                    redirect = field;
                    break;
                }
            }
            if (redirect == null) {
                throw new NoSuchFieldException("no ChangeQuickRedirect field in " + info.patchedClassName);
            }
            Object patchObject = loader.loadClass(info.patchClassName.trim()).getDeclaredConstructor().newInstance();
            redirect.setAccessible(true);
            redirect.set(null, patchObject);
            applied.add(info);
        }
        return applied;
    }
}
