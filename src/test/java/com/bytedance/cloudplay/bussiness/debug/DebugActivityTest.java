/*
 * Fills the debug manager's log lists and starts DebugActivity through its start helper. It then
 * builds the activity from the intent that Robolectric recorded on the application. The test
 * checks the rows the list shows in the default view and in the sent-message tab, and that the
 * back button finishes the activity.
 */
package com.bytedance.cloudplay.bussiness.debug;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.bytedance.cloudplay.bussiness.R;
import com.bytedance.cloudplay.bussiness.msg.MsgPacket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {

    /**
     * Builds the row view for one adapter position with no recycled view and reads the text of its
     * tv_data view.
     */
    private static String rowData(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_data)).getText().toString();
    }

    /** The panel opened with the manager's lists shows every line, and a tab shows its own (a sent packet). */
    @Test
    public void panelListsTheLogLinesGivenToIt() {
        Application app = RuntimeEnvironment.getApplication();
        DebugManager manager = DebugManager.getInstance(app);
        manager.addLog("tag", "hello");
        manager.addSendMessage(new MsgPacket(7, "pay"), false);

        // buildActivity(...).setup() below creates and resumes the activity from the intent this
        // call left on the application shadow.
        DebugActivity.start(app, manager.sendLogs, manager.receiveLogs, manager.eventLogs, manager.customLogs, manager.allLogs);
        Intent started = shadowOf(app).getNextStartedActivity();
        DebugActivity activity = Robolectric.buildActivity(DebugActivity.class, started).setup().get();

        // Two rows, one for each call on the manager above, with the log line first.
        assertEquals(2, activity.logShow.getAdapter().getCount());
        assertEquals("hello", rowData(activity.logShow, 0));

        activity.sendMessageLog.performClick();
        assertEquals(1, activity.logShow.getAdapter().getCount());
        // The packet with cmd 7 and data pay is shown as JSON, with the cmd written as a string.
        assertEquals("{\"cmd\":\"7\",\"data\":\"pay\"}", rowData(activity.logShow, 0));

        activity.floatingBack.performClick();
        assertEquals(true, activity.isFinishing());
    }
}
