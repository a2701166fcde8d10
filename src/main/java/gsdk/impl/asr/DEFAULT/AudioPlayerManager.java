/*
 * Plays one audio file through a reused MediaPlayer and does the blocking work on a single-thread
 * executor. play and startPlay check the file, notify the listener and queue startPlaybackTask.
 * That task runs prepare (looks up system services, registers the proximity sensor, routes audio
 * to headset, speaker or earpiece), then takes audio focus, seeks and starts. Proximity events
 * flip proximityFar and replay the same file from the current position so prepare can re-route it.
 * stop and release also go through the executor, so they run after any start already queued.
 * Routing, focus, position and retry state are shared between the caller, sensor or focus
 * callbacks, and executor tasks.
 */
package gsdk.impl.asr.DEFAULT;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.PowerManager;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

/**
 * 音频播放管理器
 * <p>
 * 说明:
 * 该类为实现音频播放的核心类
 * <p>
 */

public class AudioPlayerManager implements SensorEventListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        AudioPlayer {

    /**
     * Used only to look up the audio, sensor and power services.
     */
    private final Context context;

    /**
     * Created lazily in prepare, reset and reused on later prepares, and set to null by
     * releaseInternal so the next prepare builds a new one.
     */
    private MediaPlayer mediaPlayer;

    //可配置的参数
    private AudioPlayerConfig config;


    /**
     * The last file startPlay accepted; proximity switches and error retries replay it.
     */
    private File mAudioFile;

    private AudioManager audioManager;
    /**
     * Updated by the focus request result and by focus callbacks; it keeps request and abandon
     * from repeating.
     */
    private boolean audioFocusGranted = false;
    /**
     * Routing to restore when leaving the earpiece. Until a near prepare captures real values, a
     * far prepare applies these defaults: speaker on and mode 0.
     */
    private boolean savedSpeakerphoneOn = true;
    private int savedAudioMode = 0;
    /**
     * True while the routing above has been captured and the earpiece routing is applied;
     * resetState and far prepares clear it.
     */
    private boolean earpieceRouted = false;

    private SensorManager sensorManager;
    private Sensor proximitySensor;


    /**
     * Volatile so that writes from sensor callbacks and resetState are seen by prepare on the
     * executor thread.
     */
    private volatile boolean proximityFar = true;


    /**
     * 发生错误时，重试的次数
     */
    private int retryCount;

    /**
     * Millisecond position to resume at. It is set on a proximity switch and cleared for a new
     * file and in resetState; startPlaybackTask seeks only when it is above 0.
     */
    private int mLastPlayPosition;
    private PowerManager powerManager;

    /**
     * Proximity screen-off lock, created only on API 21 and later; it darkens the screen while the
     * phone is held near.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * Cached from the config in setConfig only, so it stays null until setConfig is called.
     */
    private PlaybackListener listener;

    /**
     * 播放音频文件的线程池
     */
    private ExecutorService executor;

    private AudioManager.OnAudioFocusChangeListener focusChangeListener;

    /**
     * Only the executor, a default config and the focus listener are made here; system services
     * are looked up lazily in prepare and requestAudioFocus.
     */
    public AudioPlayerManager(Context context) {
        this.context = context;
        executor = Executors.newSingleThreadExecutor();
        config = new AudioPlayerConfig();
        initFocusListener();
    }

    private void initFocusListener(){
        focusChangeListener = focusChange -> onAudioFocusChanged(focusChange);
    }

