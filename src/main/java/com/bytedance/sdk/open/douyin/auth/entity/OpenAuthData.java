/*
 * Holds the auth data Gson reads from a JSON object: client identity and icons, normal and
 * sensitive scope lists with a map of scope descriptions, a default agreement, and boolean flags
 * about registration, SMS skipping and the kinds of scope requested.
 */
package com.bytedance.sdk.open.douyin.auth.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class OpenAuthData {
    @SerializedName("client_key")
    public String clientKey;

    @SerializedName("client_type")
    public int clientType;

    @SerializedName("client_name")
    public String clientName;

    @SerializedName("client_icon")
    public String clientIcon;

    @SerializedName("aweme_icon")
    public String awemeIcon;

    /**
     * Keyed by scope string with description text as the value, read from the scope_description
     * JSON object.
     */
    @SerializedName("scope_description")
    public Map<String, String> scopeDescriptions;

    @SerializedName("normal_scopes")
    public List<String> normalScopes;

    @SerializedName("sensitive_scopes")
    public List<String> sensitiveScopes;

    @SerializedName("default_protocol_text")
    public AgreementModel defaultAgreementModel;


    @SerializedName("can_register")
    public boolean canRegister;

    @SerializedName("has_registered")
    public boolean hasRegistered;

    @SerializedName("can_skip_sms_auth")
    public boolean canSkipSmsAuth;


    /**
     * Defaults to false, so a response that omits this key reads as having no invalid scopes.
     */
    @SerializedName("contains_invalid_scope")
    public boolean containInvalidScopes=false;


    @SerializedName("contains_real_name_scope")
    public boolean containRealNameScope=false;

}
