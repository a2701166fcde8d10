package com.bytedance.ttgame.library.module_manager;

/**
 * An bridge module of a component, named by its variant ("DEFAULT", "wechat", ...).
 */
public class BridgeModule extends GSDKArtifact {
    private final String component;

    public BridgeModule(String name, String component, String version) {
        super(name, version);
        this.component = component;
    }

    public String getComponent() {
        return component;
    }
}
