package com.bytedance.ies.patch;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchedClassInfo;

import java.util.Collections;
import java.util.List;

/** What a Java patch named config_robust_gamefix_* carries: it replaces zipdiff TextUtils.isEmpty. */
public class gamefixPatchesInfoImpl {
    public List<PatchedClassInfo> getPatchedClassesInfo() {
        return Collections.singletonList(new PatchedClassInfo(
                "com.bytedance.remote.zipdiff.TextUtils", TextUtilsPatch.class.getName()));
    }

    public static class TextUtilsPatch implements ChangeQuickRedirect {
        private static final String IS_EMPTY = "ea52c08af80d27c252101d97f5f94c21";

        @Override
        public boolean isSupport(String methodKey, Object[] args) {
            return IS_EMPTY.equals(methodKey);
        }

        @Override
        public Object accessDispatch(String methodKey, Object[] args) {
            // the patched isEmpty also treats blank text as empty
            return args[0] == null || ((String) args[0]).trim().isEmpty();
        }
    }
}
