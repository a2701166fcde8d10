/*
 * Checks how PushHub.deliver routes a raw JSON push. A configuration registered first supplies app
 * info, common params, a message handler that collects bodies and a pass-through hook that takes
 * only bodies flagged passThrough. One message goes to the handler, the same message marked
 * pass_through goes only to the hook, and text that is not JSON is refused with false.
 */
package com.bytedance.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.bytedance.push.configuration.AbsPushConfiguration;
import com.bytedance.push.configuration.PushDepend;
import com.bytedance.push.interfaze.IMessageHandler;
import com.bytedance.push.interfaze.IPassThroughDepend;
import com.bytedance.push.interfaze.ISettingsDepend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushDeliveryTest {
    @Test
    public void registeredHandlerGetsTheMessageUnlessPassThroughTakesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final List<PushBody> handled = new ArrayList<>();
        final List<PushBody> passedThrough = new ArrayList<>();
        AbsPushConfiguration configuration = new AbsPushConfiguration(app) {
            @Override
            public PushDepend getPushDepend() {
                return new PushDepend() {
                    public AppInfo getAppInfo() { return new AppInfo(1128, "game", "1.0", 1, 1, "local"); }
                    public EventSender getEventSender() { return (event, params) -> { }; }
                    public Map<String, String> getCommonParams() { return Collections.singletonMap("aid", "1128"); }
                };
            }

            @Override
            public ISettingsDepend getSettingsDepend() {
                return new ISettingsDepend() { };
            }

            @Override
            public IMessageHandler createMessageHandler() {
                return (context, message, source) -> handled.add(message);
            }

            @Override
            public IPassThroughDepend getPassThroughDepend() {
                // Returns false for bodies without the passThrough flag and true otherwise, since
                // add on an ArrayList returns true; the test expects a true result to keep the
                // message away from the handler.
                return (context, from, body) -> body.passThrough && passedThrough.add(body);
            }
        };
        b.a().a(configuration);

        Context context = app;
        // extra carries aid 1128, the same value as the app id and the common params.
        JSONObject message = new JSONObject().put("id", 42).put("title", "Gift").put("text", "A gift waits")
                .put("open_url", "game://gift").put("extra", new JSONObject().put("aid", "1128"));
        // A plain message is accepted and reaches the handler once, with its title and extra
        // parsed from the JSON.
        assertTrue(PushHub.get().deliver(context, message.toString(), PushHub.FROM_SELF));
        assertEquals(1, handled.size());
        assertEquals("Gift", handled.get(0).title);
        assertEquals("1128", handled.get(0).p.getString("aid"));

        // The same message, now flagged, is still accepted, but the handler count stays 1 while
        // the hook gets it.
        message.put("pass_through", 1);
        assertTrue(PushHub.get().deliver(context, message.toString(), PushHub.FROM_SELF));
        assertEquals(1, handled.size());
        assertEquals(1, passedThrough.size());

        // Unparsable text is refused with false instead of throwing.
        assertFalse(PushHub.get().deliver(context, "not json", PushHub.FROM_SELF));
    }
}
