/*
 * Plays one local audio file at a time through a lazily created shared instance that owns a single
 * MediaPlayer. initVoiceMsg stores the listener that playOneMsg later reports to with onStart,
 * onComplete or onError. Each playOneMsg stops and releases any current player, then builds,
 * prepares and starts a new one. stopPlayVoiceMsg tears the player down and clears the field, so
 * the next playOneMsg call starts from a fresh player.
 */
package com.lannorio.newvoice;

import android.content.Context;
import android.media.MediaPlayer;

import com.lannorio.Logger.Logger;
import com.lannorio.android.OasisApplication;

import java.io.File;
import java.io.IOException;

public class OasisPlayAudio {

    //所有语音的播放都必须从这里发出
    private static OasisPlayAudio instance;

    /**
     * Non-null only while a clip is loaded; stopPlayVoiceMsg and the IOException path set it back
     * to null.
     */
    private MediaPlayer mediaPlayer;
    private PlayAudioListener listener;

    public static OasisPlayAudio getInstance(){
        if(instance == null){
            instance = new OasisPlayAudio();
        }

        assert (instance != null);
        return instance;
    }

    /**
     * Replaces any earlier listener; events raised before this call are dropped because every
     * callback is guarded by a null check.
     */
    public void initVoiceMsg(PlayAudioListener listener){
        this.listener = listener;
        Context context = OasisApplication.getApplicationContext();

    }


    public void playOneMsg(final String path){
        Logger.i("OasisPlayAudio","playOneMsg:"+path);
        File pathFile = new File(path);
        boolean find = pathFile.exists();
        // A missing file is reported as "file not found" and the method returns before stopping,
        // so any clip already playing keeps playing.
        if(!find) {
            if(listener != null)
                listener.onError("file not found");
            return;
        }

        try {
            // Releasing the current player first keeps one clip playing at a time and leaves
            // mediaPlayer null for the new one.
            stopPlayVoiceMsg();
            if(mediaPlayer == null){
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepare();
                // Registered before start so the end of even a very short clip is reported through
                // onComplete with this path.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        if(listener != null)
                            listener.onComplete(path);
                    }
                });
                mediaPlayer.start();
                if(listener != null)
                    listener.onStart(path);

            }else{
                if(listener != null)
                    listener.onError("play failed");
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The half-built player is released and cleared so the next call does not find a stale
            // instance.
            if(mediaPlayer != null){
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if(listener != null)
                listener.onError("play exception");
        }
    }

    public void playMultiMsg(String audios){

    }


    public void stopPlayVoiceMsg(){
        Logger.i("OasisPlayAudio","stopPayVoiceMsg");
        if (mediaPlayer != null) {
                if(mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                // Reset before release, then cleared to null so playOneMsg creates a new player
                // next time.
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
        }
    }

}
