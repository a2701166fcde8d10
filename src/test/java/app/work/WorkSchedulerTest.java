/*
 * Sends two report broadcasts straight to WLWorkReceiver and checks WorkManager's queue under each
 * intent's worker tag: the complete report is enqueued, the one without a report URL is not.
 */
package app.work;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.eldanex.gamesdk.worker.WLWorkReceiver;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A report broadcast to the SDK's receiver is queued with WorkManager. */
@RunWith(RobolectricTestRunner.class)
public class WorkSchedulerTest {

    @Test
    public void reportBroadcastIsQueued() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An inline executor makes WorkManager's internal work run on the calling thread, so the
        // enqueues are recorded before the queries run.
        WorkManager.initialize(app, new Configuration.Builder().setExecutor(Runnable::run).build());
        Intent intent = new Intent("receiver_action")
                .putExtra("receiver_type", 272)
                .putExtra("worker_tag", "install_report")
                .putExtra("report_url", "http://127.0.0.1:9/collect")
                .putExtra("report_sign_param", "app-key")
                .putExtra("report_message", "{\"event\":\"install\"}");
        // Same action, receiver_type and sign param as the first intent but no report_url, so that
        // missing extra is the only difference between the two.
        Intent incomplete = new Intent("receiver_action")
                .putExtra("receiver_type", 272)
                .putExtra("worker_tag", "no_url_report")
                .putExtra("report_sign_param", "app-key")
                .putExtra("report_message", "{}");

        new WLWorkReceiver().onReceive(app, intent);
        new WLWorkReceiver().onReceive(app, incomplete);

        List<WorkInfo> queued = WorkManager.getInstance(app).getWorkInfosByTag("install_report").get();
        assertEquals(1, queued.size());
        assertEquals(WorkInfo.State.ENQUEUED, queued.get(0).getState());
        // The second broadcast must leave nothing queued under its tag.
        assertEquals(0, WorkManager.getInstance(app).getWorkInfosByTag("no_url_report").get().size());
    }
}
