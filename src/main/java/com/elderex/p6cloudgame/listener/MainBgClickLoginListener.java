/*
 * Touch listener that tells a tap on the main page background from a drag, and starts login only
 * on a tap. Down records the raw start point and clears the drag flag. Move and up set the flag
 * once the finger has gone beyond the threshold. Up then calls the activity's startLogin with the
 * touched view unless a drag was seen during the gesture.
 */
package com.elderex.p6cloudgame.listener;

import android.view.MotionEvent;
import android.view.View;

import com.elderex.p6cloudgame.activity.MainActivity;

/**
 * 主页面背景点击触发登录监听
 */
public class MainBgClickLoginListener implements View.OnTouchListener {
    private MainActivity mainActivity;
    private int startX;
    private int startY;
    private boolean isDrag = false;
    /**
     * Pixels, compared with the straight-line distance from the down point: an offset of 3,4 gives
     * 5 and is still a tap, while 5,5 gives 7 and is a drag.
     */
    private static final int MOVE_DIS_THRESHOLD = 6;

    public MainBgClickLoginListener(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startX = x;
                startY = y;
                isDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = x - startX;
                int dy = y - startY;
                //轻微移动触发区域不更新isDrag
                int moveDistance = (int) Math.sqrt(dx * dx + dy * dy);
                if (moveDistance > MOVE_DIS_THRESHOLD) {
                    isDrag = true;
                }
                break;
            // The distance is checked again on up, so a gesture that crossed the threshold with no
            // move event in between is still not taken as a tap.
            case MotionEvent.ACTION_UP:
                dx = x - startX;
                dy = y - startY;
                //轻微移动触发区域不更新isDrag
                moveDistance = (int) Math.sqrt(dx * dx + dy * dy);
                if (moveDistance > MOVE_DIS_THRESHOLD) {
                    isDrag = true;
                }

                if (!isDrag) {
                    mainActivity.startLogin(v);
                }
                break;
            default:
                break;
        }
        // Consumes every event, so the view keeps getting the move and up events of the gesture.
        return true;
    }
}
