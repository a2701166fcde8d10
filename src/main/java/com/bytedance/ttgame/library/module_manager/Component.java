/*
 * Holds a component's modules in three maps keyed by variant. ModuleManager.getAllComponents fills
 * them after construction through the live maps that the getters return.
 */
package com.bytedance.ttgame.library.module_manager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A component ("share", "account", ...) with its modules, each map keyed by variant.
 */
public class Component extends GSDKArtifact {
    /**
     * Insertion-ordered, so modules list in registry order; putting a variant again replaces its
     * module in place.
     */
    private final Map<String, ImplModule> impls = new LinkedHashMap<>();
    private final Map<String, ApiModule> apis = new LinkedHashMap<>();
    private final Map<String, BridgeModule> bridges = new LinkedHashMap<>();

    public Component(String name, String version) {
        super(name, version);
    }

    public Map<String, ImplModule> getImpls() {
        return impls;
    }

    public Map<String, ApiModule> getApis() {
        return apis;
    }

    public Map<String, BridgeModule> getBridges() {
        return bridges;
    }
}
