package com.bytedance.crashthanos.runtime;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApmConfigTest {

    @After
    public void clearConfig() {
        ApmConfig.setConfig(null);
    }

    /** A switch read while a config is set is off rather than a crash. */
    @Test
    public void switchWithAConfigSetIsOff() {
        ApmConfig.setConfig(new JSONObject());
        assertFalse(ApmConfig.isSwitchOn1());
    }

    /** The root array read while a config is set is absent rather than a crash. */
    @Test
    public void rootArrayWithAConfigSetIsNull() {
        ApmConfig.setConfig(new JSONObject());
        assertNull(ApmConfig.getRootConfigArray());
    }
}