    /**
     * Any gain sets the flag. Any loss, including transient and duckable loss, calls stop(), which
     * also abandons focus through resetState. Other values are ignored.
     */
    private void onAudioFocusChanged(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                // 重新获得焦点
                audioFocusGranted = true;
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
            case AudioManager.AUDIOFOCUS_LOSS:
                // 丢失焦点，停止播放
                audioFocusGranted = false;
                stop();
                break;
        }
    }

    /**
     * 设置语音播放配置
     *
     * @param config 语音播放配置
     */
    @Override
    public void setConfig(AudioPlayerConfig config) {
        // The listener is read once here. The play mode is read again at every prepare.
        this.config = config;
        listener = config.getAudioPlayListener();
    }

    /**
     * Acts only on a real change. It replays the current file from the current position so prepare
     * can switch speaker or earpiece. Example: playing at 4200 ms, the phone comes near, so
     * proximityFar becomes false, the position 4200 is saved, prepare routes to the earpiece and
     * playback seeks to 4200.
     */
    private void setProximityState(boolean proximityFar) {
        if (proximityFar != this.proximityFar) {
            this.proximityFar = proximityFar;
            retryCount = 0;
            mLastPlayPosition = isPlaying() ? mediaPlayer.getCurrentPosition() : 0;
            // mAudioFile is unchanged, so startPlay's file comparison keeps the saved position
            // instead of clearing it.
            startPlay(mAudioFile, true);
        }
    }

    /**
     * Runs on the executor thread. On failure it queues a player release, reports onPlayError(-1)
     * and throws, so startPlaybackTask never starts a half-prepared player.
     */
    private void prepare() {
        VoiceLogger.logVoiceStartPlay("[AudioPlayerManager] prepare");

        // 初始化音频焦点管理
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }

        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
        if (sensorManager != null && proximitySensor == null) {
            proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        }

        if (powerManager == null) {
            powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        }
        if (powerManager != null && wakeLock == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "Aweme-IM:audio_player_lock");
        }

        //监听传感器
        if (config.getPlayMode() == 0 && sensorManager != null && proximitySensor != null) {
            // Registration depends on play mode 0 and a proximity sensor existing; stopPlayback
            // and a shutdown release unregister it.
            sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }

        //判断是否连接了耳机，连接了耳机则关闭扬声器，否则按距离切换扬声器和听筒
        if (audioManager != null) {
            // With any headset route the speaker is turned off and the mode and saved routing are
            // left as they are.
            if (audioManager.isWiredHeadsetOn() || audioManager.isBluetoothScoOn() || audioManager.isBluetoothA2dpOn()) {
                audioManager.setSpeakerphoneOn(false);
            } else {
                // Far means normal routing, so the routing saved before the earpiece switch is put
                // back.
                if (proximityFar) {
                    audioManager.setSpeakerphoneOn(savedSpeakerphoneOn);
                    audioManager.setMode(savedAudioMode);
                    earpieceRouted = false;
                } else {
                    // Save the routing from before the earpiece switch, once, so the next far
                    // prepare can restore it.
                    if (!earpieceRouted) {
                        savedSpeakerphoneOn = audioManager.isSpeakerphoneOn();
                        savedAudioMode = audioManager.getMode();
                        earpieceRouted = true;
                    }
                    audioManager.setSpeakerphoneOn(false);
                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                }
            }
        }

        // The first prepare creates the player and attaches this class's callbacks; later ones
        // reset it to the idle state so setDataSource is allowed again.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setVolume(1, 1);
            mediaPlayer.setLooping(false);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnCompletionListener(this);
        } else {
            mediaPlayer.reset();
        }
        try {
            mediaPlayer.setDataSource(mAudioFile.getAbsolutePath());
            // The stream follows the mode just set: earpiece routing sets MODE_IN_COMMUNICATION,
            // which selects the voice-call stream; otherwise the music stream is used.
            int mode = audioManager.getMode();
            if (mode == AudioManager.MODE_IN_COMMUNICATION || mode == AudioManager.MODE_IN_CALL) {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            } else {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }

            // Synchronous prepare, blocking the executor thread until the file is ready.
            mediaPlayer.prepare();
        } catch (Exception e) {
            VoiceLogger.logVoiceStartPlay("[AudioPlayerManager] prepare failed -->" + e.toString());
            // Queued behind the current task, this frees the player but keeps the executor running
            // for later plays.
            releaseAsync(false);
            if (listener != null) {
                listener.onPlayError(-1);
            }
            throw new IllegalStateException(e);
        }
    }

    /**
     * 播放指定文件
     *
     * @param path 音频文件
     */
    @Override
    public void play(File path) {
        // Each explicit play starts a fresh retry budget and passes true, so it restarts even
        // while something is playing.
        retryCount = 0;
        startPlay(path, true);
    }


    /**
     * 开始播放一个音频文件
     *
     * @param audioFile        文件路径
     * @param proximitySensing 为 true 时，即使正在播放也重新开始播放
     */
    private void startPlay(File audioFile, boolean proximitySensing) {

        //如果在播放就不重新播放
        if (this.isPlaying() && !proximitySensing) {
            VoiceLogger.logVoiceStartPlay("[AudioPlayManager]already started");
            return;
        }

        // An invalid file is reported as onPlayError(-1) and nothing is queued; mAudioFile keeps
        // its old value.
        if (audioFile == null || !audioFile.exists() || !audioFile.isFile()) {
            if (audioFile == null) {
                VoiceLogger.logVoiceStartPlay("[AudioPlayManager] file == null");
            } else if (!audioFile.exists()) {
                VoiceLogger.logVoiceStartPlay("[AudioPlayManager] file不存在");
            } else if (!audioFile.isFile()) {
                VoiceLogger.logVoiceStartPlay("[AudioPlayManager] file不是文件");
            }
            if (listener != null) {
                listener.onPlayError(-1);
            }
            return;
        }

        // A different file resets the retry count and resume position. The same file keeps them,
        // which lets proximity restarts resume and lets onError's count build up.
        if (!audioFile.equals(mAudioFile)) {
            retryCount = 0;
            mLastPlayPosition = 0;
        }
        mAudioFile = audioFile;
        VoiceLogger.logVoiceStartPlay("[AudioPlayManager] start");
        // Fires on the caller's thread before preparation, so it also fires for each proximity
        // restart and each error retry.
        if (listener != null) {
            listener.onPlayStart();
        }
        // A shutdown release leaves the executor null or shut down, so a new one is made and play
        // works after release.
        if (executor == null || executor.isShutdown() || executor.isTerminated()) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.submit(() -> {
            startPlaybackTask();
        });
    }

    /**
     * Order matters: prepare creates and routes the player before focus is requested, then it
     * seeks and starts. A focus denial does not block playback. Exceptions are only logged;
     * prepare failures have already been reported to the listener.
     */
    private void startPlaybackTask() {
        try {
            prepare();
            requestAudioFocus();
            if (mLastPlayPosition > 0) {
                VoiceLogger.logVoiceStartPlay("[AudioPlayManager] mLastPlayPosition >0, seekTo: " + mLastPlayPosition);
                mediaPlayer.seekTo(mLastPlayPosition);
            }
            mediaPlayer.start();
        } catch (Exception e) {
            VoiceLogger.logVoiceStartPlay("[AudioPlayManager] start error --> " + e.toString());
        }
    }

    /**
     * 停止播放
     */
    @Override
    public void stop() {
        // Passes false so the stop applies even in earpiece mode.
        stopPlayback(false);
    }

    /**
     * 停止播放
     *
     * @param forceToNotPlayOnEarphone 为 true 时，处于听筒模式则不停止播放
     */
    public void stopPlayback(boolean forceToNotPlayOnEarphone) {
        // With true, playback continues while the phone is near, that is, in earpiece mode.
        if (forceToNotPlayOnEarphone && !proximityFar) {
            //说明现在处于听筒模式
            return;
        }

        // Unregistering first stops proximity events from restarting playback during the stop.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        // Nothing is playing, so state is reset at once; a start still queued is stopped once it
        // has run.
        if (!isPlaying()) {
            //音频正在播放才停止播放
            VoiceLogger.logVoiceStopPlay("[AudioPlayManager]already stopped");
            // State is reset on the caller's thread. Example: play then stop at once, so isPlaying
            // is false and state resets. The queued start then runs and begins playing, and this
            // queued check stops it and fires onPlayStop.
            resetState();
            if (executor != null && !executor.isShutdown()) {
                executor.submit(() -> {
                    if (isPlaying()) {
                        stopInternal();
                    }
                });
            }
            return;
        }
        VoiceLogger.logVoiceStopPlay("[AudioPlayManager]stop");
        // The executor is recreated in case a release shut it down.
        if (executor == null || executor.isShutdown() || executor.isTerminated()) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.submit(() -> {
            stopInternal();
        });
    }


    /**
     * Runs on the executor. onPlayStop and resetState happen only if MediaPlayer.stop succeeds; if
     * stop throws, the error is only logged.
     */
    private void stopInternal() {
        try {
            mediaPlayer.stop();
            if (listener != null) {
                listener.onPlayStop();
            }
            resetState();
        } catch (Exception exp) {
            VoiceLogger.logVoiceStopPlay("[AudioPlayManager] MediaPlayer-Stop-Error --->" + exp.toString());
        }
    }


    /**
     * Leaves earpiece mode only if it was on. Turning off reference counting lets a single release
     * drop the 60-second acquisition. It then restores the saved routing, clears the resume
     * position and abandons focus.
     */
    private void resetState(){
        if (!proximityFar) {
            proximityFar = true;
            if (wakeLock != null) {
                wakeLock.setReferenceCounted(false);
                wakeLock.release();
            }
        }
        if (earpieceRouted && audioManager != null) {
            audioManager.setSpeakerphoneOn(savedSpeakerphoneOn);
            audioManager.setMode(savedAudioMode);
            earpieceRouted = false;
        }
        mLastPlayPosition = 0;
        abandonAudioFocus();
    }


    /**
     * 释放MediaPlayer
     */
    @Override
    public void release() {
        // Full release: frees the player, unregisters the sensor, drops the wake lock and shuts
        // down the executor.
        releaseAsync(true);
    }

    /**
     * Queued on the executor so it runs after any start already submitted.
     */
    private void releaseAsync(boolean shutdown) {
        VoiceLogger.logVoiceStartPlay("[AudioPlayManager] release & shutdown = " + shutdown);
        executor.submit(() -> {
            releaseInternal(shutdown);
        });
    }

    /**
     * With shutdown false only the player is freed, and the next prepare makes a new one. With
     * true, shutdown lets queued tasks finish, and the null executor is replaced by the next
     * startPlay or stopPlayback.
     */
    private void releaseInternal(boolean shutdown) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
                abandonAudioFocus();
                // requestAudioFocus recreates the listener when it finds this null.
                focusChangeListener = null;
            }

        } catch (Exception e) {
            VoiceLogger.logVoiceStartPlay("[AudioPlayManager] release failed --> " + e.toString());
            e.printStackTrace();
        }

        if (shutdown) {
            if (sensorManager != null) {
                sensorManager.unregisterListener(this);
            }
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
                wakeLock = null;
            }

            if(executor != null) {
                executor.shutdown();
                executor = null;
            }
        }
    }


    /**
     * An exception from MediaPlayer.isPlaying, which it throws in an invalid player state, is
     * treated as not playing.
     */
    private boolean isPlaying() {
        try {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Only notifies the listener; routing, focus and the sensor stay as they are until stop or
     * release. onError also calls it once retries run out.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        Timber.tag("AudioPlayerManager").d("onCompletion");
        //播放完毕
        if (listener != null) {
            listener.onPlayComplete();
        }
    }

    /**
     * Errors 1 to 5 each queue a player release followed by a restart of the same file, and the
     * single executor runs them in that order. The sixth error reports completion instead.
     * Returning true tells MediaPlayer the error was handled, so it does not also call
     * onCompletion.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        ++retryCount;
        Timber.tag("AudioPlayerManager").e("onError what = " + what + ", extra = " + extra + ", retryCount = " + retryCount);
        if (retryCount > 5) {
            onCompletion(mp);
        } else {
            releaseAsync(false);
            startPlay(mAudioFile, true);
        }
        return true;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (!isPlaying()) {
            return;
        }
        // Only exactly 0.0 counts as near; any other reading counts as far.
        float distance = event.values[0];

        if (0.0f == distance) {
            // 距离很近，改为听筒模式 ,并设置持锁
            if (audioManager != null && audioManager.isWiredHeadsetOn()) {
                // 如果是插好了耳机 就不去改变播放模式了，合音播出。
                return;
            } else {
                setProximityState(false);
                //让屏幕暗下去
                if (wakeLock != null && !wakeLock.isHeld()) {
                    // The timed acquire keeps the screen dark for at most 60 seconds.
                    wakeLock.acquire(60 * 1000L);
                }
            }

        } else {
            //离开听筒模式，
            setProximityState(true);
            // Leaving earpiece mode releases the lock however many times it was acquired, because
            // reference counting is off.
            if (wakeLock != null) {
                wakeLock.setReferenceCounted(false);
                wakeLock.release();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        //不需要回调
    }

    /**
     * Requests transient focus on the music stream only when not already granted; a denial leaves
     * the flag false and playback still goes on.
     */
    public void requestAudioFocus() {
        //申请音频焦点
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        if (focusChangeListener == null) {
            initFocusListener();
        }
        if(!audioFocusGranted) {
            if (audioManager != null && audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                audioFocusGranted = true;
            }
        }
    }

    /**
     * Acts only while focus is held, so repeated calls from stop and release do nothing.
     */
    public void abandonAudioFocus() {
        //释放音频焦点
        if (audioFocusGranted && audioManager != null) {
            audioManager.abandonAudioFocus(focusChangeListener);
            audioFocusGranted = false;
        }
    }
}
