package com.bytedance.cloudplay.gamesdk.mock;

import java.util.Map;

/** A scene the mock panel offers: its display name, a hint, and its cases by label. */
public class MockScene {
    private String name;
    private String hint;
    private Map<String, MockCase> cases;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public Map<String, MockCase> getCases() {
        return cases;
    }

    public void setCases(Map<String, MockCase> cases) {
        this.cases = cases;
    }
}
