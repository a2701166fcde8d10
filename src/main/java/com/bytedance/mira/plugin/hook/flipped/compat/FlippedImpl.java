/*
 * Implements IFlipped with an invokeHiddenApiRestrictions that does nothing when called.
 */
package com.bytedance.mira.plugin.hook.flipped.compat;

import com.meituan.robust.ChangeQuickRedirect;

public class FlippedImpl implements IFlipped {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void invokeHiddenApiRestrictions() {
    }
}
