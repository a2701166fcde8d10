/*
 * Holds one mutable list of panel factories for the whole process. getPanelFactories returns the
 * list itself, not a copy, so callers add to it directly and every caller sees the same entries.
 */
package com.bytedance.ug.sdk.share.impl.manager;

import com.bytedance.ug.sdk.share.api.ui.SharePanelFactory;

import java.util.ArrayList;

/** Panel factories other modules add for recognized shares. */
public final class SharePanelRegistry {
    private static final SharePanelRegistry INSTANCE = new SharePanelRegistry();
    private final ArrayList<SharePanelFactory> panelFactories = new ArrayList<>();

    private SharePanelRegistry() {
    }

    public static SharePanelRegistry getInstance() {
        return INSTANCE;
    }

    public ArrayList<SharePanelFactory> getPanelFactories() {
        return panelFactories;
    }
}
