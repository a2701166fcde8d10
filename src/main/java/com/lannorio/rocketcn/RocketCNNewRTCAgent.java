/*
 * Adapts a GameRTCEngine voice engine to the NewRTCAgent interface. Each public call hands its
 * arguments to the superclass first, then forwards them to the engine in mRtcService and returns
 * the engine's result code, or -1 when no engine exists. The engine is built once from a JSON auth
 * string in initRTVoice and released by destroyRTC, so the engine-backed calls fail until
 * initRTVoice has run. Successful join and enable calls record per-room flags in joinRoomMap,
 * which MuteAll reads to silence every room on background and to replay the saved flags on
 * foreground. Engine, file-recording and speech-recognition events return through two inner
 * handler classes that relay them to the listeners given to SetRTCListener and SetVoiceListener.
 */
package com.lannorio.rocketcn;

import android.app.Activity;
import android.content.Context;

import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.PermissionListener;
import com.lannorio.android.PermissionMgr;
import com.lannorio.newvoice.ASRListener;
import com.lannorio.newvoice.RecordAudioListener;
import com.lannorio.rtc.NewRTCAgent;
import com.lannorio.rtc.RTCListener;
import com.ss.bytertc.engine.GameRTCEngine;
import com.ss.bytertc.engine.data.RTCASRConfig;
import com.ss.bytertc.engine.game.GameRTCEngineConfig;
import com.ss.bytertc.engine.game.GameRTCOrientationInfo;
import com.ss.bytertc.engine.game.GameRTCPositionInfo;
import com.ss.bytertc.engine.game.GameRTCReceiveRange;
import com.ss.bytertc.engine.game.GameRTCRecordingConfig;
import com.ss.bytertc.engine.game.GameRTCRoomConfig;
import com.ss.bytertc.engine.handler.IGameRTCEventHandler;
import com.ss.bytertc.engine.handler.IRTCASREngineEventHandler;
import com.ss.bytertc.engine.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Engine calls return 0 on success, and every method here checks for 0 before it touches
 * joinRoomMap or fires a listener callback.
 */
public class RocketCNNewRTCAgent extends NewRTCAgent {

    /**
     * Receives room, microphone, speaker, volume and network events. Each use checks for null, so
     * while it is null those events are only logged.
     */
    private RTCListener mRTCListener = null;
    /**
     * Together with mASRListener, set by SetVoiceListener; gets file-recording state and progress.
     */
    private RecordAudioListener mRecordListener = null;
    private ASRListener mASRListener = null;

    /**
     * Null until createEngine succeeds and again after destroyRTC; while null, the forwarding
     * methods return -1.
     */
    private GameRTCEngine mRtcService = null;

    /**
     * Keyed by room id, holds the last state this agent set in each room. Entries come from
     * joinRoom and from any successful enable call, and only a successful leaveRoom removes them.
     * ConcurrentHashMap's weakly consistent iterators let MuteAll walk the keys while the enable
     * methods remove and re-put entries.
     */
    private ConcurrentHashMap<String, UserStatus> joinRoomMap = new ConcurrentHashMap<String, UserStatus>(){};
    /**
     * Set just before startFileRecording and cleared by stopRecord; stopRecord does nothing while
     * it is false.
     */
    private boolean isRecording = false;

    /**
     * Only the first call builds an engine. Later calls still reach the superclass but keep the
     * existing engine, so a changed appId takes effect only after destroyRTC.
     */
    public void initRTVoice(String authInfo){
        super.initRTVoice(authInfo);

        if(mRtcService == null){
            createEngine(authInfo);
        }
    }

    /**
     * Replaces the single RTC listener; passing null stops event delivery.
     */
    public void SetRTCListener(RTCListener listener){
        Logger.i(TAG, "SetRTCListener");
        mRTCListener = listener;
    }

    /**
     * Both listeners are replaced together, so passing null for one clears it.
     */
    public void SetVoiceListener(RecordAudioListener recordListener, ASRListener asrListener){
        Logger.i(TAG, "SetVoiceListener");
        this.mRecordListener = recordListener;
        this.mASRListener = asrListener;
    }

    // 创建RTC引擎对象
    private void createEngine(String authInfo) {
        // authInfo must be JSON with an appId. If the key is missing or the text fails to parse,
        // the method returns early, mRtcService stays null, and later engine calls return -1.
        Context ctx = OasisApplication.getApplicationContext();
        GameRTCEngineConfig engineConfig = new GameRTCEngineConfig();

        try{
            JSONObject jsonObj = new JSONObject(authInfo);
            if(!jsonObj.has("appId")){
                return;
            }
            engineConfig.appId = jsonObj.getString("appId");

        }catch(JSONException e){
            e.printStackTrace();
            return;
        }

        // The whole authInfo string goes to create along with the parsed appId. RTCEventListener
        // receives this engine's events for as long as the engine lives.
        mRtcService = GameRTCEngine.create(ctx, engineConfig, new RTCEventListener(), authInfo);
    }

    @Override
    public void destroyRTC(){
        // The engine is destroyed through the static GameRTCEngine.destroy and the reference is
        // dropped, so initRTVoice can build a new one. joinRoomMap keeps its entries across this
        // call.
        super.destroyRTC();
        GameRTCEngine.destroy();
        mRtcService = null;
    }

