package com.bytedance.ttgame.sdk.module.account.pojo;

/**
 * Where the user agreement and privacy policy are, and their versions.
 */
public class ProtocolAddressData {
    public String userAgreementUrl;
    public String privacyPolicy;
    public String protocolUrlVersion;
    public String policyUrlVersion;
}
