/*
 * Callbacks of the floating debug button: a tap, and its removal.
 */
package com.bytedance.react.framework.floatingview;

public interface MagnetViewListener {
    void onRemove(FloatingMagnetView magnetView);

    void onClick(FloatingMagnetView magnetView);
}