    @Override
    public String getVersion(){
       // Static call, so it needs no engine instance.
       return GameRTCEngine.getSdkVersion();
    }

    @Override
    public void setRtcNativeLibraryLoader(){
        // Only defers to the superclass; no engine-specific loader is set here.
        super.setRtcNativeLibraryLoader();
    }

    // 加入房间
    public int joinRoom(String param){
        // param is a JSON object. roomId, userId and token default to "" and are required; the
        // four optional keys override GameRTCRoomConfig defaults only when present. Example:
        // {"roomId":"r1","userId":"u1","token":"t","roomType":1} selects RoomType.values()[1].
        super.joinRoom(param);
        GameRTCRoomConfig roomConfig = new GameRTCRoomConfig();
        String roomId;
        String userId;
        String token;

        try{
            JSONObject jsonObj = new JSONObject(param);
            roomId = jsonObj.optString("roomId", "");
            userId = jsonObj.optString("userId", "");
            token  = jsonObj.optString("token",  "");

            // getBoolean and getInt throw JSONException when a value has the wrong type, and the
            // catch below turns that into -1.
            if(jsonObj.has("enableRangeAudio")){
                boolean state = jsonObj.getBoolean("enableRangeAudio");
                roomConfig.enableRangeAudio = state;
            }
            if(jsonObj.has("enableSpatialAudio")){
                boolean state = jsonObj.getBoolean("enableSpatialAudio");
                roomConfig.enableSpatialAudio = state;
            }
            if(jsonObj.has("audioVolumeIndicationInterval")){
                int interval = jsonObj.getInt("audioVolumeIndicationInterval");
                roomConfig.audioVolumeIndicationInterval = interval;
            }

            if(jsonObj.has("roomType")){
                int index = jsonObj.getInt("roomType");
                // roomType is an ordinal into RoomType.values(). An index outside the enum throws
                // ArrayIndexOutOfBoundsException, which the broad catch below also turns into -1.
                roomConfig.roomType = GameRTCRoomConfig.RoomType.values()[index];
            }

        }catch(Exception e){
            Logger.e(TAG, e.toString());
            return -1;
        }

        // The required fields are checked in order, so only the first missing one is logged.
        if(roomId.isEmpty()){
            Logger.e(TAG, "参数roomId缺失, 加入房间失败!");
            return -1;
        }

        if(userId.isEmpty()){
            Logger.e(TAG, "参数userId缺失, 加入房间失败!");
            return -1;
        }

        if(token.isEmpty()){
            Logger.e(TAG, "参数token缺失, 加入房间失败!");
            return -1;
        }

        // Checked after parsing, so malformed parameters report their own error even when no
        // engine exists.
        if(mRtcService == null){
            Logger.e(TAG, "实时语音模块没有初始化!");
            return -1;
        }else{
            int result = mRtcService.joinRoom(roomId, userId, token, roomConfig);
            // Only a 0 result creates the room's entry. It starts with all flags false and an
            // empty receive map, and it replaces any earlier entry for the same id.
            if(result == 0){
                if(joinRoomMap != null){
                    joinRoomMap.put(roomId, new UserStatus());
                }
            }
            return result;
        }
    }

    // 离开房间
    public int leaveRoom(String roomid){
        super.leaveRoom(roomid);

        // The saved state is discarded only when the engine accepts the leave, so after a failed
        // leave MuteAll still acts on the room.
        if(mRtcService != null){
            int result = mRtcService.leaveRoom(roomid);
            if(result == 0){
                if(joinRoomMap != null){
                    joinRoomMap.remove(roomid);
                }
            }
            return result;
        }else{
            return -1;
        }
    }

    public int updateToken(String roomid, String newToken){
        super.updateToken(roomid, newToken);

        // Passes the token straight through; joinRoomMap is untouched.
        if(mRtcService != null){
            return mRtcService.updateToken(roomid, newToken);
        }else{
            return -1;
        }
    }

    /**
     * If RECORD_AUDIO is not granted and enable is true, returns -1 at once and requests the
     * permission; the outcome arrives later through onMicrophoneGranted and onMicrophoneEnabled.
     * With enable false it skips the request and calls enableMicrophoneCore directly.
     */
    public int enableMicrophone(String roomid, boolean enable){
        super.enableMicrophone(roomid, enable);

        if (!PermissionMgr.getInstance().haveAuthorized("android.permission.RECORD_AUDIO") && enable) {
            Activity activity = ActivityManager.getActivity();
            String[] permissions = {"android.permission.RECORD_AUDIO"};

            // This branch runs only with enable true, so a grant always calls enableMicrophoneCore
            // with true for the captured roomid.
            PermissionMgr.getInstance().requestPermissions(activity, permissions,
                    new PermissionListener() {

                        @Override
                        public void onPermissionResult(boolean granted) {

                            Logger.i(TAG, "enableMicrophone, get permission RECORD_AUDIO,result:" + granted);

                            // onMicrophoneGranted fires for both outcomes, before any enable
                            // result.
                            if (mRTCListener != null) {
                                mRTCListener.onMicrophoneGranted(granted);
                            }

                            if (granted) {
                                Logger.i(TAG, "enableMicrophone after granted");
                                enableMicrophoneCore(roomid, true);
                                return;
                            }else{
                                // A denial is reported as the local microphone being off, using ""
                                // as the user id for the local user, the same as
                                // enableMicrophoneCore.
                                if(mRTCListener != null) {
                                    Logger.i(TAG, "onMicrophoneEnabled,roomId:"+ roomid + "userId:<myself>,enable:" + enable);
                                    mRTCListener.onMicrophoneEnabled(roomid, false, "");
                                }
                            }
                        }
                    });

            // Here -1 means the request is pending, not that the engine refused.
            return -1;
        }
        else
        {
            return enableMicrophoneCore(roomid, enable);
        }
    }

