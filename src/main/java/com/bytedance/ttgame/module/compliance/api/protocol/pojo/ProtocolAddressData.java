package com.bytedance.ttgame.module.compliance.api.protocol.pojo;

/**
 * The two protocol links the compliance module hands out: privacy policy and user agreement.
 */
public class ProtocolAddressData {

    public String privacyPolicy;
    public String userAgreementUrl;

    public ProtocolAddressData() {
    }

    public ProtocolAddressData(String privacyPolicy, String userAgreementUrl) {
        this.privacyPolicy = privacyPolicy;
        this.userAgreementUrl = userAgreementUrl;
    }

    @Override
    public String toString() {
        return "ProtocolAddressData{privacyPolicy='" + privacyPolicy + "', userAgreementUrl='" + userAgreementUrl + "'}";
    }
}
