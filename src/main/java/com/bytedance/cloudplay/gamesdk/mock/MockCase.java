/*
 * A plain bean for one mock answer, filled through its setters; no field is checked or given a
 * default, so any getter may return null.
 */
package com.bytedance.cloudplay.gamesdk.mock;

import java.util.Map;

/** One canned answer: which scene's callback to call, and with which parameters. */
public class MockCase {
    private String sceneName;
    private String callbackName;
    /**
     * Parameter values are untyped Objects, and setParams stores the given map itself rather than
     * a copy.
     */
    private Map<String, Object> params;

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getCallbackName() {
        return callbackName;
    }

    public void setCallbackName(String callbackName) {
        this.callbackName = callbackName;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }
}
