/*
 * Caches one dialog background drawable for the whole process: preload and getBackground both load
 * it lazily from resources, clear drops it so the next call loads it again, and every caller of
 * getBackground receives the same instance.
 */
package com.bytedance.thanos.ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bytedance.thanos.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 弹框背景缓存
 */
public class DialogBackgroundCache
{
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Volatile so the unlocked null check of the double-checked loading sees a fully published
     * drawable.
     */
    private static volatile Drawable background;

    public static void preload(Context context)
    {
        if (PatchProxy.proxy(new Object[] {context}, null, patchRedirect, true, "2a429d00a23a8485f56ea7ed6f46677c")
                != null) {
            return;
        }
        if (background == null) {
            synchronized (DialogBackgroundCache.class) {
                if (background == null) {
                    background = context.getResources().getDrawable(R.drawable.thanos_dialog_background_custom_mlbb);
                }
            }
        }
    }

    public static void clear()
    {
        background = null;
    }

    /**
     * The context is read only on the first load after start or after clear; later calls ignore
     * it.
     */
    public static Drawable getBackground(Context context)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {context}, null, patchRedirect, true, "1864f345eb67c1495fad6652cc25804f");
        if (result != null) {
            return (Drawable) result.result;
        }
        if (background == null) {
            synchronized (DialogBackgroundCache.class) {
                if (background == null) {
                    background = context.getResources().getDrawable(R.drawable.thanos_dialog_background_custom_mlbb);
                }
            }
        }
        return background;
    }
}
