package com.bytedance.crashthanos.runtime;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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

    /** A custom event follows the config set last, not the one read first. */
    @Test
    public void customEventFollowsTheReplacedConfig() throws Exception {
        ApmConfig.setConfig(new JSONObject("{\"custom_event_settings\":{\"allow_log_type\":{\"ev\":1}}}"));
        assertTrue(ApmConfig.isEventAllowed("ev"));
        ApmConfig.setConfig(new JSONObject("{\"custom_event_settings\":{\"allow_log_type\":{\"ev\":0}}}"));
        assertFalse(ApmConfig.isEventAllowed("ev"));
    }
}