    /**
     * Makes the engine call without a permission check. On 0 it stores the flag in joinRoomMap,
     * creating an entry if the room has none, and raises onMicrophoneEnabled for the local user
     * with "" as the user id.
     */
    private int enableMicrophoneCore(String roomid, boolean enable){
        if(mRtcService == null){
            return -1;
        }else{
            int result = mRtcService.enableMicrophone(roomid, enable);
            Logger.d(TAG, "enableMicrophoneCore result="+String.valueOf(result));
            if(result == 0){
                // status is changed in place first, so removing and re-putting the same object
                // leaves the map holding the new flag.
                if(joinRoomMap.containsKey(roomid)){
                    UserStatus status = joinRoomMap.get(roomid);
                    status.microphoneStatus = enable;
                    joinRoomMap.remove(roomid);
                    joinRoomMap.put(roomid, status);
                }else{
                    // A room never joined through joinRoom also gets an entry here, so MuteAll
                    // will act on it as well.
                    UserStatus status = new UserStatus();
                    status.microphoneStatus = enable;
                    joinRoomMap.put(roomid, status);
                }

                Logger.i(TAG, "onMicrophoneEnabled,roomId:"+ roomid + "userId:<myself>,enable:" + enable);
                if(mRTCListener != null) {
                    mRTCListener.onMicrophoneEnabled(roomid, enable, "");
                }
            }
            return result;
        }
    }

    /**
     * Follows the same store-and-notify steps as enableMicrophoneCore for the send flag. MuteAll
     * neither turns off nor replays audioSendStatus.
     */
    public int enableAudioSend(String roomid, boolean enable){
        super.enableAudioSend(roomid, enable);

        if(mRtcService != null){
            int result = mRtcService.enableAudioSend(roomid, enable);
            if(result == 0){
                if(joinRoomMap.containsKey(roomid)){
                    UserStatus status = joinRoomMap.get(roomid);
                    status.audioSendStatus = enable;
                    joinRoomMap.remove(roomid);
                    joinRoomMap.put(roomid, status);
                }else{
                    UserStatus status = new UserStatus();
                    status.audioSendStatus = enable;
                    joinRoomMap.put(roomid, status);
                }

                Logger.i(TAG, "onAudioSendEnabled,roomId:"+ roomid + "userId:<self>,enable:" + enable);
                if(mRTCListener != null) {
                    // The argument order differs from onMicrophoneEnabled: the "" user id comes
                    // before the flag.
                    mRTCListener.onAudioSendEnabled(roomid, "", enable);
                }
            }
            return result;
        }else{
            return -1;
        }
    }

    /**
     * The speakerphone flag stored here is what onForeground restores after MuteAll(true) has
     * turned the speakerphone off.
     */
    public int enableSpeakerphone(String roomid, boolean enable){
        super.enableSpeakerphone(roomid, enable);

        if(mRtcService != null){
            int result = mRtcService.enableSpeakerphone(roomid, enable);
            if(result == 0){
                if(joinRoomMap.containsKey(roomid)){
                    UserStatus status = joinRoomMap.get(roomid);
                    status.speakerphoneStatus = enable;
                    joinRoomMap.remove(roomid);
                    joinRoomMap.put(roomid, status);
                }else{
                    UserStatus status = new UserStatus();
                    status.speakerphoneStatus = enable;
                    joinRoomMap.put(roomid, status);
                }

                Logger.i(TAG, "onSpeakerphoneEnabled,roomId:"+ roomid + ",enable:" + enable);
                if(mRTCListener != null) {
                    mRTCListener.onSpeakerphoneEnabled(roomid, "", enable);
                }
            }
            return result;
        }else{
            return -1;
        }
    }

