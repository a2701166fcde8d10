/*
 * Shows a small overlay window with queue status above other apps for as long as the service
 * lives. onBind builds everything: it adds the inflated layout to the WindowManager, wires tap and
 * drag handling, looks up the status views and draws the current LineModel state, then returns a
 * binder that hands the client this instance. The client then calls updateLineState after the
 * model changes and setCloseBtnListener for the close button; both rely on views that onBind
 * looked up.
 */
package com.elderex.p6cloudgame.component;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.activity.MainActivity;
import com.elderex.p6cloudgame.model.LineModel;
import com.elderex.p6cloudgame.utils.LogUtil;
import com.elderex.p6cloudgame.utils.TagUtil;
import com.elderex.p6cloudgame.utils.TimeUtil;

public class  FloatWindowBackendService extends Service {
    private static final String LOG_TAG = TagUtil.buildTag("FloatWindowBackendService");
    /**
     * Minimum distance in raw screen pixels, truncated to an int, that a finger must travel from
     * the press point before a touch counts as a drag instead of a tap.
     */
    private static final int MOVE_DIS_THRESHOLD = 3;

    private WindowManager winManager;
    /**
     * Kept so drags can change x and y and push them back with updateViewLayout; with TOP|RIGHT
     * gravity, x is the distance from the right screen edge and y from the top.
     */
    private WindowManager.LayoutParams wmParams;
    private LayoutInflater inflater;
    private View mFloatingLayout;
    private Button closeBtn;
    private RippleAnimRoundRectRelativeLayout topLayout;

    private TextView lineStateText;
    private TextView lineNumText;
    private TextView lineWaitTimeText;
    private TextView lineEnterTimeText;
    private TextView lineFailErrorMsgText;
    private LinearLayout liningNumLayout;
    private LinearLayout liningWaitTimeLayout;
    private LinearLayout lineSuccessNumLayout;
    private LinearLayout lineSuccessWaitTimeLayout;
    private LinearLayout lineFailNumLayout;
    private LinearLayout lineFailWaitTimeLayout;
    private LinearLayout floatingContentLayout;

    //for drag
    private boolean detectDrag;
    /**
     * Raw screen position of the last handled event, together with lastY; each drag step is
     * measured from it, and detectDrag stays true from the first drag step until the next DOWN.
     */
    private int lastX;
    private int lastY;

    //for bind
    public class MyBinder extends Binder {
        /**
         * Returns the running service itself, so a client in the same process can call its public
         * methods directly.
         */
        public FloatWindowBackendService getService() {
            return FloatWindowBackendService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Order matters: initWindow creates mFloatingLayout, which initFloating and initView
        // search, and initView ends in updateLineState, which uses the topLayout that initFloating
        // sets.
        initWindow();
        initFloating();
        initView();
        return new MyBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the overlay added in initWindow so the window does not stay attached after the
        // service is gone.
        winManager.removeView(mFloatingLayout);
    }

