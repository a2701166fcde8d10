/*
 * Client-side message helper that installs a DES key and an AES key into an AudioEncoder at
 * construction, then encrypts and decrypts messages through that encoder. It also builds three
 * random hex strings from digests of the process id, the time, a SecureRandom value and a suffix.
 * Finally it registers itself with native code through NativeDataHelp. updateMsgSecretKey later
 * swaps only the AES key.
 */
package com.ss.cgpa;

import android.os.Process;
import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.SecureRandom;

public class DataClientHelp extends BaseDataHelp {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String debugTag;
    /**
     * Hex-encoded initial keys, decoded by AudioEncoder.decodeHexString and installed by the
     * constructor.
     */
    private String initAesSecretKey = AudioEncoder.decodeHexString("b79ba8775aac87fbf846f452852d7b1c");
    private String initDesSecretKey = AudioEncoder.decodeHexString("efe8bbe8a9e8e9fa");
    private String randomKey;
    /**
     * Ends as the hex digest of a separate random hex string.
     */
    private String randomSession;
    private String randomStr;
    private String selfPkgName;
    private AudioEncoder digestUtils;

    public DataClientHelp(String selfPkgName) {
        this.debugTag = DataClientHelp.class.getName();
        this.selfPkgName = selfPkgName;
        this.digestUtils = new AudioEncoder();
        // Keys are installed before anything can encrypt or decrypt, DES first, then AES.
        setDesSecretKey(this.initDesSecretKey);
        setAesSecretKey(this.initAesSecretKey);
        this.randomStr = getRandomSha256("s");
        this.randomKey = getRandomSha256("k");
        // A second draw with suffix "s" differs from randomStr because its time and SecureRandom
        // value differ.
        String randomSha256 = getRandomSha256("s");
        this.randomSession = randomSha256;
        this.randomSession = this.digestUtils.digestHex(randomSha256);
        // Registration comes last, once every field is set.
        this.nativeDataHelp.setDataClientHelp(this);
    }

    private String getEncryptRandomKey() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8bb5151b147e7b863b7dddd1c92ffcca");
        // Flag 0 is Base64.DEFAULT, whose output wraps lines and ends with a newline.
        return proxy != null ? (String) proxy.result : Base64.encodeToString(this.digestUtils.digest(this.randomKey.getBytes()), 0);
    }

    private String getEncryptRandomStr() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8043e6d58d42f0bd93154accc0294369");
        // Unlike getEncryptRandomKey, this encrypts randomStr with randomKey's bytes as the AES128
        // key rather than digesting it.
        return proxy != null ? (String) proxy.result : Base64.encodeToString(this.digestUtils.encrypt(this.randomStr.getBytes(), AudioEncoder.KeyMode.AES128, this.randomKey.getBytes()), 0);
    }

    private String getRandomKey() {
        return this.randomKey;
    }

    private String getRandomSession() {
        return this.randomSession;
    }

    private String getRandomStr() {
        return this.randomStr;
    }

    @Override // com.ss.cgpa.BaseDataHelp
    public byte[] decryptMsg(byte[] data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "fa8425b390237d16808e31b3e1245580");
        return proxy != null ? (byte[]) proxy.result : this.digestUtils.decrypt(data);
    }

    @Override // com.ss.cgpa.BaseDataHelp
    public byte[] encryptMsg(byte[] data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "6ad49e82f47169c7b291b95950bae163");
        return proxy != null ? (byte[]) proxy.result : this.digestUtils.encrypt(data);
    }

    protected String getRandomSha256(String suffix) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{suffix}, this, changeQuickRedirect, false, "8b1513a51f755d94a63b826d0b974018");
        if (proxy != null) {
            return (String) proxy.result;
        }
        // Example: pid 1234, time 1000 and random value 42 with suffix "k" give the seed
        // "1234|1000_42_k".
        String seed = Process.myPid() + "|" + System.currentTimeMillis() + "_" + new SecureRandom().nextLong() + "_" + suffix;
        // getBytes uses the platform default charset, as do the key setters.
        return this.digestUtils.digestHex(seed.getBytes());
    }

    public String getSelfPkgName() {
        return this.selfPkgName;
    }

    public void setAesSecretKey(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, "f053e29fb9ea4101c483dac53c0bbaa3") != null) {
            return;
        }
        // The key string's bytes are used directly as the AES128 key.
        this.digestUtils.setKey(AudioEncoder.KeyMode.AES128, key.getBytes());
    }

    @Override // com.ss.cgpa.BaseDataHelp
    protected void setDebugTag(String debugTag) {
        if (PatchProxy.proxy(new Object[]{debugTag}, this, changeQuickRedirect, false, "387eaecbd6c1331bba870b7d96d3929e") != null) {
            return;
        }
        super.setDebugTag(debugTag);
        // Updates both the base class tag and this class's own copy so they stay in step.
        this.debugTag = debugTag;
    }

    public void setDesSecretKey(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, "bc6cc0cf36ab812d91b2ff1cc99cc049") != null) {
            return;
        }
        this.digestUtils.setKey(AudioEncoder.KeyAlgo.DES56, key.getBytes());
    }

    public void updateMsgSecretKey(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, "037c7fe8f313066dcdc95aaa1cd15b4f") != null) {
            return;
        }
        // Only the AES key changes; the DES key set at construction stays.
        setAesSecretKey(key);
    }
}