    /**
     * Records per remote user whether their audio is received. MuteAll walks this map to stop each
     * user's audio and later to restore it.
     */
    public int enableAudioReceive(String roomId, String userId, boolean enable){
        super.enableAudioReceive(roomId, userId, enable);

        if(mRtcService != null){
            int result = mRtcService.enableAudioReceive(roomId, userId, enable);
            if(result == 0){
                if(joinRoomMap.containsKey(roomId)){
                    UserStatus status = joinRoomMap.get(roomId);
                    // If the entry disappears between containsKey and get, nothing is stored.
                    if(status != null){
                        if(status.audioReceiveStatus != null){
                            if(status.audioReceiveStatus.containsKey(userId)){
                                status.audioReceiveStatus.remove(userId);
                            }
                            status.audioReceiveStatus.put(userId, enable);
                        }
                        joinRoomMap.remove(roomId);
                        joinRoomMap.put(roomId, status);
                    }
                }else{
                    // A room with no entry gets a fresh status that holds only this user's flag.
                    UserStatus status = new UserStatus();
                    status.SetAudioReceiveStatus(userId, enable);
                    joinRoomMap.put(roomId, status);
                }
            }
            return result;
        }else{
            return -1;
        }
    }

    /**
     * volume is passed on unchecked; any range is left to the engine.
     */
    public int setRecordingVolume(int volume){
        super.setRecordingVolume(volume);

        if(mRtcService != null){
            return mRtcService.setRecordingVolume(volume);
        }else{
            return -1;
        }
    }

    public int setPlaybackVolume(int volume){
        super.setPlaybackVolume(volume);

        if(mRtcService != null){
            return mRtcService.setPlaybackVolume(volume);
        }else{
            return -1;
        }
    }

    /**
     * Targets one remote user in one room; volume is passed on unchanged.
     */
    public int setRemoteAudioPlaybackVolume(String roomId, String userId, int volume){
        super.setRemoteAudioPlaybackVolume(roomId, userId, volume);

        if(mRtcService != null) {
            return mRtcService.setRemoteAudioPlaybackVolume(roomId, userId, volume);
        }else{
            return -1;
        }
    }

    public int setAudioScenario(int scenario){
        super.setAudioScenario(scenario);

        if(mRtcService != null){
            // scenario is an ordinal into AudioScenarioType.values(); an out-of-range value throws
            // ArrayIndexOutOfBoundsException to the caller. The method returns 0 whether or not an
            // engine exists.
            GameRTCEngine.AudioScenarioType type = GameRTCEngine.AudioScenarioType.values()[scenario];
            mRtcService.setAudioScenario(type);
        }
        return 0;
    }

    public int updateReceiveRange(String roomId, int audibleDistance, int conversationalDistance){
        super.updateReceiveRange(roomId, audibleDistance, conversationalDistance);

        if(mRtcService != null){
            // The constructor takes conversationalDistance first and audibleDistance second, the
            // reverse of this method's parameters. For example, updateReceiveRange(r, 100, 10)
            // builds GameRTCReceiveRange(10, 100).
            GameRTCReceiveRange range = new GameRTCReceiveRange(conversationalDistance, audibleDistance);
            return mRtcService.updateReceiveRange(roomId, range);
        }else{
            return -1;
        }
    }

    public int updatePosition(String roomId, int x, int y, int z){
        super.updatePosition(roomId, x, y, z);

        if(mRtcService != null){
            // The integer coordinates go into GameRTCPositionInfo unscaled.
            GameRTCPositionInfo position = new GameRTCPositionInfo(x, y, z);
            return mRtcService.updatePosition(roomId, position);
        }else{
            return -1;
        }
    }

    /**
     * Takes three vectors (forward, right, up) as nine floats and passes them to
     * GameRTCOrientationInfo in the same order.
     */
    public int updateOrientation(String roomId, float xForward, float yForward, float zForward,
                                                float xRight,   float yRight,   float zRight,
                                                float xUp,      float yUp,      float zUp) {
        super.updateOrientation(roomId, xForward, yForward, zForward, xRight, yRight, zRight, xUp, yUp, zUp);

        if(mRtcService != null){
            GameRTCOrientationInfo info = new GameRTCOrientationInfo(xForward, yForward, zForward,
                                                                     xRight, yRight, zRight,
                                                                     xUp, yUp, zUp);
            return mRtcService.updateOrientation(roomId, info);
        }else{
            return -1;
        }
    }

    public int enableRequestAudioFocus() {
        // Defers wholly to the superclass; the engine is not involved.
        return super.enableRequestAudioFocus();
    }

    // APP回到前台
    public void onForeground(){
        // Replays the flags saved in joinRoomMap through the public enable methods, so permission
        // checks and listener callbacks happen just as they would for a user call.
        Logger.d(TAG, "onForeground");

        MuteAll(false);
    }

    // APP切换到后台
    public void onBackground(){
        // Turns off the microphone, the speakerphone and each recorded remote stream in every
        // room, leaving the saved flags as they were so onForeground can restore them.
        Logger.d(TAG, "onBackground");
        MuteAll(true);
    }

