/*
 * Collects debug logs and shows a draggable floating icon that opens the debug panel. One shared
 * instance, created by getInstance, keeps five lists: sent packets, received packets, events,
 * custom tagged logs, and allLogs, which receives every entry as well. Each add method stamps an
 * entry with the current time and appends it to its own list and to allLogs. showFloating adds the
 * icon as an overlay window once overlay permission is granted; its touch listener drags the
 * window and, on a tap, passes all five lists to DebugActivity.start. release removes the icon and
 * empties the lists.
 */
package com.bytedance.cloudplay.bussiness.debug;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.bytedance.cloudplay.bussiness.CryptUtils;
import com.bytedance.cloudplay.bussiness.R;
import com.bytedance.cloudplay.bussiness.msg.MsgPacket;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class DebugManager {

    public Context appContext;

    public static boolean isDebug;
    /**
     * Static, so it records whether the icon is on screen regardless of instance; showFloating
     * sets it and release clears it.
     */
    public static boolean isShowed = false;

    public WindowManager windowManager;
    //窗口小部件
    public ImageView floatingView;
    public WindowManager.LayoutParams layoutParams;

    public ArrayList<LogBean> sendLogs;
    public ArrayList<LogBean> receiveLogs;
    public ArrayList<LogBean> eventLogs;
    public ArrayList<LogBean> customLogs;
    public ArrayList<LogBean> allLogs;


    public static class SingletonInstance {
        public static DebugManager instance;
    }


    /**
     * The first call builds the instance from the given context; later calls return that same
     * instance and ignore their context.
     */
    public static DebugManager getInstance(Context context) {
        if (SingletonInstance.instance == null) {
            SingletonInstance.instance = new DebugManager(context);
        }
        return SingletonInstance.instance;
    }

    public DebugManager(Context context) {
        // Only the application context is kept, and it is also what DebugActivity.start later
        // receives, which is why that method sets the new-task flag.
        appContext = context.getApplicationContext();
        sendLogs = new ArrayList<>();
        receiveLogs = new ArrayList<>();
        eventLogs = new ArrayList<>();
        customLogs = new ArrayList<>();
        allLogs = new ArrayList<>();


        windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = 2038;
        } else {
            layoutParams.type = 2002;
        }

        layoutParams.gravity = Gravity.START;

        // The icon window neither takes focus nor blocks touches outside its 100 by 100 area, so
        // the screen beneath stays usable.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.width = 100;
        layoutParams.height = 100;
        layoutParams.alpha = 0.99f;
    }

    public void showFloating() {
        // Below Android M nothing is shown, since Settings.canDrawOverlays exists only from M on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        boolean hasPermission = Settings.canDrawOverlays(appContext);
        if (!hasPermission) {
            Toast.makeText(appContext, "请申请ACTION_MANAGE_OVERLAY权限", Toast.LENGTH_SHORT).show();
            return;
        }

        // Stops a second icon window from being added when this is called again.
        if (isShowed) {
            return;
        }
        isShowed = true;


        floatingView = new ImageView(appContext);
        floatingView.setBackgroundResource(R.mipmap.floating_icon);
        windowManager.addView(floatingView, layoutParams);
        floatingView.setOnTouchListener(new FloatingOnTouchListener());
    }

    /**
     * Returns the current time as hours, minutes, seconds and milliseconds, for example
     * 14:03:07.250, with no date part.
     */
    public final String formatTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss.SSS");
        Date curDate = new Date(System.currentTimeMillis());
        return simpleDateFormat.format(curDate);

    }

    /**
     * Builds a JSON string with cmd as text and data as text. With needDecode, empty or null data
     * and a null decrypt result all become an empty string; without it the raw data is used, and a
     * null value leaves the data key out. Example without decoding: cmd 7 and data abc give
     * {"cmd":"7","data":"abc"}. A JSONException yields an empty string.
     */
    public final String formatPacket(MsgPacket packet, boolean needDecode) {
        String data = null;
        if (needDecode) {
            String decodeData = packet.getData();
            if (decodeData != null && decodeData.length() > 0) {
                data = CryptUtils.decrypt(decodeData);
                if (data == null) {
                    data = "";
                }
            } else {
                data = "";
            }
        } else {
            data = packet.getData();
        }
        String cmd = String.valueOf(packet.getCmd());
        JSONObject json = new JSONObject();
        try {
            json.put("cmd", cmd);
            json.put("data", data);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * The same LogBean object goes into its category list and into allLogs, so allLogs keeps the
     * overall order of arrival across categories.
     */
    public void addEvent(String name, String category, String metric, String extra) {
        String data = "name：" + name + "  category：" + category + "  metric：" + metric + "  extra：" + extra;
        LogBean log = new LogBean(formatTime(), data, "Event");
        eventLogs.add(log);
        allLogs.add(log);

    }

    /**
     * The caller's tag becomes the entry type, whereas the other add methods use the fixed types
     * Event, Receive and Send.
     */
    public void addLog(String tag, String msg) {
        LogBean log = new LogBean(formatTime(), msg, tag);
        customLogs.add(log);
        allLogs.add(log);

    }

    public void addReceiveMessage(MsgPacket packet, boolean needDecode) {
        LogBean log = new LogBean(formatTime(), formatPacket(packet, needDecode), "Receive");
        receiveLogs.add(log);
        allLogs.add(log);
    }

    public void addSendMessage(MsgPacket packet, boolean needDecode) {
        LogBean log = new LogBean(formatTime(), formatPacket(packet, needDecode), "Send");
        sendLogs.add(log);
        allLogs.add(log);
    }

    /**
     * The icon is removed only while it is showing. Exceptions are printed and swallowed, and if
     * removeView throws, the clear calls after it are skipped.
     */
    public void release() {
        try {
            if (isShowed && floatingView != null) {
                windowManager.removeView(floatingView);
                floatingView = null;
                isShowed = false;
            }

            sendLogs.clear();
            receiveLogs.clear();
            eventLogs.clear();
            customLogs.clear();
            allLogs.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //小悬浮窗的拖动，点击时打开调试面板
    public class FloatingOnTouchListener implements View.OnTouchListener {

        /**
         * lastX and lastY hold the previous pointer position for incremental drags; downPoint
         * keeps where the press began for the tap test.
         */
        public int lastX;
        public int lastY;
        public Point downPoint = new Point();

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = (int) motionEvent.getRawX();
                    lastY = (int) motionEvent.getRawY();
                    downPoint.x = (int) motionEvent.getRawX();
                    downPoint.y = (int) motionEvent.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:

                    int x = (int) motionEvent.getRawX();
                    int y = (int) motionEvent.getRawY();
                    // The window moves by the change since the last event: going from raw x 300 to
                    // 310 shifts layoutParams.x by 10.
                    int dx = x - lastX;
                    int dy = y - lastY;

                    lastX = x;
                    lastY = y;
                    layoutParams.x = layoutParams.x + dx;
                    layoutParams.y = layoutParams.y + dy;
                    windowManager.updateViewLayout(view, layoutParams);
                    break;
                case MotionEvent.ACTION_UP:
                    Point upPoint = downPoint;
                    // A release within the system touch slop of the press point counts as a tap:
                    // with a slop of 16 px, ending 5 px right and 3 px down opens the panel, while
                    // ending 40 px away does not.
                    int slop = ViewConfiguration.get(appContext).getScaledTouchSlop();
                    boolean isClick = Math.abs(motionEvent.getRawX() - upPoint.x) < slop && Math.abs(motionEvent.getRawY() - upPoint.y) < slop;
                    if (isClick) {
                        //启动新的activity
                        DebugActivity.start(appContext, sendLogs, receiveLogs, eventLogs, customLogs, allLogs);
                    }
                    break;
            }
            return false;
        }
    }
}
