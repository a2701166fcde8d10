package com.bytedance.ttgame.library.module_manager;

/**
 * An api module of a component, named by its variant ("DEFAULT", "wechat", ...).
 */
public class ApiModule extends GSDKArtifact {
    private final String component;

    public ApiModule(String name, String component, String version) {
        super(name, version);
        this.component = component;
    }

    public String getComponent() {
        return component;
    }
}
