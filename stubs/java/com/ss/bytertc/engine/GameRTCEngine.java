// Stand-in for the real-time voice SDK (an RTC host, outside code, not served): the engine the voice
// agent drives. No audio is captured, sent or played; rooms, flags and recordings are tracked and
// reported back through the event handler as a connected engine would, so the agent's code runs.
package com.ss.bytertc.engine;

import android.content.Context;

import com.ss.bytertc.engine.data.RTCASRConfig;
import com.ss.bytertc.engine.game.GameRTCEngineConfig;
import com.ss.bytertc.engine.game.GameRTCOrientationInfo;
import com.ss.bytertc.engine.game.GameRTCPositionInfo;
import com.ss.bytertc.engine.game.GameRTCReceiveRange;
import com.ss.bytertc.engine.game.GameRTCRecordingConfig;
import com.ss.bytertc.engine.game.GameRTCRoomConfig;
import com.ss.bytertc.engine.handler.IGameRTCEventHandler;
import com.ss.bytertc.engine.handler.IRTCASREngineEventHandler;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class GameRTCEngine {
    public enum AudioScenarioType {
        AUDIO_SCENARIO_MUSIC, AUDIO_SCENARIO_HIGHQUALITY_COMMUNICATION, AUDIO_SCENARIO_COMMUNICATION,
        AUDIO_SCENARIO_MEDIA, AUDIO_SCENARIO_GAME_STREAMING
    }

    private static GameRTCEngine instance;

    private final IGameRTCEventHandler handler;
    private final Set<String> rooms = new HashSet<>();
    private GameRTCRecordingConfig recording;
    private IRTCASREngineEventHandler asrHandler;

    private GameRTCEngine(IGameRTCEventHandler handler) {
        this.handler = handler;
    }

    /** Null without an app id, as the real engine refuses to start then. */
    public static synchronized GameRTCEngine create(Context context, GameRTCEngineConfig config,
                                                    IGameRTCEventHandler handler, String params) {
        if (config == null || config.appId == null || config.appId.isEmpty()) {
            return null;
        }
        instance = new GameRTCEngine(handler);
        return instance;
    }

    public static synchronized void destroy() {
        instance = null;
    }

    /**
     * Returns a fixed text in this stub, unlike the SDK, which reports its own version.
     */
    public static String getSdkVersion() {
        return "stand-in";
    }

    /**
     * The token and room settings are ignored in this stub, and the join is reported to the
     * handler on the calling thread before the method returns, unlike the SDK, which checks the
     * token and reports the result later.
     */
    public int joinRoom(String roomId, String userId, String token, GameRTCRoomConfig config) {
        if (roomId == null || roomId.isEmpty() || userId == null || userId.isEmpty()) {
            return -1;
        }
        boolean rejoined = !rooms.add(roomId);
        handler.onJoinRoomResult(roomId, userId, IGameRTCEventHandler.JoinRoomErrorCode.JOIN_ROOM_SUCCESS, rejoined, 0);
        return 0;
    }

    public int leaveRoom(String roomId) {
        if (!rooms.remove(roomId)) {
            return -1;
        }
        handler.onLeaveRoom(roomId);
        return 0;
    }

    public int updateToken(String roomId, String token) {
        return rooms.contains(roomId) ? 0 : -1;
    }

    public int enableMicrophone(String roomId, boolean enable) {
        if (!rooms.contains(roomId)) {
            return -1;
        }
        handler.onMicrophoneEnabled(roomId, "", enable);
        return 0;
    }

    public int enableAudioSend(String roomId, boolean enable) {
        if (!rooms.contains(roomId)) {
            return -1;
        }
        handler.onAudioSendEnabled(roomId, "", enable);
        return 0;
    }

    public int enableSpeakerphone(String roomId, boolean enable) {
        if (!rooms.contains(roomId)) {
            return -1;
        }
        handler.onSpeakerphoneEnabled(roomId, "", enable);
        return 0;
    }

    public int enableAudioReceive(String roomId, String userId, boolean enable) {
        return rooms.contains(roomId) ? 0 : -1;
    }

    public int setRecordingVolume(int volume) {
        return volume < 0 || volume > 400 ? -1 : 0;
    }

    public int setPlaybackVolume(int volume) {
        return volume < 0 || volume > 400 ? -1 : 0;
    }

    public int setRemoteAudioPlaybackVolume(String roomId, String userId, int volume) {
        return rooms.contains(roomId) && volume >= 0 && volume <= 400 ? 0 : -1;
    }

    /**
     * Has no effect in this stub, unlike the SDK, which switches its audio mode to the chosen
     * scenario.
     */
    public void setAudioScenario(AudioScenarioType type) {
    }

    public int updateReceiveRange(String roomId, GameRTCReceiveRange range) {
        return rooms.contains(roomId) ? 0 : -1;
    }

    public int updatePosition(String roomId, GameRTCPositionInfo position) {
        return rooms.contains(roomId) ? 0 : -1;
    }

    public int updateOrientation(String roomId, GameRTCOrientationInfo orientation) {
        return rooms.contains(roomId) ? 0 : -1;
    }

    /** Records silence: the file is created and reported as written. */
    public int startFileRecording(GameRTCRecordingConfig config) {
        if (config == null || config.dirPath == null || recording != null) {
            return -1;
        }
        recording = config;
        handler.onRecordingStateUpdate(IGameRTCEventHandler.RecordingState.RECORDING_STATE_PROCESSING,
                IGameRTCEventHandler.RecordingErrorCode.RECORDING_ERROR_CODE_OK, recordingPath(config));
        return 0;
    }

    public void stopFileRecording() {
        if (recording == null) {
            return;
        }
        String path = recordingPath(recording);
        recording = null;
        try {
            new File(path).getParentFile().mkdirs();
            new File(path).createNewFile();
            handler.onRecordingStateUpdate(IGameRTCEventHandler.RecordingState.RECORDING_STATE_SUCCESS,
                    IGameRTCEventHandler.RecordingErrorCode.RECORDING_ERROR_CODE_OK, path);
        } catch (Exception e) {
            handler.onRecordingStateUpdate(IGameRTCEventHandler.RecordingState.RECORDING_STATE_ERROR,
                    IGameRTCEventHandler.RecordingErrorCode.RECORDING_ERROR_CODE_WRITE_FAILED, path);
        }
    }

    public void startASR(RTCASRConfig config, IRTCASREngineEventHandler handler) {
        asrHandler = handler;
        handler.onSuccess();
    }

    /** No speech was heard, so recognition closes with no text. */
    public void stopASR() {
        if (asrHandler != null) {
            asrHandler.onClose();
            asrHandler = null;
        }
    }

    private static String recordingPath(GameRTCRecordingConfig config) {
        return new File(config.dirPath, "record." + (config.fileType == GameRTCRecordingConfig.RecordingFileType.WAV ? "wav" : "aac")).getPath();
    }
}