    /**
     * Logs each engine event and turns SDK enums into their int value() before calling
     * mRTCListener. Warning, error, log and performance events are only logged.
     */
    private class RTCEventListener implements IGameRTCEventHandler {
        @Override
        public void onJoinRoomResult(String roomId, String uid, JoinRoomErrorCode joinRoomErrorCode, boolean b, int elapsed) {

            Logger.i(TAG, "onJoinRoomResult,roomId:" + roomId);
            JSONObject jsonObj = new JSONObject();

            try {
                jsonObj.put("uid", uid);
                jsonObj.put("roomId", roomId);
                jsonObj.put("elapsed", elapsed);
                jsonObj.put("isRejoined", b);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // ext carries uid, roomId, elapsed and isRejoined as JSON. If a put failed partway,
            // the fields added before it are still sent.
            String ext = jsonObj.toString();
            if(mRTCListener != null) {
                // Success means exactly JOIN_ROOM_SUCCESS; the raw code is passed along too, so
                // other results can be told apart.
                mRTCListener.onSelfJoinResult(joinRoomErrorCode == JoinRoomErrorCode.JOIN_ROOM_SUCCESS, joinRoomErrorCode.value(), ext);
            }
        }

        @Override
        public void onLeaveRoom(String roomId) {
            Logger.i(TAG, "onJoinRoomResult,roomId:" + roomId);
            if(mRTCListener != null) {
                mRTCListener.onSelfLeaveRoom(roomId);
            }
        }

        @Override
        public void onUserJoined(String roomId, String userId) {
            Logger.i(TAG, "onUserJoined");
            if(mRTCListener != null) {
                mRTCListener.onUserJoined(roomId, userId);
            }
        }

        @Override
        public void onUserLeave(String roomId, String userId, UserLeaveReasonType userLeaveReasonType) {
            Logger.i(TAG, "onUserLeave,roomId:" + roomId);
            if(mRTCListener != null) {
                // The reason code comes before the user id in this callback.
                mRTCListener.onUserLeave(roomId, userLeaveReasonType.value(), userId);
            }
        }

        @Override
        public void onMicrophoneEnabled(String roomId, String userId, boolean enable) {
            Logger.i(TAG, "onMicrophoneEnabled,roomId:" + roomId  + "userId:" + userId + ",enable:" + enable);
            if(mRTCListener != null){
                // Remote microphone events use the same callback as the local ones from
                // enableMicrophoneCore, but with the real user id instead of "".
                mRTCListener.onMicrophoneEnabled(roomId, enable, userId);
            }
        }

        @Override
        public void onAudioSendEnabled(String roomId, String userId, boolean enable) {
            Logger.i(TAG, "onAudioSendEnabled,roomId:" + roomId  + "userId:" + userId + ",enable:" + enable);

            if(mRTCListener != null){
                mRTCListener.onAudioSendEnabled(roomId, userId, enable);
            }
        }

        @Override
        public void onSpeakerphoneEnabled(String roomId, String userId, boolean enable) {
            Logger.i(TAG, "onSpeakerphoneEnabled,roomId:" + roomId  + "userId:" + userId + ",enable:" + enable);

            if(mRTCListener != null){
                mRTCListener.onSpeakerphoneEnabled(roomId, userId, enable);
            }
        }

        /**
         * Flattens the SDK's two parallel arrays into JSON. For example, names [a,b] and volumes
         * [3,7] with total 10 give
         * {"speakers_info":[{"uid":"a","volume":3},{"uid":"b","volume":7}],"total_volume":10}.
         */
        @Override
        public void onAudioVolumeIndication(String roomId, AudioVolumeInfoArray audioVolumeInfos, int totalVolume) {
            Logger.i(TAG, "onAudioVolumeIndication,roomId:" + roomId);

            JSONObject resultInfo = new JSONObject();

            JSONArray array = new JSONArray();
            String[] userNames = audioVolumeInfos.getUserNames();
            int[] volumes = audioVolumeInfos.getVolumes();
            try {
                // Loops over the names array's length and indexes volumes with the same i, so both
                // arrays must have the same length.
                for (int i = 0; i < userNames.length; i++) {
                    JSONObject volumeInfo = new JSONObject();
                    volumeInfo.put("uid", userNames[i]);
                    volumeInfo.put("volume", (int) volumes[i]);
                    array.put(volumeInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try{
                resultInfo.put("speakers_info", array);
                resultInfo.put("total_volume", totalVolume);
            } catch(Exception e){
                Logger.e(TAG, e.toString());
            }

            if(mRTCListener != null){
                mRTCListener.onAudioVolumeIndication(roomId, resultInfo.toString());
            }
        }

        @Override
        public void onConnectionStateChanged(ConnectionState state) {
            Logger.i(TAG, "onConnectionStateChanged");
            if(mRTCListener != null) {
                // Only the int value of ConnectionState is passed on.
                mRTCListener.onConnectionStateChanged(state.value());
            }
        }

        @Override
        public void onNetworkQuality(String roomId, String userId, NetworkQuality txQuality, NetworkQuality rxQuality) {
            Logger.i(TAG, "onNetworkQuality,roomId:" + roomId + ",userid:" + userId);
            if(mRTCListener != null) {
                mRTCListener.onNetworkQuality(roomId, userId, txQuality.value(), rxQuality.value());
            }
        }

        /**
         * Engine log reports are logged by name only; their content is not forwarded.
         */
        @Override
        public void onLogReport(String s, JSONObject jsonObject) {
            Logger.i(TAG, "onLogReport");
        }

        @Override
        public void onEngineWarning(EngineWarnCode engineWarnCode) {
            Logger.w(TAG, "onEngineWarning:" + engineWarnCode);
        }

        @Override
        public void onRoomWarning(String roomId, RoomWarnCode roomWarnCode) {
            Logger.w(TAG, String.format("onRoomWarning，roomId:%s,roomWarnCode:%d", roomId, roomWarnCode.value()));
        }

        @Override
        public void onRoomError(String roomId, RoomErrorCode roomErrorCode){
            Logger.e(TAG, String.format("onRoomError，roomId:%s,roomWarnCode:%d", roomId, roomErrorCode.value()));
        }

        @Override
        public void onLoggerMessage(LogUtil.LogLevel logLevel, String s, Throwable throwable) {
            Logger.i(TAG, "onLoggerMessage");
        }

        @Override
        public void onPerfAdjustResult(PerfAdjustDirection perfAdjustDirection, PerfAdjustResult perfAdjustResult) {
            Logger.i(TAG, "onPerfAdjustResult");
        }

        /**
         * Maps engine recording states onto RecordVoiceStatus ordinals. PROCESSING becomes
         * RECORD_PROCESSING (2); ERROR and SUCCESS both become RECORD_COMPLETE (3), and the error
         * code tells them apart.
         */
        @Override
        public void onRecordingStateUpdate(IGameRTCEventHandler.RecordingState recordingState,
                                           IGameRTCEventHandler.RecordingErrorCode recordingErrorCode,
                                           String filePath) {
            Logger.i(TAG, "onRecordingStateUpdate, state="+ String.valueOf(recordingState.value()) + " code=" + String.valueOf(recordingErrorCode.value()));

            if(mRecordListener != null){
                // Any other state keeps 0, which is NONE's ordinal.
                int state = 0;
                switch (recordingState){
                    case RECORDING_STATE_ERROR:      // 错误状态
                        state = RecordVoiceStatus.RECORD_COMPLETE.ordinal();
                        break;
                    case RECORDING_STATE_PROCESSING: // 录制中
                        state = RecordVoiceStatus.RECORD_PROCESSING.ordinal();
                        break;
                    case RECORDING_STATE_SUCCESS:    // 录制成功
                        state = RecordVoiceStatus.RECORD_COMPLETE.ordinal();
                        break;
                }

                // The message argument is always "" here; the denial path in startRecord uses this
                // callback with -1 and a text.
                mRecordListener.onRecordingStateUpdate(state, recordingErrorCode.value(), "", filePath);
            }
        }

        @Override
        public void onRecordingProgressUpdate(IGameRTCEventHandler.RecordingProgress recordingProgress, String filePath) {
            Logger.i(TAG, "onRecordingProgressUpdate");
            if(mRecordListener != null){
                // duration and fileSize come straight from the SDK progress object.
                mRecordListener.onRecordingProgressUpdate(recordingProgress.duration, recordingProgress.fileSize, filePath);
            }
        }
    }

    /**
     * Relays speech-recognition events from startASR to mASRListener. onSuccess and onError both
     * end in onComplete, with 0 and "" for success.
     */
    private class OasisASRHandler implements IRTCASREngineEventHandler {

        @Override
        public void onSuccess() {
            if(mASRListener != null){
                mASRListener.onComplete(0, "");
            }
        }

        @Override
        public void onMessage(String content) {
            // translateMsg keeps the latest recognised text for onClose to pass on; each message
            // overwrites the one before rather than adding to it.
            translateMsg = content;
            Logger.i(TAG, "onMessage:" + content);
            if(mASRListener != null){
                mASRListener.onMessage(content);
            }
        }

        @Override
        public void onError(int errCode, String errContent) {
            if(mASRListener != null){
                mASRListener.onComplete(errCode, errContent);
            }
        }

        @Override
        public void onClose() {
            if(mASRListener != null){
                // Passes true together with the last text stored by onMessage.
                mASRListener.onClose(true, translateMsg);
            }
        }

        /**
         * Forwards the recording volume level unchanged.
         */
        public void onRecordingVolume(int volume){
            if(mASRListener != null){
                mASRListener.onRecordingVolume(volume);
            }
        }
    };

    /**
     * With background true, turns each room's microphone, speakerphone and remote audio off
     * directly on the engine, not through the enable methods, so joinRoomMap keeps the flags the
     * user chose. With false, calls the public enable methods with those saved flags to restore
     * them.
     */
    private void MuteAll(boolean background){
        Logger.d(TAG, "MuteAll:" + String.valueOf(background));
        if(background){
            Set<String> keyList = joinRoomMap.keySet();
            for(String roomid : keyList){
                // A null engine ends the loop at the first room, so nothing is muted.
                if(mRtcService == null){
                    break;
                }else{
                    // A 0 result raises onMicrophoneEnabled(false) so listeners see the mute,
                    // while the saved flag stays as it was.
                    if(mRtcService.enableMicrophone(roomid, false) == 0) // 发送
                    {
                        Logger.i(TAG, "onMicrophoneEnabled,roomId:"+ roomid + "userId:<myself>,enable:" + false);
                        if(mRTCListener != null) {
                            mRTCListener.onMicrophoneEnabled(roomid, false, "");
                        }
                    }

                    if(mRtcService.enableSpeakerphone(roomid, false) == 0) // 播放
                    {
                        Logger.i(TAG, "onSpeakerphoneEnabled,roomId:"+ roomid + "userId:<myself>,enable:" + false);
                        if(mRTCListener != null) {
                            mRTCListener.onSpeakerphoneEnabled(roomid, "", false);
                        }
                    }

                    UserStatus status = joinRoomMap.get(roomid);
                    if(status != null && status.audioReceiveStatus != null){
                        Set<String> keys = status.audioReceiveStatus.keySet();
                        for(String key : keys){
                            // These results are neither checked nor reported, and every user in
                            // the saved map is muted whatever their saved flag.
                            mRtcService.enableAudioReceive(roomid, key, false);
                        }
                    }
                }
            }
        }else{
            Set<String> keyList = joinRoomMap.keySet();
            for(String roomid : keyList){
                UserStatus status = joinRoomMap.get(roomid);
                if(status != null){
                    // These calls write the same values back into joinRoomMap during this loop. A
                    // saved true microphone flag can start a permission request through
                    // enableMicrophone.
                    enableMicrophone(roomid, status.microphoneStatus); // 发送
                    enableSpeakerphone(roomid, status.speakerphoneStatus); // 播放

                    if(status.audioReceiveStatus != null){
                        // Loops over a copy because enableAudioReceive removes and re-puts keys in
                        // this same HashMap, which would otherwise throw
                        // ConcurrentModificationException.
                        Set<String> keys = new HashMap<String, Boolean>(status.audioReceiveStatus).keySet();
                        for(String key : keys){
                            enableAudioReceive(roomid, key, status.audioReceiveStatus.get(key));
                        }
                    }
                }
            }
        }
    }

    /**
     * Unlike enableMicrophone, returns 0 while the permission request is pending. A denial is
     * reported through onRecordingStateUpdate as RECORD_COMPLETE with code -1 and the text "no
     * permission".
     */
    public int startRecord(final String params, final boolean isASR){
        if (!PermissionMgr.getInstance().haveAuthorized("android.permission.RECORD_AUDIO")) {
            Logger.i(TAG, "request permission");
            Activity activity = ActivityManager.getActivity();
            String[] permissions = {"android.permission.RECORD_AUDIO"};

            PermissionMgr.getInstance().requestPermissions(activity, permissions,
                    new PermissionListener() {
                        @Override
                        public void onPermissionResult(boolean granted) {
                            Logger.i(TAG, "enableMicrophone, get permission RECORD_AUDIO,result:" + String.valueOf(granted));

                            if (granted) {
                                Logger.i(TAG, "enableMicrophone after granted");
                                startRecordCore(params, isASR);
                                return;
                            }else{
                                if(mRecordListener!=null){
                                    mRecordListener.onRecordingStateUpdate(RecordVoiceStatus.RECORD_COMPLETE.ordinal(),
                                            -1, "no permission", "");
                                }
                            }
                        }
                    });

            return 0;
        }else{
            return startRecordCore(params, isASR);
        }
    }

    /**
     * Builds a GameRTCRecordingConfig from the params JSON, starts ASR when isASR is true, then
     * starts file recording and returns the engine result. Returns -1 when there is no engine or
     * the JSON is malformed.
     */
    public int startRecordCore(String params, boolean isASR){
        Logger.i(TAG, "startRecord, params:" + params);
        // Runs before the engine check, so it happens even when recording cannot start.
        resetAsr();

        if(this.mRtcService != null){
            try{
                GameRTCRecordingConfig recordConfig = new GameRTCRecordingConfig();
                JSONObject jsonObj = new JSONObject(params);

                if(jsonObj.has("dirPath")){
                    recordConfig.dirPath = jsonObj.getString("dirPath");
                }

                if(jsonObj.has("fileType")){
                    int index = jsonObj.getInt("fileType");
                    // fileType is an ordinal into RecordingFileType.values(). An out-of-range
                    // index throws ArrayIndexOutOfBoundsException, which reaches the caller
                    // because only JSONException is caught.
                    recordConfig.fileType = GameRTCRecordingConfig.RecordingFileType.values()[index];
                }

                if(jsonObj.has("sampleRate")){
                    int index = jsonObj.getInt("sampleRate");
                    // Codes 1 to 5 select 8000, 16000, 32000, 44100 and 48000 Hz. Any other code,
                    // or no key, gives 16000; for example, 4 selects 44100.
                    switch(index){
                        case 1:
                            recordConfig.sampleRate = GameRTCRecordingConfig.GameRTCAudioSampleRate.GAME_RTC_AUDIO_SAMPLE_RATE_8000;
                            break;
                        case 2:
                            recordConfig.sampleRate = GameRTCRecordingConfig.GameRTCAudioSampleRate.GAME_RTC_AUDIO_SAMPLE_RATE_16000;
                            break;
                        case 3:
                            recordConfig.sampleRate = GameRTCRecordingConfig.GameRTCAudioSampleRate.GAME_RTC_AUDIO_SAMPLE_RATE_32000;
                            break;
                        case 4:
                            recordConfig.sampleRate = GameRTCRecordingConfig.GameRTCAudioSampleRate.GAME_RTC_AUDIO_SAMPLE_RATE_44100;
                            break;
                        case 5:
                            recordConfig.sampleRate = GameRTCRecordingConfig.GameRTCAudioSampleRate.GAME_RTC_AUDIO_SAMPLE_RATE_48000;
                            break;
                        default:
                            recordConfig.sampleRate = GameRTCRecordingConfig.GameRTCAudioSampleRate.GAME_RTC_AUDIO_SAMPLE_RATE_16000;
                            break;
                    }
                }else{
                    recordConfig.sampleRate = GameRTCRecordingConfig.GameRTCAudioSampleRate.GAME_RTC_AUDIO_SAMPLE_RATE_16000;
                }

                if(jsonObj.has("channel")){
                    int index = jsonObj.getInt("channel");
                    // 1 selects mono and 2 stereo; any other value, or no key, gives stereo.
                    switch(index){
                        case 1:
                            recordConfig.channel = GameRTCRecordingConfig.GameRTCAudioChannel.GAME_RTC_AUDIO_CHANNEL_MONO;
                            break;
                        case 2:
                            recordConfig.channel = GameRTCRecordingConfig.GameRTCAudioChannel.GAME_RTC_AUDIO_CHANNEL_STEREO;
                            break;
                        default:
                            recordConfig.channel = GameRTCRecordingConfig.GameRTCAudioChannel.GAME_RTC_AUDIO_CHANNEL_STEREO;
                            break;
                    }
                }else{
                    recordConfig.channel = GameRTCRecordingConfig.GameRTCAudioChannel.GAME_RTC_AUDIO_CHANNEL_STEREO;
                }

                // ConfigASR's result is discarded, so recording starts whether or not ASR could be
                // set up.
                if(isASR){
                    ConfigASR();
                }

                // Set before the engine answers, so it is true even if startFileRecording returns
                // non-zero, and stopRecord will then still call both stop methods.
                this.isRecording = true;

                return this.mRtcService.startFileRecording(recordConfig);
            } catch(JSONException e){
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * Requires AsrUserId, AsrAppId, AsrToken and AsrCluster to be non-null and logs the first one
     * that is null. Empty strings pass these checks, and AsrInterval is passed on unchecked.
     */
    private int ConfigASR(){
        if(AsrUserId == null){
            Logger.i(TAG, "config asr error, user id is empty.");
            return -1;
        }

        if(AsrAppId == null){
            Logger.i(TAG, "config asr error, appid is empty.");
            return -1;
        }

        if(AsrToken == null){
            Logger.i(TAG, "config asr error, token is empty.");
            return -1;
        }

        if(AsrCluster == null){
            Logger.i(TAG, "config asr error, cluster is empty.");
            return -1;
        }

        Logger.i(TAG, "config asr," + AsrAppId);

        // Token authorization is selected, with "" as the third argument; then come cluster, app
        // id and interval.
        RTCASRConfig asrConfig = new RTCASRConfig(AsrUserId,
                AsrToken,
                "",
                RTCASRConfig.ASRAuthorizationType.ASR_AUTHORIZATION_TYPE_TOKEN,
                AsrCluster,
                AsrAppId,
                AsrInterval);

        // Each start creates a new OasisASRHandler, which reads mASRListener again as each event
        // arrives.
        mRtcService.startASR(asrConfig, new OasisASRHandler());
        return  0;
    }

    /**
     * Stops file recording and ASR together, even when ASR was never started. With no engine,
     * isRecording stays true.
     */
    public void stopRecord(){
        if(!this.isRecording){
            return;
        }

        if(this.mRtcService != null){
            this.mRtcService.stopFileRecording();
            this.mRtcService.stopASR();
            this.isRecording = false;
        }
    }

    /**
     * Per-room record of what the local user last set: the microphone, send and speakerphone flags
     * start false, and audioReceiveStatus maps remote user ids to their receive flag.
     */
    class UserStatus{
        boolean microphoneStatus = false;
        boolean audioSendStatus = false;
        boolean speakerphoneStatus = false;
        Map<String, Boolean> audioReceiveStatus = new HashMap<String, Boolean>();

        /**
         * Removing before the put gives the same result as a plain put: the map holds one flag per
         * user.
         */
        public void SetAudioReceiveStatus(String userId, boolean status){
            if(audioReceiveStatus.containsKey(userId)){
                audioReceiveStatus.remove(userId);
            }
            audioReceiveStatus.put(userId, status);
        }
    }

    /**
     * The ordinals go to RecordAudioListener as plain ints, so reordering the constants changes
     * what listeners receive. This class produces RECORD_PROCESSING, RECORD_COMPLETE and, for
     * unmapped states, the ordinal 0 of NONE.
     */
    public enum RecordVoiceStatus{
        NONE, // 空
        RECORD_START, // 开始录音
        RECORD_PROCESSING, // 录音中
        RECORD_COMPLETE, // 录音完成
        RECORD_STORE, // 录音文件存储到本地完成
        UPLOAD_START, // 开始上传云端
        UPLOAD_UPLOADING, // 上传中
        UPLOAD_COMPLETE, // 上传成功
    }

    public enum OperatorType{
        RTC,
        MESSAGE,
    }
}
