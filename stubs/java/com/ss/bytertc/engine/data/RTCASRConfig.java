// Stand-in for the real-time voice SDK (an RTC host, outside code, not served): speech-recognition settings.
package com.ss.bytertc.engine.data;

public class RTCASRConfig {
    public enum ASRAuthorizationType {
        ASR_AUTHORIZATION_TYPE_TOKEN, ASR_AUTHORIZATION_TYPE_SIGNATURE
    }

    public final String uid;
    public final String accessToken;
    public final String secretKey;
    public final ASRAuthorizationType authorizationType;
    public final String cluster;
    public final String appId;
    public final int interval;

    public RTCASRConfig(String uid, String accessToken, String secretKey, ASRAuthorizationType authorizationType,
                        String cluster, String appId, int interval) {
        this.uid = uid;
        this.accessToken = accessToken;
        this.secretKey = secretKey;
        this.authorizationType = authorizationType;
        this.cluster = cluster;
        this.appId = appId;
        this.interval = interval;
    }
}
