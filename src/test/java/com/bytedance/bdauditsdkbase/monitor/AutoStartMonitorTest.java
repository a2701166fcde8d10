/*
 * Checks that installing the auto-start monitor on the activity thread's handler keeps an earlier
 * Handler.Callback in the chain. A message that the earlier callback reports as handled must still
 * be reported as handled by the callback found in mH afterwards.
 */
package com.bytedance.bdauditsdkbase.monitor;

import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The monitor that watches the main thread's messages to tell how the process was started.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoStartMonitorTest {

    @Test
    public void aMessageTheEarlierCallbackHandledStaysHandled() throws Exception {
        Handler mH = ReflectionHelpers.getField(RuntimeEnvironment.getActivityThread(), "mH");
        Handler.Callback earlier = msg -> true;
        // Set before init, so init finds a callback already present on mH.
        ReflectionHelpers.setField(Handler.class, mH, "mCallback", earlier);

        AutoStartMonitor.getInstance().init(RuntimeEnvironment.getApplication(), json -> { });

        Handler.Callback installed = ReflectionHelpers.getField(mH, "mCallback");
        assertTrue(installed.handleMessage(Message.obtain(mH, 12345)));
    }
}
