// Stand-in for the React Native engine (no JavaScript runs): what a package says of one of its modules.
package com.facebook.react.module.model;

public class ReactModuleInfo {
    private final String name;
    private final String className;

    public ReactModuleInfo(String name, String className) {
        this.name = name;
        this.className = className;
    }

    public String name() {
        return name;
    }

    public String className() {
        return className;
    }
}
