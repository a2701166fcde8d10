/*
 * Defines the steps every liveness check provides. A check is set up from a context and a bundle
 * of model paths, takes parameters, and runs detection one frame at a time. It also supplies fail
 * messages, hints and error names, and can be reset or released. Subclasses must write the
 * abstract steps. Config, extras, result reporting, the frame limit and frame skipping have
 * defaults that do nothing.
 */
package com.ss.android.bytedcert.labcv.smash.task;

import android.content.Context;
import android.os.Bundle;

import com.ss.android.bytedcert.model.LivenessParams;

import java.util.Map;

public abstract class LivenessTask {
    /**
     * String keys for parameter and config maps. MODEL_TYPE and MODEL_TYPE_CONFIG hold the same
     * text, so a map cannot tell the two apart.
     */
    public static final String FACE_MAX_COUNT = "FaceMaxCount";
    public static final String MODEL_TYPE = "ModelType";
    public static final String ATTRI_TYPE = "AttriType";
    public static final String EXTRA_TYPE = "ExtraType";
    public static final String DETECT_TYPE = "DetectType";
    public static final String FACE = "Face";
    public static final String INTERVAL = "Interval";
    public static final String DETECT = "Detect";
    public static final String BASE_SMOOTH = "Base_Smooth";
    public static final String EXTRA_SMOOTH = "Extra_Smooth";
    public static final String DUMP_DATA = "DumpData";
    public static final String EDGE_MODE = "EdgeMode";
    public static final String FRESH_EVERY = "FreshEvery";
    public static final String MAX_HAND = "MaxHand";
    public static final String DISPLAY_ATTRI_ONLY = "DisplayAttriOnly";
    public static final String REMOVE_ATTRI = "RemoveAttri";
    public static final String USE_BLUR = "UseBlur";
    public static final String USE_TRACK = "UseTrack";
    public static final String SKY_CHECK = "SkyCheck";
    public static final String CONFIG = "Config";
    public static final String MODEL_TYPE_CONFIG = "ModelType";
    public static final String LOG_DUMP_PATH = "LogDumpPath";
    public static final String DELAY = "Delay";
    public static final String ZOOM_IN = "ZoomIn";
    public static final String IMAGE_MODE="ImageMode";

    public abstract int initialize(Context context, Bundle modelPaths);

    public abstract int applyParams(LivenessParams livenessParams);

    /**
     * The default ignores the map and returns 0, so callers can pass config to any task.
     */
    public int setConfig(Map<String, String> config) {
        return 0;
    }

    /**
     * data is one image frame with the given orientation, width and height. The returned code is
     * defined by each subclass.
     */
    public abstract int detect(byte[] data, int orient, byte[] out, int wid, int hei);

    public abstract int setParam(int[] objects, float[] values);

    public abstract String getTaskName();

    public abstract String getFailMessage(int code);

    public abstract String getHint(int code);

    /**
     * The default is empty, so calling it is harmless for tasks that report nothing.
     */
    public void reportResult(boolean success, int errorCode, String score) {

    }

    public abstract int release();

    public int setExtra(Map<String, String> extra) {
        return 0;
    }

    public abstract int reset();

    public abstract boolean isStillPhase();

    public abstract String getErrorName();

    /**
     * The defaults return 0 and false; a subclass overrides them to give its own frame count and
     * skip rule.
     */
    public int getMaxFrames() {
        return 0;
    }

    public boolean isSkipFrame() {
        return false;
    }
}
