/*
 * Takes the microphone request through a denial and then a grant. The denial is fed to
 * onRequestPermissionsResult with REQUEST_AUDIO_CODE and must give response code 1, the deny toast
 * and no PCM frames. After the permission is granted on the shadow application, a new request must
 * produce frames and a success code. An oper 1 request must then end with switchAudioChannel
 * recording false.
 */
package com.elderex.p6cloudgame.activity;

import static com.elderex.p6cloudgame.AppStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.bytedance.thanos.ThanosApplication;
import com.elderex.p6cloudgame.GameConst;
import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.ShadowInstalledPackageManager;
import com.elderex.p6cloudgame.service.AudioRecordService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The game asks for the microphone: denied, the client shows its notice; granted, PCM frames reach
 * the container SDK until the game closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ThanosApplication.class, shadows = ShadowInstalledPackageManager.class,
        instrumentedPackages = "com.elderex.p6cloudgame.service.LatestUserInfoListener")
public class GameMicrophoneTest extends GameProtocolTestBase {
    @Test
    public void theMicrophoneRecordsForTheGameOnceAllowed() throws Exception {
        GameActivity game = gameRunning();
        host.fromGame(GameConst.RECEIVE_KEY_INIT_COMPLETE_REQ, bytes("{}"));

        // Denied: the game is answered with a failure, the notice shows, nothing records.
        host.fromGame(GameConst.RECEIVE_KEY_MICROPHONE_REQ, bytes("{\"oper\":0,\"scene\":0}"));
        // Calling the callback directly with a denied result drives the denial path without any
        // permission prompt.
        game.onRequestPermissionsResult(AudioRecordService.REQUEST_AUDIO_CODE,
                new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(1, lastSent(GameConst.SEND_KEY_MICROPHONE_RESP).getIntValue("code"));
        String notice = waitFor(() -> ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
        assertEquals(game.getString(R.string.text_audio_permission_deny), notice);
        // host.calls has no entry for a method never called, so null here means no frame reached
        // the game.
        assertEquals(null, host.calls.get("sendAudioPCMDataToGame"));
        // The same oper 1 request that later ends recording is sent here, so the next oper 0
        // starts from a closed microphone.
        host.fromGame(GameConst.RECEIVE_KEY_MICROPHONE_REQ, bytes("{\"oper\":1,\"scene\":0}"));

        // Granted: the recording opens and its frames go to the game; the game closes it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        host.fromGame(GameConst.RECEIVE_KEY_MICROPHONE_REQ, bytes("{\"oper\":0,\"scene\":0}"));
        short[] frame = (short[]) waitFor(() -> host.calls.get("sendAudioPCMDataToGame")).get(0);
        // The frame length is CHANNEL times 512 shorts: one channel gives 512, two give 1024.
        assertEquals(AudioRecordService.CHANNEL * 512, frame.length);
        assertEquals(GameConst.RESP_CODE_SUCCESS, lastSent(GameConst.SEND_KEY_MICROPHONE_RESP).getIntValue("code"));
        host.fromGame(GameConst.RECEIVE_KEY_MICROPHONE_REQ, bytes("{\"oper\":1,\"scene\":0}"));
        // Closing is awaited through switchAudioChannel's first recorded value, which must be
        // false.
        waitFor(() -> Boolean.FALSE.equals(host.calls.get("switchAudioChannel").get(0)) ? Boolean.TRUE : null);
    }
}
