/*
 * Runs a pay through the cloud-game channel with a fake container. The SDK config selects the
 * channel and the packet key, the package manager learns that a service answers the container's
 * message intent, and binding to that service returns Container. After login, the order from
 * PayServiceTest's pay server goes to Container. Container decrypts the pay packet, keeps it in
 * payPacket, and replies with an encrypted unpaid callback. The test then checks the packet's
 * product and order and the failure the game receives. Packets in both directions use
 * AES/ECB/PKCS5Padding under KEY, carried as Base64.
 */
package com.bytedance.ttgame.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.util.Base64;

import com.bytedance.cloudplay.bytemsgsdk.protocol.ByteMsgInterface;
import com.bytedance.cloudplay.bytemsgsdk.protocol.ConnectInterface;
import com.bytedance.cloudplay.bytemsgsdk.protocol.ILockInterface;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.TestGame;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * Job 4 in a cloud-game container (own sandbox: the SDK starts on the cloud channel). The channel
 * and the packet key are the game's config (set here); the container's message service is a bound
 * service of this test, which gives the open info and answers the pay packet unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestGame.App.class, instrumentedPackages = "com.bytedance.ttgame.module.cloudgame")
public class CloudGamePayTest {
    /**
     * Sixteen UTF-8 bytes make a 128-bit AES key. The same bytes go into the SDK config as Base64,
     * so the game and Container share one key.
     */
    private static final byte[] KEY = "cloud-test-key-1".getBytes(StandardCharsets.UTF_8);
    /**
     * Set on the binder's thread inside Container.answer and read by the test after the pay
     * outcome, hence volatile.
     */
    private volatile JSONObject payPacket;

    @BeforeClass
    public static void startServer() throws Exception {
        // Reuses PayServiceTest's server once per class, together with the orderAnswer it serves.
        PayServiceTest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        PayServiceTest.stopServer();
    }

