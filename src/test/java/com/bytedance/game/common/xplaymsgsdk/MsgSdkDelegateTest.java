/*
 * Checks that MsgSdkDelegate, when initialised with Robolectric's plain application, reports to
 * its listener only that the runtime is not a cloud one, and that afterwards it stays not ready
 * and yields no message. The listener records each callback as a string in arrival order, so one
 * list compare proves both which callback came and that it came once.
 */
package com.bytedance.game.common.xplaymsgsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.bytedance.game.common.xplaymsgsdk.api.Message2;
import com.bytedance.game.common.xplaymsgsdk.api.MsgSdkListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MsgSdkDelegateTest {

    /** Outside a cloud container each channel declines in turn and the game is told so once. */
    @Test
    public void withoutCloudContainerEveryChannelDeclines() {
        // The asserts read this list right after init returns, without idling any looper, so the
        // notCloud callback has to arrive within init itself.
        final List<String> events = new ArrayList<>();
        MsgSdkDelegate delegate = new MsgSdkDelegate();
        delegate.init(RuntimeEnvironment.getApplication(), "game-1", new MsgSdkListener() {
            @Override
            public void onInitSuccess() {
                events.add("success");
            }

            @Override
            public void onNotCloudRuntime() {
                events.add("notCloud");
            }

            @Override
            public void onFailed(int code, String msg) {
                events.add("failed " + code);
            }

            @Override
            public void onSendResult(int resultCode, String topic, String content) {
            }

            @Override
            public void onReceive(String topic, Message2 message) {
            }
        });

        assertEquals(java.util.Collections.singletonList("notCloud"), events);
        assertFalse(delegate.isReady());
        assertNull(delegate.getMessage("hello"));
    }
}
