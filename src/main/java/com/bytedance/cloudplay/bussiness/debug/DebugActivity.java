/*
 * Shows a debug panel that lists captured log entries and lets the user switch between five tabs:
 * sent messages, received messages, events, custom logs and all logs. The lists arrive as
 * parcelable extras put by start and read back in onCreate under the same keys, and the all-logs
 * tab is shown first with its label in blue. Each tab click points currentLogs at another list,
 * paints every label black and the chosen one blue, then refreshLogs reloads the adapter and
 * scrolls to the last row. The back image closes the screen.
 */
package com.bytedance.cloudplay.bussiness.debug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.cloudplay.bussiness.R;

import java.util.ArrayList;

public class DebugActivity extends Activity implements View.OnClickListener {

    public ListView logShow;
    public TextView sendMessageLog, getMessageLog, eventLog, totalLog, tvLog;
    public ImageView floatingBack;
    public LogAdapter logAdapter;

    /**
     * One list per tab, filled from the intent extras in onCreate; currentLogs points at whichever
     * list the selected tab shows and starts at totalLogs.
     */
    public ArrayList<LogBean> sendMessages;
    public ArrayList<LogBean> getMessages;
    public ArrayList<LogBean> events;
    public ArrayList<LogBean> totalLogs;
    public ArrayList<LogBean> logs;
    public ArrayList<LogBean> currentLogs;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_panel);
        Intent intent = getIntent();
        sendMessages = intent.getParcelableArrayListExtra("sendMessages");
        getMessages = intent.getParcelableArrayListExtra("getMessages");
        events = intent.getParcelableArrayListExtra("events");
        logs = intent.getParcelableArrayListExtra("logs");
        totalLogs = intent.getParcelableArrayListExtra("total");
        currentLogs = totalLogs;

        floatingBack = findViewById(R.id.floating_back);
        eventLog = findViewById(R.id.event_log);
        sendMessageLog = findViewById(R.id.send_message_log);
        getMessageLog = findViewById(R.id.get_message_log);
        tvLog = findViewById(R.id.tv_log);
        totalLog = findViewById(R.id.total_log);
        logShow = findViewById(R.id.log_show);

        totalLog.setTextColor(Color.BLUE);
        // The adapter gets its own copy of totalLogs because refreshLogs clears the adapter's
        // list, and handing it totalLogs itself would empty the list it then reloads from. If the
        // total extra is missing, totalLogs is null and this copy constructor throws
        // NullPointerException.
        logAdapter = new LogAdapter(this, R.layout.item_log, new ArrayList<LogBean>(totalLogs));
        logShow.setAdapter(logAdapter);
        // Jumps to the newest entry, which is last because entries are appended as they happen.
        logShow.setSelection(logAdapter.getCount() - 1);

        floatingBack.setOnClickListener(this);
        eventLog.setOnClickListener(this);
        sendMessageLog.setOnClickListener(this);
        getMessageLog.setOnClickListener(this);
        tvLog.setOnClickListener(this);
        totalLog.setOnClickListener(this);
    }


    /**
     * The keys must match those read in onCreate, with the all-logs list under total.
     * FLAG_ACTIVITY_NEW_TASK is needed because the caller in DebugManager passes an application
     * context rather than an activity.
     */
    public static void start(Context context, ArrayList<LogBean> sendMessages, ArrayList<LogBean> getMessages, ArrayList<LogBean> events, ArrayList<LogBean> logs, ArrayList<LogBean> totalLogs) {
        Intent intent = new Intent(context, DebugActivity.class);
        intent.putParcelableArrayListExtra("sendMessages", sendMessages);
        intent.putParcelableArrayListExtra("getMessages", getMessages);
        intent.putParcelableArrayListExtra("events", events);
        intent.putParcelableArrayListExtra("total", totalLogs);
        intent.putParcelableArrayListExtra("logs", logs);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Clear empties the adapter's own list, addAll refills it from the selected tab's list, and
     * the selection moves to the last row; onClick calls this after every tab change.
     */
    public final void refreshLogs() {
        logAdapter.clear();
        logAdapter.addAll(currentLogs);
        logAdapter.notifyDataSetChanged();
        logShow.setSelection(logAdapter.getCount() - 1);
    }

    /**
     * Paints all five tab labels black so that onClick can then mark only the chosen one blue.
     */
    public final void resetTextColors() {
        sendMessageLog.setTextColor(Color.BLACK);
        totalLog.setTextColor(Color.BLACK);
        eventLog.setTextColor(Color.BLACK);
        getMessageLog.setTextColor(Color.BLACK);
        tvLog.setTextColor(Color.BLACK);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by id, and each tab branch keeps the same order: switch the list,
        // reset colors, highlight the label, then reload the rows.
        if (v.getId() == sendMessageLog.getId()) {
            currentLogs = sendMessages;
            resetTextColors();
            sendMessageLog.setTextColor(Color.BLUE);
            refreshLogs();

        } else if (v.getId() == getMessageLog.getId()) {
            currentLogs = getMessages;
            resetTextColors();
            getMessageLog.setTextColor(Color.BLUE);
            refreshLogs();

        } else if (v.getId() == eventLog.getId()) {
            currentLogs = events;
            resetTextColors();
            eventLog.setTextColor(Color.BLUE);
            refreshLogs();

        } else if (v.getId() == tvLog.getId()) {
            currentLogs = logs;
            resetTextColors();
            tvLog.setTextColor(Color.BLUE);
            refreshLogs();

        } else if (v.getId() == totalLog.getId()) {
            currentLogs = totalLogs;
            resetTextColors();
            totalLog.setTextColor(Color.BLUE);
            refreshLogs();

        } else if (v.getId() == floatingBack.getId()) {
            finish();
        }

    }
}