    /**
     * The order made at the pay server goes to the container as the encrypted pay packet (cmd 1);
     * the container answers it unpaid (cmd 101) and the game hears the failure (-398000).
     */
    @Test
    public void orderGoesToTheContainerWhichAnswersUnpaid() throws Exception {
        Map<String, Object> config = new HashMap<>();
        config.put("launch_activity", TestGame.LaunchActivity.class.getCanonicalName());
        config.put("main_activity", TestGame.LaunchActivity.class.getCanonicalName());
        config.put("channel", "operation_dywd_1870");
        config.put("pay_channel", "");
        // NO_WRAP keeps line breaks out of the Base64 key in the config value.
        config.put("cloud_game_msg_key", Base64.encodeToString(KEY, Base64.NO_WRAP));
        RocketCn.getInstance().setSDKConfig(config);
        Application app = RuntimeEnvironment.getApplication();
        // The resolve info lets the SDK find a service for this action. The bind mapping then
        // hands Container's binder to a bind of the explicit intent for that component.
        Intent intent = new Intent("com.bytedance.cloudplay.message.bytemsgsservice");
        ResolveInfo service = new ResolveInfo();
        service.serviceInfo = new ServiceInfo();
        service.serviceInfo.packageName = "cloud.container";
        service.serviceInfo.name = "cloud.container.MessageService";
        Shadows.shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, service);
        ComponentName name = new ComponentName("cloud.container", "cloud.container.MessageService");
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(intent).setComponent(name), name, new Container());

        Activity activity = PayServiceTest.startSdkAndLogIn();
        PayServiceTest.Outcome<RocketPayResult> pay = new PayServiceTest.Outcome<>();
        // Set before pay so the pay server answers with an order built for this device id, order-1
        // in the asserts, Base64-encoded into the data field.
        PayServiceTest.orderAnswer = "{\"code\":0,\"message\":\"success\",\"data\":\""
                + PayServiceTest.base64(PayServiceTest.order(RocketCn.getInstance().getDeviceID(activity))) + "\"}";
        RocketCn.getInstance().pay(activity, PayServiceTest.payInfo(), pay);
        // waitFor blocks until the failure outcome is set; success must still be null afterwards.
        RocketPayResult result = PayServiceTest.waitFor(() -> pay.failure);

        // pay_info inside the decrypted packet is itself a JSON string, and its data field holds
        // the order as Base64.
        JSONObject payInfo = new JSONObject(payPacket.getString("pay_info"));
        assertEquals("gem_60", payInfo.getString("productId"));
        String order = new String(Base64.decode(payInfo.getString("data"), Base64.DEFAULT), StandardCharsets.UTF_8);
        assertEquals("order-1", new JSONObject(order).getString("out_order_no"));
        assertEquals(-398000, result.getGsdkError().getCode());
        // The container's code -2 comes back as the extra error code beside the SDK's failure
        // code.
        assertEquals(-2, result.getGsdkError().getExtraErrorCode());
        assertEquals("order-1", result.getGameOrderId());
        assertNull(pay.success);
    }

    /**
     * In encrypt mode it takes UTF-8 text and returns Base64 with no line breaks; in decrypt mode
     * it takes Base64 and returns UTF-8 text. Each call builds its own Cipher.
     */
    private static String crypt(int mode, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        }
        return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }

    /** The container's message service: the open info on get_extra, unpaid on the pay packet. */
    private final class Container extends ConnectInterface.Stub {
        /**
         * The game's end of the channel, set in connect. answer replies through it, so nothing can
         * be answered before connect.
         */
        private ByteMsgInterface game;

        @Override
        public IBinder connect(String bindToken, String packageName, String aid, IBinder client) {
            // client is the game's binder. The returned stub is what the game sends on, and each
            // message it carries goes to answer.
            game = ByteMsgInterface.Stub.asInterface(client);
            return new ByteMsgInterface.Stub() {
                @Override
                public void sendMessage(String source, String dest, String json) {
                    try {
                        answer(new JSONObject(json));
                    } catch (Exception e) {
                        // A message that fails to parse or to be answered is rethrown as an
                        // AssertionError instead of being dropped.
                        throw new AssertionError(e);
                    }
                }

                @Override
                public void sendDescriptor(String streamId, int length, ParcelFileDescriptor fd, ILockInterface lock) {
                }

                @Override
                public void unsubscribe(String streamId, String owner) {
                }
            };
        }

        @Override
        public void disconnect(String bindToken) {
        }

        /**
         * Handles only messages of type 0. A get_extra command gets the open info; any other text
         * is parsed as a packet, and only cmd 1, the pay packet, gets a reply.
         */
        private void answer(JSONObject info) throws Exception {
            JSONObject message = info.optJSONObject("message");
            if (info.getInt("type") != 0) {
                return;
            }
            if ("get_extra".equals(message.optString("cmd"))) {
                // cloud_game_open_info is a JSON string inside extra, which is itself sent as a
                // string, so it is nested two levels deep as text.
                JSONObject open = new JSONObject().put("game_id", "g-1").put("device_platform", "android");
                JSONObject extra = new JSONObject().put("cloud_game_open_info", open.toString());
                game.sendMessage("system", "game", new JSONObject().put("cmd", "get_extra")
                        .put("text", extra.toString()).toString());
                return;
            }
            JSONObject packet = new JSONObject(message.getString("text"));
            if (packet.getInt("cmd") == 1) {
                // Kept for the test's asserts before the reply is built.
                payPacket = new JSONObject(crypt(Cipher.DECRYPT_MODE, packet.getString("data")));
                // Unpaid is code -2 with a message and a pay_info naming the pay type. It is
                // wrapped as a type 0 callback, encrypted, and sent under cmd 101.
                JSONObject unpaid = new JSONObject().put("code", -2).put("msg", "cancelled")
                        .put("pay_info", "{\"pay_type\":\"alipay\"}");
                JSONObject callback = new JSONObject().put("type", 0).put("data", unpaid.toString());
                JSONObject reply = new JSONObject().put("cmd", 101)
                        .put("data", crypt(Cipher.ENCRYPT_MODE, callback.toString()));
                // mid and time fill the envelope. The reply goes from client to game as a type 0
                // message, the same type answer accepts.
                JSONObject text = new JSONObject().put("text", reply.toString()).put("mid", "c-1").put("time", 0);
                game.sendMessage("client", "game", new JSONObject().put("type", 0).put("user_id", "container")
                        .put("message", text).toString());
            }
        }
    }
}
