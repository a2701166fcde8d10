/*
 * A mutable holder of animation settings: an interpolator and a duration for each of translation,
 * scale, rotation, fling and reset motion, plus a creator for the motion path and an auto-reverse
 * flag. Every interpolator defaults to FastOutSlowInInterpolator and every duration to 250. The
 * setters store values as given, with no validation, so null interpolators or negative durations
 * pass straight through to whatever reads them.
 */
package com.alvabex.touchtileimageview.configuration;

import android.animation.TimeInterpolator;
import android.graphics.Path;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.alvabex.touchtileimageview.utils.MotionPathCreator;

/**
 * 动画相关配置
 */

public class AnimationConfig {
    /**
     * The shared default builds a new straight-line Path on each call; for example, (0,0) to
     * (100,50) gives moveTo(0,0) followed by lineTo(100,50). Because a fresh Path is returned
     * every time, callers may modify it freely.
     */
    public static final MotionPathCreator defaultPathProvider = new MotionPathCreator() {
        @Override
        public Path createPath(float x1, float y1, float x2, float y2) {
            Path path = new Path();
            path.moveTo(x1, y1);
            path.lineTo(x2, y2);
            return path;
        }
    };

    /**
     * Each field gets its own interpolator instance rather than sharing one, so replacing one kind
     * leaves the others untouched.
     */
    private TimeInterpolator translationInterpolator = new FastOutSlowInInterpolator();
    private TimeInterpolator scaleInterpolator = new FastOutSlowInInterpolator();
    private TimeInterpolator rotationInterpolator = new FastOutSlowInInterpolator();
    private TimeInterpolator flingInterpolator = new FastOutSlowInInterpolator();
    private TimeInterpolator resetInterpolator = new FastOutSlowInInterpolator();

    private long translationDuration = 250;
    private long scaleDuration = 250;
    private long rotationDuration = 250;
    private long flingDuration = 250;
    private long resetDuration = 250;

    /**
     * Starts as the shared static default; setPathProvider replaces it per config object and
     * accepts null as well.
     */
    private MotionPathCreator pathProvider = defaultPathProvider;

    /**
     * Off by default; this class only stores the flag.
     */
    private boolean autoReverse = false;

    public void setTranslationInterpolator(TimeInterpolator translationInterpolator) {
        this.translationInterpolator = translationInterpolator;
    }

    public void setScaleInterpolator(TimeInterpolator scaleInterpolator) {
        this.scaleInterpolator = scaleInterpolator;
    }

    public TimeInterpolator getTranslationInterpolator() {
        return translationInterpolator;
    }

    public TimeInterpolator getScaleInterpolator() {
        return scaleInterpolator;
    }

    public long getTranslationDuration() {
        return translationDuration;
    }

    public void setTranslationDuration(long duration) {
        this.translationDuration = duration;
    }

    public TimeInterpolator getRotationInterpolator() {
        return rotationInterpolator;
    }

    public void setRotationInterpolator(TimeInterpolator rotationInterpolator) {
        this.rotationInterpolator = rotationInterpolator;
    }

    public void setFlingInterpolator(TimeInterpolator flingInterpolator) {
        this.flingInterpolator = flingInterpolator;
    }

    public TimeInterpolator getFlingInterpolator() {
        return flingInterpolator;
    }

    public void setResetInterpolator(TimeInterpolator resetInterpolator) {
        this.resetInterpolator = resetInterpolator;
    }

    public TimeInterpolator getResetInterpolator() {
        return resetInterpolator;
    }

    public long getScaleDuration() {
        return scaleDuration;
    }

    public void setScaleDuration(long duration) {
        this.scaleDuration = duration;
    }

    public long getRotationDuration() {
        return rotationDuration;
    }

    public void setRotationDuration(long rotationDuration) {
        this.rotationDuration = rotationDuration;
    }

    public long getFlingDuration() {
        return flingDuration;
    }

    public void setFlingDuration(long duration) {
        this.flingDuration = duration;
    }

    public long getResetDuration() {
        return resetDuration;
    }

    public void setResetDuration(long duration) {
        this.resetDuration = duration;
    }


    public MotionPathCreator getPathProvider() {
        return pathProvider;
    }

    public void setPathProvider(MotionPathCreator provider) {
        this.pathProvider = provider;
    }

    public boolean isAutoReverse() {
        return autoReverse;
    }

    public void setAutoReverse(boolean autoReverse) {
        this.autoReverse = autoReverse;
    }
}