    private void initFloating() {
        topLayout = (RippleAnimRoundRectRelativeLayout) mFloatingLayout.findViewById(R.id.id_float_layout);
        // 悬浮框点击跳回
        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // FLAG_ACTIVITY_NEW_TASK is required because a Service context has no task of its
                // own to start an activity in.
                Intent intentPause = new Intent(FloatWindowBackendService.this, MainActivity.class);
                intentPause.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentPause);
            }
        });
        // The touch listener consumes every event, so the click listener above only runs through
        // callOnClick on an UP without a drag.
        topLayout.setOnTouchListener(new FloatingListener());
    }

    private void initWindow() {
        winManager = (WindowManager) getApplication().getSystemService(WINDOW_SERVICE);
        wmParams = getFloatParams(); //设置window type
        // With this gravity, x = 0 and y = 0 pin the overlay to the top-right corner, and a larger
        // x moves it left.
        wmParams.gravity = Gravity.TOP | Gravity.RIGHT;
        wmParams.x = 0;
        wmParams.y = 0;
        inflater = LayoutInflater.from(getApplicationContext());
        mFloatingLayout = inflater.inflate(R.layout.dialog_float_line, null);
        winManager.addView(mFloatingLayout, wmParams);
    }

    private WindowManager.LayoutParams getFloatParams() {
        wmParams = new WindowManager.LayoutParams();
        // From API 26 (O) apps must use TYPE_APPLICATION_OVERLAY instead of TYPE_SYSTEM_ALERT;
        // both need the draw-over-other-apps permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // Not focusable, so keys and the soft keyboard stay with the app beneath; not touch modal,
        // so touches outside the overlay reach the windows behind it.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR |
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.format = PixelFormat.TRANSPARENT;
        return wmParams;
    }

    private void initView() {
        //获取view的UI控件
        lineStateText = (TextView) mFloatingLayout.findViewById(R.id.id_text_line_state);
        lineNumText = (TextView) mFloatingLayout.findViewById(R.id.id_text_line_num);
        lineWaitTimeText = (TextView) mFloatingLayout.findViewById(R.id.id_text_wait_time);
        closeBtn = (Button) mFloatingLayout.findViewById(R.id.id_btn_close);
        lineEnterTimeText = (TextView) mFloatingLayout.findViewById(R.id.id_text_line_enter_time);
        lineFailErrorMsgText = (TextView) mFloatingLayout.findViewById(R.id.id_text_error_message);
        // The waiting, success and fail rows are separate layouts that updateLineState switches
        // between by visibility.
        liningNumLayout = (LinearLayout) mFloatingLayout.findViewById(R.id.id_layout_lining_num);
        liningWaitTimeLayout = (LinearLayout) mFloatingLayout.findViewById(R.id.id_layout_lining_wait_time);
        lineSuccessNumLayout = (LinearLayout) mFloatingLayout.findViewById(R.id.id_layout_line_success_num);
        lineSuccessWaitTimeLayout = (LinearLayout) mFloatingLayout.findViewById(R.id.id_layout_line_success_wait_time);
        lineFailNumLayout = (LinearLayout) mFloatingLayout.findViewById(R.id.id_layout_line_fail_num);
        lineFailWaitTimeLayout = (LinearLayout) mFloatingLayout.findViewById(R.id.id_layout_line_fail_wait_time);
        floatingContentLayout = (LinearLayout) mFloatingLayout.findViewById(R.id.id_floating_content);
        //更新界面信息
        updateLineState();
    }

    /**
     * Redraws from LineModel.getInstance(): 1 is waiting, 2 is success, 3 is failure, and any
     * other value is only logged. State 1 updates text only and leaves visibility and background
     * as they are, while states 2 and 3 hide the waiting rows, show their own and recolour the
     * background. Needs the views from onBind.
     */
    public void updateLineState() {
        LineModel model = LineModel.getInstance();
        //中间UI部分
        switch (model.getLineState()) {
            case 1: // lining
                lineStateText.setText(R.string.text_lining);
                lineNumText.setText(String.valueOf(model.getCurrentPos()));
                lineWaitTimeText.setText(TimeUtil.formatWaitTime(model.getWaitTime()));
                topLayout.stopRippleAnimation();
                break;
            case 2: // line success
                liningNumLayout.setVisibility(View.GONE);
                liningWaitTimeLayout.setVisibility(View.GONE);
                lineSuccessNumLayout.setVisibility(View.VISIBLE);
                lineSuccessWaitTimeLayout.setVisibility(View.VISIBLE);
                lineStateText.setText(R.string.text_line_success);
                lineEnterTimeText.setText(String.valueOf(model.getEnterTime()));
                floatingContentLayout.setBackgroundResource(R.drawable.bg_floating_window_yellow);
                topLayout.startRippleAnimation();
                break;
            case 3: // line fail
                liningNumLayout.setVisibility(View.GONE);
                liningWaitTimeLayout.setVisibility(View.GONE);
                lineFailNumLayout.setVisibility(View.VISIBLE);
                lineFailWaitTimeLayout.setVisibility(View.VISIBLE);
                lineStateText.setText(R.string.text_line_fail);
                lineFailErrorMsgText.setText(model.getLastFailMessageId());
                floatingContentLayout.setBackgroundResource(R.drawable.bg_floating_window_red);
                topLayout.stopRippleAnimation();
                break;
            default:
                LogUtil.e(LOG_TAG, "invalid line state");
                break;
        }
    }

    /**
     * closeBtn is looked up in initView, so this works only after onBind; the new listener
     * replaces any earlier one.
     */
    public void setCloseBtnListener(View.OnClickListener onclickListener) {
        closeBtn.setOnClickListener(onclickListener);
    }

    /**
     * Tells a tap from a drag. A move of MOVE_DIS_THRESHOLD pixels or more from the press point
     * counts as a drag and moves the window. An UP with no drag fires the click listener by hand,
     * because this listener consumes every event.
     */
    private class FloatingListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            // Raw screen coordinates are used because the window moves under the finger, and
            // view-relative coordinates would shift with every updateViewLayout.
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();

            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    detectDrag = false;
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    int changeX = x - lastX;
                    int changeY = y - lastY;
                    // The distance is measured from the last handled position, and the cast
                    // truncates. Until a drag starts, lastX and lastY stay at the press point, so
                    // slow steps add up. Once dragging, every step moves the window.
                    int dis = (int)Math.sqrt(changeX * changeX + changeY * changeY);
                    // Example: press at (100, 100). A MOVE to (102, 102) gives sqrt(8), truncated
                    // to 2, so nothing moves; a MOVE to (103, 102) gives sqrt(13), truncated to 3,
                    // which starts the drag.
                    if (detectDrag || dis >= MOVE_DIS_THRESHOLD){
                        detectDrag = true;
                        // x counts from the right edge, so a finger moving right by 3 lowers x by
                        // 3 and the window follows right; y counts from the top and is added
                        // directly.
                        wmParams.x -= changeX;
                        wmParams.y += changeY;
                        winManager.updateViewLayout(mFloatingLayout, wmParams);
                    } else {
                        return true;
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    if(!detectDrag){
                        v.callOnClick();
                    }
                    break;
                }
            }
            // Updated on DOWN, UP and every MOVE that moves the window, so the first MOVE is
            // measured from the press point.
            lastX = x;
            lastY = y;
            return true;
        }
    }
}
