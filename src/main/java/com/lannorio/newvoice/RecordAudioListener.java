/*
 * Recording callbacks: state changes with duration and level, and progress updates with media time
 * and VADDuration.
 */
package com.lannorio.newvoice;

public interface RecordAudioListener {

    void onRecordingStateUpdate(int state, int duration, String level, String filepath);

    void onRecordingProgressUpdate(long mediaTimeMsec, long VADDuration, String filepath);
}
