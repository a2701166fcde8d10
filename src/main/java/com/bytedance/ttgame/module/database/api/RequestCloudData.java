/*
 * One row per configuration, filled from the server's JSON by the serialized names; the row with
 * the highest id is what RequestCloudDao reads as current. Fields without a column name keep their
 * field name as the column, and the two list fields go through ListConverters as JSON text.
 */
package com.bytedance.ttgame.module.database.api;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.bytedance.ttgame.library.luffy.db.PrimaryKeyName;
import com.bytedance.ttgame.library.luffy.db.TableName;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The cloud configuration the SDK last received: protocol links, visitor and bind rules, login
 * options, identity checks and the age gate.
 */
@Entity(tableName = "request_cloud")
@TableName("request_cloud")
public class RequestCloudData implements Serializable {
    /**
     * A fixed value, so a serialized copy is still accepted after the class changes in compatible
     * ways.
     */
    public static final long serialVersionUID = 1L;

    /**
     * Primary key: inserting a configuration whose id is already stored replaces that row, and a
     * higher id makes it the one getLast returns.
     */
    @PrimaryKeyName
    @SerializedName("id")
    @PrimaryKey
    public int id;

    @SerializedName("status")
    public int status;

    @SerializedName("logo_url")
    @ColumnInfo(name = "logo_url")
    public String logoUrl;

    @SerializedName("skin")
    public String skin;

    @SerializedName("protocol_url")
    @ColumnInfo(name = "protocol_url")
    public String protocolUrl;

    @SerializedName("policy_url")
    @ColumnInfo(name = "policy_url")
    public String policyUrl;

    @SerializedName("protocol_url_version")
    @ColumnInfo(name = "protocol_url_version")
    public String protocolUrlVersion;

    @SerializedName("policy_url_version")
    @ColumnInfo(name = "policy_url_version")
    public String policyUrlVersion;

    @SerializedName("zb_protocol_url")
    @ColumnInfo(name = "zb_protocol_url")
    public String zbProtocolUrl;

    @SerializedName("children_privacy_protection_url")
    public String children_privacy_protection_url;

    @SerializedName("authentication_url")
    public String authentication_url;

    @SerializedName("SMS_channel_id")
    public String SMS_channel_id;

    @SerializedName("little_helper")
    public String little_helper;

    /**
     * Room stores booleans as the integers 0 and 1, and a boolean missing from the JSON stays
     * false.
     */
    @SerializedName("display_visitor")
    public boolean display_visitor;

    @SerializedName("display_visitor_conf")
    public boolean display_visitor_conf;

    @SerializedName("unlimited_visitor_status")
    public boolean unlimited_visitor_status;

    @SerializedName("multi_bind_status")
    public boolean multi_bind_status;

    @SerializedName("game_net_quality_report")
    public boolean game_net_quality_report;

    @SerializedName("pass_emulator")
    public boolean pass_emulator;

    @SerializedName("pass_emulator_payment")
    public boolean pass_emulator_payment;

    @SerializedName("gate_type")
    @ColumnInfo(name = "gate_type")
    public int gateType;

    @SerializedName("age_limit")
    @ColumnInfo(name = "age_limit")
    public int ageLimit;

    @SerializedName("gate_cd")
    @ColumnInfo(name = "gate_cd")
    public int gateCD;

    @SerializedName("protocol_check")
    @ColumnInfo(name = "protocol_check")
    public boolean protocolCheck;

    @SerializedName("identity_type")
    @ColumnInfo(name = "identity_type")
    public int identityType;

    @SerializedName("identity_verify_type")
    @ColumnInfo(name = "identity_verify_type")
    public int identityVerifyType;

    @SerializedName("identity_is_can_skip")
    @ColumnInfo(name = "identity_is_can_skip")
    public boolean identityIsCanSkip;

    @SerializedName("is_can_unbind")
    @ColumnInfo(name = "is_can_unbind")
    public boolean isCanUnbind;

    @SerializedName("bind_limit")
    @ColumnInfo(name = "bind_limit")
    public int bindLimit;

    @SerializedName("one_key_conf")
    @ColumnInfo(name = "one_key_conf")
    public String oneKeyConf;

    /**
     * Written as a JSON array of numbers by ListConverters.fromList and read back by
     * toIntegerList; a null list stays null.
     */
    @SerializedName("login_list")
    @ColumnInfo(name = "login_list")
    public List<Integer> loginList;

    /**
     * Read back as strings by toStringList, so ["a.example.com"] round-trips unchanged.
     */
    @SerializedName("to_resolve_domains")
    public List<String> to_resolve_domains;

    /** Column that DatabaseHolder's migration 4 to 5 adds. */
    @ColumnInfo(name = "hide_login_way")
    public String hideLoginWay;
}
