/*
 * Declares a single no-argument operation, invokeHiddenApiRestrictions, for implementers to
 * provide.
 */
package com.bytedance.mira.plugin.hook.flipped.compat;

public interface IFlipped {

    void invokeHiddenApiRestrictions();
}
