// Stand-in for the real-time voice SDK (an RTC host, outside code, not served): the engine's events
// and the codes they carry (each code's value() is the number the SDK reports).
package com.ss.bytertc.engine.handler;

import com.ss.bytertc.engine.utils.LogUtil;

import org.json.JSONObject;

public interface IGameRTCEventHandler {
    enum JoinRoomErrorCode {
        JOIN_ROOM_SUCCESS(0), JOIN_ROOM_INVALID_TOKEN(-1000), JOIN_ROOM_ERROR(-1001);
        private final int value;
        JoinRoomErrorCode(int value) { this.value = value; }
        public int value() { return value; }
    }

    enum UserLeaveReasonType {
        USER_LEAVE_REASON_QUIT(0), USER_LEAVE_REASON_DROPPED(1);
        private final int value;
        UserLeaveReasonType(int value) { this.value = value; }
        public int value() { return value; }
    }

    enum ConnectionState {
        CONNECTION_STATE_DISCONNECTED(1), CONNECTION_STATE_CONNECTING(2), CONNECTION_STATE_CONNECTED(3),
        CONNECTION_STATE_RECONNECTING(4), CONNECTION_STATE_RECONNECTED(5), CONNECTION_STATE_LOST(6);
        private final int value;
        ConnectionState(int value) { this.value = value; }
        public int value() { return value; }
    }

    enum NetworkQuality {
        NETWORK_QUALITY_UNKNOWN(0), NETWORK_QUALITY_EXCELLENT(1), NETWORK_QUALITY_GOOD(2), NETWORK_QUALITY_POOR(3),
        NETWORK_QUALITY_BAD(4), NETWORK_QUALITY_VERY_BAD(5);
        private final int value;
        NetworkQuality(int value) { this.value = value; }
        public int value() { return value; }
    }

    enum EngineWarnCode {
        ENGINE_WARN_CODE_UNKNOWN(0);
        private final int value;
        EngineWarnCode(int value) { this.value = value; }
        public int value() { return value; }
    }

    enum RoomWarnCode {
        ROOM_WARN_CODE_UNKNOWN(0);
        private final int value;
        RoomWarnCode(int value) { this.value = value; }
        public int value() { return value; }
    }

    enum RoomErrorCode {
        ROOM_ERROR_CODE_UNKNOWN(0);
        private final int value;
        RoomErrorCode(int value) { this.value = value; }
        public int value() { return value; }
    }

    enum PerfAdjustDirection {
        UP, DOWN
    }

    enum PerfAdjustResult {
        SUCCESS, FAILED
    }

    enum RecordingState {
        RECORDING_STATE_ERROR(0), RECORDING_STATE_PROCESSING(1), RECORDING_STATE_SUCCESS(2);
        private final int value;
        RecordingState(int value) { this.value = value; }
        public int value() { return value; }
    }

    enum RecordingErrorCode {
        RECORDING_ERROR_CODE_OK(0), RECORDING_ERROR_CODE_NO_PERMISSION(-1), RECORDING_ERROR_CODE_WRITE_FAILED(-2);
        private final int value;
        RecordingErrorCode(int value) { this.value = value; }
        public int value() { return value; }
    }

    /** Speakers and their volumes, at the same index. */
    class AudioVolumeInfoArray {
        private final String[] userNames;
        private final int[] volumes;

        public AudioVolumeInfoArray(String[] userNames, int[] volumes) {
            this.userNames = userNames;
            this.volumes = volumes;
        }

        public String[] getUserNames() { return userNames; }

        public int[] getVolumes() { return volumes; }
    }

    class RecordingProgress {
        public long duration;
        public long fileSize;
    }

    void onJoinRoomResult(String roomId, String uid, JoinRoomErrorCode errorCode, boolean isRejoined, int elapsed);

    void onLeaveRoom(String roomId);

    void onUserJoined(String roomId, String userId);

    void onUserLeave(String roomId, String userId, UserLeaveReasonType reason);

    void onMicrophoneEnabled(String roomId, String userId, boolean enable);

    void onAudioSendEnabled(String roomId, String userId, boolean enable);

    void onSpeakerphoneEnabled(String roomId, String userId, boolean enable);

    void onAudioVolumeIndication(String roomId, AudioVolumeInfoArray audioVolumeInfos, int totalVolume);

    void onConnectionStateChanged(ConnectionState state);

    void onNetworkQuality(String roomId, String userId, NetworkQuality txQuality, NetworkQuality rxQuality);

    void onLogReport(String logType, JSONObject logContent);

    void onEngineWarning(EngineWarnCode code);

    void onRoomWarning(String roomId, RoomWarnCode code);

    void onRoomError(String roomId, RoomErrorCode code);

    void onLoggerMessage(LogUtil.LogLevel level, String msg, Throwable throwable);

    void onPerfAdjustResult(PerfAdjustDirection direction, PerfAdjustResult result);

    void onRecordingStateUpdate(RecordingState state, RecordingErrorCode errorCode, String filePath);

    void onRecordingProgressUpdate(RecordingProgress progress, String filePath);
}
