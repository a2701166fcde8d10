/*
 * Callback contract for room and call events: connection state, own join and leave, other users
 * joining or leaving, microphone, speaker and audio-send toggles, volume and network quality.
 */
package com.lannorio.rtc;

public interface RTCListener {
    void onConnectionStateChanged(int reason);

    void onSelfJoinResult(boolean joinResult, int elapsed, String roomId);

    void onMicrophoneEnabled(String roomId, boolean micEnable, String fromUserId);

    void onSpeakerphoneEnabled(String roomId, String fromUserId, boolean speakerOn);

    /**
     * The active speaker and the volume both arrive as strings.
     */
    void onAudioVolumeIndication(String activeSpeaker, String volume);

    void onNetworkQuality(String roomId, String userId, int txQuality, int rxQuality);

    void onUserJoined(String userId, String joinType);

    void onUserLeave(String userId, int reason, String leaveType);

    void onMicrophoneGranted(boolean enabled);

    void onSelfLeaveRoom(String roomInfo);

    void onAudioSendEnabled(String roomId, String fromUserId, boolean muted);
}
