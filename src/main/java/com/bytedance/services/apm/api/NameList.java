package com.bytedance.services.apm.api;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * Mutable holder for the list of names that plugins receive through ApmPlugin.setNameList; names
 * stays null until setNames is called.
 */
public class NameList {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<String> names;

    public List<String> getNames() {
        return names;
    }

    public void setNames(List<String> names) {
        this.names = names;
    }
}
