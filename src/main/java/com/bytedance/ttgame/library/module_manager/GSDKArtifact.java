package com.bytedance.ttgame.library.module_manager;

/**
 * A named, versioned piece of the SDK: a component's module or a library.
 */
public abstract class GSDKArtifact {
    private final String name;
    private final String version;

    protected GSDKArtifact(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + name + ", " + version + ")";
    }
}
