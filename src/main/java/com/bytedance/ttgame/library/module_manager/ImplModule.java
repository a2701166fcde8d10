package com.bytedance.ttgame.library.module_manager;

/**
 * An impl module of a component, named by its variant ("DEFAULT", "wechat", ...).
 */
public class ImplModule extends GSDKArtifact {
    private final String component;

    public ImplModule(String name, String component, String version) {
        super(name, version);
        this.component = component;
    }

    public String getComponent() {
        return component;
    }
}
