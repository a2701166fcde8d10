package com.bytedance.ttgame.rocketapi.callback;

/**
 * Loads a native library the host's way (the game may keep its .so files elsewhere).
 */
public interface ILibLoader {
    void loadLibrary(String libName);
}
