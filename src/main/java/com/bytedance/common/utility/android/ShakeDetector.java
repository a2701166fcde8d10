/*
 * Detects a shake gesture from accelerometer readings and calls ShakeListener.onShake when it
 * finds one. start() registers the detector with the SensorManager and stop() unregisters it. Each
 * accepted reading becomes the change in acceleration magnitude, smoothed by a decaying sum, and
 * is stored in a ShakeWindow ring buffer. When the current smoothed value is strong,
 * ShakeWindow.isShakePattern scans recent samples for three strong peaks of alternating sign. A
 * match clears the window and starts a 1500 ms cooldown during which readings are ignored.
 */
package com.bytedance.common.utility.android;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ShakeDetector implements SensorEventListener {
    public static ChangeQuickRedirect patchRedirect;
    public static final boolean DEBUG = false;
    private static final float SHAKE_THRESHOLD = 2.0f;
    private static final int MIN_SAMPLE_INTERVAL_MS = 100;
    private static final int PEAK_GAP_MS = 500;
    private static final int PEAK_SPAN_MS = 800;
    private static final int WINDOW_MS = 1000;
    private static final int MIN_PEAK_COUNT = 3;
    private static final int COOLDOWN_MS = 1500;
    private static final int SAMPLE_BUFFER_SIZE = 10;
    /**
     * Holds the last 10 smoothed deltas with their times; only onSensorChanged writes to it.
     */
    ShakeWindow window;
    SensorManager sensorManager;
    Sensor accelerometer;
    private ShakeListener listener;
    private float magnitude;
    private float previousMagnitude;
    /**
     * Decaying sum of magnitude changes: each sample adds its delta to 0.9 times the previous sum.
     */
    private float smoothedDelta;
    private long lastSampleTime;
    /**
     * Starts at 0, so the first reading never falls inside the cooldown.
     */
    private long lastShakeTime;

    public ShakeDetector(Context context, ShakeListener listener) {
        this.lastShakeTime = 0;
        this.lastSampleTime = 0;
        this.sensorManager = (SensorManager) context.getSystemService("sensor");
        if (this.sensorManager != null) {
            // Sensor type 1 is the accelerometer; on a device without one the field stays null,
            // and start and stop then do nothing.
            this.accelerometer = this.sensorManager.getDefaultSensor(1);
        }
        this.listener = listener;
        this.window = new ShakeWindow(10);
    }

    public void start() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "dfdadf190c7fcac0da7f1e42f1d7c068") == null && this.accelerometer != null && this.sensorManager != null) {
            this.accelerometer = this.sensorManager.getDefaultSensor(1);
            // Delay 0 requests the fastest rate; onSensorChanged then drops readings that come
            // within 100 ms of the last accepted one.
            this.sensorManager.registerListener(this, this.accelerometer, 0);
        }
    }

    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "af5bf0fe35fafb51ad1246973c3506b5") == null && this.accelerometer != null && this.sensorManager != null) {
            this.sensorManager.unregisterListener(this, this.accelerometer);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, "67879799a505b810516b05661290192a") == null) {
            if (event.sensor == null) {
                return;
            }
            if (event.sensor.getType() == 1) {
                long curTime = System.currentTimeMillis();
                // Cooldown: for 1500 ms after a shake, readings are neither sampled nor stored.
                if (curTime - this.lastShakeTime >= 1500) {
                    long diffTime = curTime - this.lastSampleTime;
                    if (diffTime > 100) {
                        this.lastSampleTime = curTime;
                        float x = event.values[0];
                        float y = event.values[1];
                        float z = event.values[2];
                        this.previousMagnitude = this.magnitude;
                        // The magnitude includes gravity, so a device at rest reads about 9.8;
                        // only its change is used below.
                        this.magnitude = (float) Math.sqrt(((x * x) + (y * y)) + (z * z));
                        float delta = this.magnitude - this.previousMagnitude;
                        // Example: at rest the sum is 0. A jump from 9.8 to 13.8 gives delta 4 and
                        // a sum of 4.0, above the 2.0 threshold. A next sample back at 9.8 gives
                        // 0.9*4 - 4 = -0.4.
                        this.smoothedDelta = (this.smoothedDelta * 0.9f) + delta;
                        Logger.d("Shaker", diffTime + " " + this.smoothedDelta + " " + x + " " + y + " " + z);
                        this.window.add(this.smoothedDelta, curTime);
                        // The pattern check runs only when the newest smoothed value is itself
                        // strong, so a shake is reported on a peak.
                        if (Math.abs(this.smoothedDelta) > 2.0f && this.window.isShakePattern(curTime)) {
                            // Clearing zeroes the timestamps, so the next shake must be built from
                            // fresh samples.
                            this.window.clear();
                            this.lastShakeTime = curTime;
                            if (this.listener != null) {
                                this.listener.onShake();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface ShakeListener {
        void onShake();
    }

    /**
     * Fixed-size ring buffer in which head is the next slot to write, so once the buffer is full
     * each add overwrites the oldest sample. A zero timestamp marks an empty slot.
     */
    static class ShakeWindow {
        public static ChangeQuickRedirect patchRedirect;
        int capacity;
        final float[] values;
        final long[] timestamps;
        int head;

        ShakeWindow(int capacity) {
            this.capacity = capacity;
            this.values = new float[capacity];
            this.timestamps = new long[capacity];
            this.head = 0;
        }


        void clear() {
            this.head = 0;
            for (int i = 0; i < this.capacity; i++) {
                this.timestamps[i] = 0;
            }
        }

        void add(float value, long timestamp) {
            this.values[this.head] = value;
            this.timestamps[this.head] = timestamp;
            // Wraps the write position, so with capacity 10 head goes from 9 back to 0.
            this.head = (this.head + 1) % this.capacity;
        }

        // Walks the samples from newest to oldest and reports a shake once enough
        // strong peaks of alternating sign fall close enough together.
        boolean isShakePattern(long curTime) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(curTime)}, this, patchRedirect, false, "059645bbc22d5e9d4e0fb00b1a92c91c");
            if (proxyResult != null) {
                return (Boolean) proxyResult.result;
            }
            int peakCount = 0;
            int lastSign = 1;
            long peakTime = 0;
            long previousTime = 0;
            int head = this.head;
            for (int i = 0; i < this.capacity; i++) {
                // Steps backwards from the newest sample, wrapping to the last slot.
                head--;
                if (head < 0) {
                    head = this.capacity - 1;
                }
                long t = this.timestamps[head];
                // An empty or cleared slot ends the scan.
                if (t <= 0) {
                    break;
                }
                // Only samples from the last 1000 ms take part.
                if (curTime - t > 1000) {
                    break;
                }
                // Peaks must span at most 800 ms: any sample more than 800 ms older than the
                // latest counted peak (the oldest one so far) ends the scan.
                if (peakTime > 0 && peakTime - t > 800) {
                    break;
                }
                // Any sample more than 500 ms older than the last strong sample seen also ends the
                // scan.
                if (previousTime > 0 && previousTime - t > 500) {
                    break;
                }
                if (Math.abs(this.values[head]) >= 2.0f) {
                    // sign is 1 for positive values and 0 otherwise; the initial lastSign does not
                    // matter, because the first peak is always counted.
                    int sign = this.values[head] > 0.0f ? 1 : 0;
                    // A peak counts only when its sign differs from the last counted one. Example
                    // at curTime 1300: values +2.5 at 1300, -2.4 at 1200 and +2.1 at 1100 give
                    // counts 1, 2 and 3 and return true, while +2.5, +2.4, -2.1 only reach 2.
                    if (peakCount == 0 || sign != lastSign) {
                        peakCount++;
                        lastSign = sign;
                        peakTime = t;
                    }
                    if (peakCount >= 3) {
                        return true;
                    }
                    previousTime = t;
                }
            }
            return false;
        }
    }
}
