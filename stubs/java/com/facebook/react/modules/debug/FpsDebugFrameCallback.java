// Stand-in for the React Native engine (no JavaScript runs): counts the frames the UI draws (no JavaScript thread here).
package com.facebook.react.modules.debug;

import android.view.Choreographer;

import com.facebook.react.bridge.ReactContext;

public class FpsDebugFrameCallback implements Choreographer.FrameCallback {
    private boolean running;
    private long firstFrameNanos = -1;
    private long lastFrameNanos = -1;
    private int frames;

    public FpsDebugFrameCallback(ReactContext reactContext) {
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (!running) {
            return;
        }
        if (firstFrameNanos == -1) {
            firstFrameNanos = frameTimeNanos;
        }
        lastFrameNanos = frameTimeNanos;
        frames++;
        Choreographer.getInstance().postFrameCallback(this);
    }

    public void start() {
        running = true;
        Choreographer.getInstance().postFrameCallback(this);
    }

    public void stop() {
        running = false;
    }

    public void reset() {
        firstFrameNanos = -1;
        lastFrameNanos = -1;
        frames = 0;
    }

    public double getFPS() {
        return lastFrameNanos == firstFrameNanos ? 0 : (frames - 1) * 1e9 / (lastFrameNanos - firstFrameNanos);
    }

    /**
     * Always 0 here, as no JavaScript thread runs; React Native measures the frame rate of its
     * JavaScript thread.
     */
    public double getJSFPS() {
        return 0;
    }
}
