/*
 * Shared push service that covers channel tokens: they can be read as a pair or a triple, and they
 * are saved, sent and reported per channel. It also checks whether packages and push are
 * available, reports JSON, and decompresses payload bytes to JSON or to a string. Both decompress
 * methods declare DataFormatException and IOException, so callers must handle malformed or
 * unreadable data.
 */
package com.bytedance.push.interfaze;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.util.Pair;

import com.bytedance.push.PushComponent;
import com.bytedance.push.third.ThirdPartyCallback;
import com.ss.android.push.Triple;
import com.ss.android.pushmanager.PushProcessUtils;

import java.io.IOException;
import java.util.zip.DataFormatException;

import org.json.JSONObject;

public interface PushCommonService extends PushComponent {
    String SS_PUSH = "ss_push";
    /**
     * Interface fields are static and final. PushProcessUtils.getProcessName() therefore runs
     * once, when the interface is initialized, and its value stays fixed for the rest of the
     * process.
     */
    String PROCESS_NAME = PushProcessUtils.getProcessName();
    String PUSH_TOKEN_SENT = "push_token_sent";

    Pair<String, String> getTokenPair(int pushChannel);

    void bindService(Service service);

    void sendToken(Context context, int pushChannel, String from);

    void saveToken(int pushChannel, String deviceId, String token);

    boolean isActivityVisible(Activity activity);

    boolean isPackageEnabled(String packageName);

    void reportJson(Context context, String tag, JSONObject object);

    String getChannelName(Context context, int pushChannel);

    String getVersion();

    boolean isPushAvailable(Context context);

    void reportThirdParty(Context context, String name, int pushChannel, String from);

    String getToken();

    JSONObject decompressToJson(byte[] data, boolean isSinglePackage) throws DataFormatException, IOException;

    String decompressToString(int compressType, byte[] data, boolean isSinglePackage) throws DataFormatException, IOException;

    Triple<String, String, String> getTokenTriple();

    void registerThirdParty(Context context, ThirdPartyCallback callback);

    boolean isEnabledFor(Context context, String packageName);
}
