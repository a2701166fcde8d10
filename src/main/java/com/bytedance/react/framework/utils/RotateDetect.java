/*
 * Reports display-rotation changes, driven by accelerometer events. init records the current
 * display rotation and registers an OrientationSensorListener that is given a RotateHandler. On
 * each message, the handler reads the display rotation and, if it has changed, calls
 * RotateDetectListener with the new and previous values. destroy unregisters the sensor listener
 * and clears the activity and callback, after which queued messages are ignored. init must run
 * before destroy, and both should receive the same SensorManager.
 */
package com.bytedance.react.framework.utils;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;

import com.facebook.react.OrientationSensorListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class RotateDetect {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * -100 marks that no orientation has been recorded yet; handleMessage compares each msg.arg1
     * against this field.
     */
    private int prevOrientation = -100;
    private Handler mChangeOrientationHandler;
    private OrientationSensorListener mOrientationSensorListener;
    private RotateDetectListener mRotateDetectListener;

    private int prevRotation;
    private Activity mActivity;

    /**
     * 注册监听
     *
     * @param activity             activity
     * @param rotateDetectListener 特定角度监听
     */
    public void init(Activity activity, SensorManager sensorManager, RotateDetectListener rotateDetectListener) {
        if (PatchProxy.proxy(new Object[]{activity, sensorManager, rotateDetectListener}, this, changeQuickRedirect, false, "006ebac1a7bb674161fd8237bb64ab49") != null) {
            return;
        }
        // This baseline lets the first callback describe a change relative to the rotation at init
        // time.
        prevRotation = activity.getWindowManager().getDefaultDisplay().getRotation();

        Sensor sensor = null;
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                // The no-argument Handler binds to the calling thread's Looper, so init must be
                // called on a thread that has one, such as the main thread.
                mChangeOrientationHandler = new RotateHandler(this);
                mOrientationSensorListener = new OrientationSensorListener(mChangeOrientationHandler);
                // With no SensorManager or no accelerometer, nothing is registered; the activity
                // and callback are still stored, but no messages arrive.
                sensorManager.registerListener(mOrientationSensorListener, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }

        mRotateDetectListener = rotateDetectListener;
        mActivity = activity;
    }

    /**
     * 销毁所有做的监听
     */
    public void destroy(SensorManager sensorManager) {
        if (PatchProxy.proxy(new Object[]{sensorManager}, this, changeQuickRedirect, false, "4235c67cc5e1d2a645bd8208eb952d1f") != null) {
            return;
        }
        if (sensorManager != null && mOrientationSensorListener != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                sensorManager.unregisterListener(mOrientationSensorListener, sensor);
            }
        }
        // Clearing mActivity makes handleMessage return early for any messages still queued after
        // destroy.
        mOrientationSensorListener = null;
        mActivity = null;
        mRotateDetectListener = null;
    }

    public static class RotateHandler extends Handler {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The weak reference lets RotateDetect be collected even while messages for this handler
         * are still pending.
         */
        private WeakReference<RotateDetect> rotateDetectWeakReference;

        public RotateHandler(RotateDetect rotateDetect) {
            super();
            rotateDetectWeakReference = new WeakReference<RotateDetect>(rotateDetect);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, "d4bf2fd91a4d8ef43b53e3848d3f0da4") != null) {
                return;
            }

            if (rotateDetectWeakReference.get() == null) {
                return;
            }
            RotateDetect ref = rotateDetectWeakReference.get();

            if (ref.mActivity == null) {
                return;
            }
            // An arg1 equal to the last recorded orientation is skipped before the display is
            // queried.
            if (msg.arg1 == ref.prevOrientation) {
                return;
            }
            int rotation = ref.mActivity.getWindowManager().getDefaultDisplay().getRotation();
            if (rotation != ref.prevRotation) {
                if (ref.mRotateDetectListener != null) {
                    ref.mRotateDetectListener.onRotateDetect(rotation, ref.prevRotation);
                    // Both fields advance only when a callback exists; with a null listener the
                    // old values stay, and later messages check again.
                    ref.prevRotation = rotation;
                    ref.prevOrientation = msg.arg1;
                }
            }


        }
    }

    public interface RotateDetectListener {
        public void onRotateDetect(int newRotation, int originRotation);
    }

}
