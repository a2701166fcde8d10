/*
 * Static wrappers over the Android Vibrator service, fetched from the current activity on first
 * use and then cached. On API 26 and above, each method builds a VibrationEffect. Below that, it
 * falls back to the duration- or array-based vibrate calls where one exists. Predefined effects
 * need API 29 and report false otherwise. Amplitude waveforms need API 26 and hardware amplitude
 * control; without them nothing happens.
 */
package com.lannorio.android;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.lannorio.Logger.Logger;

/**
 * Java侧安卓震动机制的设计<br/>
 * <ul>
 *     <li>getVibrator 懒汉模式初始化vibrator以及返回vibrator</li>
 *     <li>supportsAmplitudeControl 判断是否支持控制震动幅度</li>
 *     <li>cancel 关闭设备上所有震动</li>
 *     <li>hasVibrator 判断设备是否具有震动硬件</li>
 *     <li>vibrateOneShot 持续一段时间震动</li>
 *     <li>vibrateOneShot 持续一段时间震动，支持自定义震动幅度</li>
 *     <li>vibratePredefined 播放预定义的震动效果 API Level >= 29</li>
 *     <li>vibrateWaveform 设置一段震动波形</li>
 *     <li>vibrateWaveform 设置一段带有振动幅度的震动波形</li>
 * <ul/>
 */
public final class VibratorManager {
    /**
     * Looked up once through ActivityManager.getActivity, so an activity must exist on the first
     * call.
     */
    private static Vibrator vibrator;

    private static Vibrator getVibrator() {
        if (vibrator == null) {
            vibrator = (Vibrator) ActivityManager.getActivity().getSystemService(Context.VIBRATOR_SERVICE);

            Logger.i("VibratorManager", "API level:" + Build.VERSION.SDK_INT);
        }
        return vibrator;
    }

    /**
     * hasAmplitudeControl exists only from API 26 (O), so older versions report no support.
     */
    private static boolean supportsAmplitudeControl() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return getVibrator().hasAmplitudeControl();
        } else {
            return false;
        }
    }

    public static void cancel() {
        getVibrator().cancel();
    }

    public static boolean hasVibrator() {
        return getVibrator().hasVibrator();
    }

    public static void vibrateOneShot(long milliseconds) {
            getVibrator().vibrate(milliseconds);
    }

    /**
     * VibrationEffect accepts an amplitude from 1 to 255 or DEFAULT_AMPLITUDE; below API 26 the
     * amplitude is ignored.
     */
    public static void vibrateOneShot(long milliseconds, int amplitude) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            VibrationEffect oneShotEffect =
                    VibrationEffect.createOneShot(milliseconds, amplitude);
            getVibrator().vibrate(oneShotEffect);
        } else {
            getVibrator().vibrate(milliseconds);
        }
    }

    public static boolean vibratePredefined(int effectId) {
        // Returning false below API 29 lets the caller pick another way to vibrate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            VibrationEffect predefinedEffect = VibrationEffect.createPredefined(effectId);
            getVibrator().vibrate(predefinedEffect);
            return true;
        }
        return false;
    }

    /**
     * Timings alternate off and on durations, starting with a wait. For example, {0,200,100,200}
     * with repeatIndex -1 buzzes 200 ms, pauses 100 ms and buzzes 200 ms once. An index inside the
     * array instead repeats from that entry.
     */
    public static void vibrateWaveform(long timings[], int repeatIndex) {
        // Only the upper bound is checked here.
        if (repeatIndex >= timings.length) {
            Logger.e("VibratorManager", "repeatIndex >= timings.length");
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            VibrationEffect effect = VibrationEffect.createWaveform(timings, repeatIndex);
            getVibrator().vibrate(effect);
        } else {
            getVibrator().vibrate(timings, repeatIndex);
        }
    }

    public static void vibrateWaveform(long timings[], int amplitudes[], int repeatIndex) {
        if (repeatIndex >= timings.length) {
            Logger.e("VibratorManager", "repeatIndex >= timings.length");
            return;
        }
        // Each amplitude pairs with the timing at the same index, so the lengths must match.
        if (timings.length != amplitudes.length) {
            Logger.e("VibratorManager", "timings.length != timings.length");
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Without amplitude control nothing vibrates at all, rather than falling back to a
            // plain waveform.
            if (supportsAmplitudeControl()) {
                VibrationEffect effect = VibrationEffect.createWaveform(timings, amplitudes, repeatIndex);
                getVibrator().vibrate(effect);
            }
        }
    }
}
