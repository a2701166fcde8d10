package com.bytedance.ttgame.library.module_manager;

/**
 * A library the SDK is built from.
 */
public class Library extends GSDKArtifact {
    public Library(String name, String version) {
        super(name, version);
    }
}
