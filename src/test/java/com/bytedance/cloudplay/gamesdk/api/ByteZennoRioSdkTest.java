/*
 * Initialises plugin support on the Robolectric application, then calls loadPlugin with a callback
 * that records each outcome. It expects exactly one failure and no loaded plugin.
 */
package com.bytedance.cloudplay.gamesdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ByteZennoRioSdkTest {

    /** With no game plugin to fetch, loading reports failure once and leaves the plugin unloaded. */
    @Test
    public void pluginThatCannotBeFetchedReportsFailure() {
        final List<String> results = new ArrayList<>();
        ByteZennoRioSdk.initPlugin(RuntimeEnvironment.getApplication());
        // The results are checked as soon as loadPlugin returns, with no waiting, so the callback
        // has to run before the call returns.
        ByteZennoRioSdk.loadPlugin(new LoadCallback() {
            @Override
            public void onFailure() {
                results.add("failure");
            }

            @Override
            public void onSuccess() {
                results.add("success");
            }
        });

        // A singleton list also rules out a success reported alongside the failure, or a second
        // failure.
        assertEquals(java.util.Collections.singletonList("failure"), results);
        assertFalse(ByteZennoRioSdk.isPluginLoaded());
    }
}
