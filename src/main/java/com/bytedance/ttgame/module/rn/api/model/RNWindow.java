package com.bytedance.ttgame.module.rn.api.model;

/**
 * An open RN window as listed by getOpenWindowList.
 */
public class RNWindow {
    public String inGameId;
    public boolean isShowing;
    public String type;
    public String windowId;
    public String url;
}
