/*
 * Plain holder for one parsed authorization rule: a pattern, a group that starts as "public", and
 * included and excluded method-name lists that start empty. Setters keep the given list itself and
 * getters return it, so the caller and the rule share one list.
 */
package com.bytedance.sdk.bridge.auth.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.List;

public class AuthRule {
    public static ChangeQuickRedirect patchRedirect;
    private String pattern;
    private String group = "public";
    private List<String> includedMethods = new ArrayList<>();
    private List<String> excludedMethods = new ArrayList<>();

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public List<String> getIncludedMethods() {
        return includedMethods;
    }

    public void setIncludedMethods(List<String> includedMethods) {
        this.includedMethods = includedMethods;
    }

    public List<String> getExcludedMethods() {
        return excludedMethods;
    }

    public void setExcludedMethods(List<String> excludedMethods) {
        this.excludedMethods = excludedMethods;
    }
}
