/*
 * Checks the key exchange between game and client. A request that is not a JSON key gets no
 * response and leaves SecurityUtil not ready. A 2048-bit RSA public key, sent as base64 of its
 * encoded form, gets back a key encrypted under it. The game's code 0 response then makes
 * SecurityUtil ready. From then on an ARC4-encrypted clipboard request is obeyed and its answer
 * decrypts with the same key, while a plaintext request changes nothing and gets no answer.
 */
package com.elderex.p6cloudgame.activity;

import static com.elderex.p6cloudgame.AppStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.bytedance.thanos.ThanosApplication;
import com.elderex.p6cloudgame.GameConst;
import com.elderex.p6cloudgame.ShadowInstalledPackageManager;
import com.elderex.p6cloudgame.utils.SecurityUtil;
import com.elderex.p6cloudgame.utils.SystemUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The key exchange: the game's RSA key carries the client's ARC4 key back; after the game takes it
 * both sides' messages go encrypted. A request without a key, and a message not under the key, are
 * refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ThanosApplication.class, shadows = ShadowInstalledPackageManager.class,
        instrumentedPackages = "com.elderex.p6cloudgame.service.LoadingCloseRunnable")
public class GameSecurityKeyTest extends GameProtocolTestBase {
    @Test
    public void messagesGoUnderTheExchangedKey() throws Exception {
        GameActivity game = gameRunning();
        host.fromGame(GameConst.RECEIVE_KEY_INIT_COMPLETE_REQ, bytes("{}"));

        // Plain text that is not JSON must be refused: no answer under the response key, and
        // encryption not armed.
        host.fromGame(GameConst.RECEIVE_KEY_SECURITY_KEY_REQ, bytes("no key"));
        assertTrue(host.sent(GameConst.SEND_KEY_SECURITY_KEY_RESP).isEmpty());
        assertFalse(SecurityUtil.hasReady());

        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // 2048 bits gives a 256-byte modulus, so PKCS#1 padding leaves room for up to 256 - 11 =
        // 245 bytes of key.
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        host.fromGame(GameConst.RECEIVE_KEY_SECURITY_KEY_REQ, bytes("{\"publicKey\":\""
                + Base64.getEncoder().encodeToString(pair.getPublic().getEncoded()) + "\"}"));
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        // The key field is base64 of RSA ciphertext. Decrypting it with the private key yields the
        // raw ARC4 key bytes used below.
        byte[] key = rsa.doFinal(Base64.getDecoder().decode(lastSent(GameConst.SEND_KEY_SECURITY_KEY_RESP).getString("key")));
        // The game's code 0 acknowledgement is the step the ready check waits on.
        host.fromGame(GameConst.RECEIVE_KEY_SECURITY_KEY_RESP, bytes("{\"code\":0}"));
        assertTrue(SecurityUtil.hasReady());

        // The game's encrypted request is read; the client's answer decrypts on the game's side.
        host.fromGame(GameConst.RECEIVE_KEY_CLIPBOARD_CONTENT_REQ, arc4(Cipher.ENCRYPT_MODE, key,
                bytes("{\"clipType\":\"text\",\"content\":\"sealed\"}")));
        waitFor(() -> "sealed".equals(SystemUtil.getClipboardContent(game)) ? Boolean.TRUE : null);
        List<byte[]> answers = host.sent(GameConst.SEND_KEY_CLIPBOARD_CONTENT_RESP);
        // arc4 starts a fresh keystream for each message, so this decryption succeeds only if the
        // client also starts afresh for its answer.
        byte[] answer = arc4(Cipher.DECRYPT_MODE, key, answers.get(answers.size() - 1));
        assertEquals("sealed", JSON.parseObject(new String(answer, StandardCharsets.UTF_8)).getString("message"));

        // A message not under the key is refused.
        host.fromGame(GameConst.RECEIVE_KEY_CLIPBOARD_CONTENT_REQ, bytes("{\"clipType\":\"text\",\"content\":\"plain\"}"));
        // waitFor returns at once here, so it only yields a turn before the checks. The plaintext
        // request must leave both the clipboard and the answer count unchanged.
        waitFor(() -> Boolean.TRUE);
        assertEquals("sealed", SystemUtil.getClipboardContent(game));
        assertEquals(answers.size(), host.sent(GameConst.SEND_KEY_CLIPBOARD_CONTENT_RESP).size());
    }

    /**
     * Runs a fresh ARCFOUR cipher over the whole message. As a stream cipher it encrypts and
     * decrypts by the same operation, so mode only serves Cipher.init.
     */
    private static byte[] arc4(int mode, byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("ARCFOUR");
        cipher.init(mode, new SecretKeySpec(key, "ARCFOUR"));
        return cipher.doFinal(data);
    }
}
