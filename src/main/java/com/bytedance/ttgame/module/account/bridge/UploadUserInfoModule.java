/*
 * Forwards four role events from the game (entering the game, creating a role, levelling up and
 * exiting) to the RocketCn SDK. Each bridge method takes a JSON object passed as "cpUploadInfo"
 * and reads the current Activity from the application provider. It then turns the JSON into a
 * CpUploadInfo through createCpUploadInfo, which fills a builder one key at a time. List-valued
 * keys arrive as bracketed, comma-separated text and are split into string lists, while scalar
 * keys are copied as strings. The itemArray field is scratch space used only inside the list
 * helper, and it is set back to null after each key.
 */
package com.bytedance.ttgame.module.account.bridge;

import android.app.Activity;

import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.account.CpUploadInfo;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * Handles the bridge requests sent through the tunnel given at construction and returns nothing to
 * the caller.
 */
public class UploadUserInfoModule implements BaseModule {
    private static final String TAG = "UploadUserInfoModule";

    /**
     * Returned unchanged by getBridgeTunnel.
     */
    private String mTunnel;
    /**
     * Asked for the current Activity on every request rather than once, so each upload uses
     * whatever Activity it reports at that moment.
     */
    private IApplicationProvider mGameApplication;
    /**
     * Holds the split values of one list key while setCpUploadInfoListItem runs and is null
     * between calls.
     */
    private String[] itemArray = null;

    /**
     * Stores both arguments as given, without null checks.
     */
    public UploadUserInfoModule(String tunnel, IApplicationProvider gameApplication) {
        mTunnel = tunnel;
        mGameApplication = gameApplication;
    }

    @GBridgeMethod(
            callName = "requestEnterGameUpload")
    public void enterGameUpload(@GBridgeParam(value = "cpUploadInfo") JSONObject jsonObject) {
        SdkLog.i(TAG, "requestEnterGameUpload");
        // Any value the provider returns, null included, is passed straight to the SDK.
        Activity activity = mGameApplication.getCurrentActivity();
        RocketCn.getInstance().enterGame(activity, createCpUploadInfo(jsonObject));
    }

    @GBridgeMethod(
            callName = "requestCreateNewRoleUpload")
    public void createNewRoleGameUpload(@GBridgeParam(value = "cpUploadInfo") JSONObject jsonObject) {
        SdkLog.i(TAG, "requestCreateNewRoleUpload");
        Activity activity = mGameApplication.getCurrentActivity();
        RocketCn.getInstance().createNewRole(activity, createCpUploadInfo(jsonObject));
    }

    @GBridgeMethod(
            callName = "requestRoleLevelUp")
    public void roleLevelUpUpload(@GBridgeParam(value = "cpUploadInfo") JSONObject jsonObject) {
        SdkLog.i(TAG, "requestRoleLevelUp");
        Activity activity = mGameApplication.getCurrentActivity();
        RocketCn.getInstance().roleLevelUp(activity, createCpUploadInfo(jsonObject));
    }

    /**
     * The bridge name "requestRoleExitUp" ends up in RocketCn.roleExit, as the logged tag shows.
     */
    @GBridgeMethod(
            callName = "requestRoleExitUp")
    public void roleExitUpload(@GBridgeParam(value = "cpUploadInfo") JSONObject jsonObject) {
        SdkLog.i(TAG, "requestRoleExitUp");
        Activity activity = mGameApplication.getCurrentActivity();
        RocketCn.getInstance().roleExit(activity, createCpUploadInfo(jsonObject));
    }

    /**
     * Builds the upload record from every known key: list keys first, then scalar keys. A key
     * missing from the JSON still reaches its setter, as an empty list or an empty string. Extra
     * keys in the JSON are ignored because only the names listed here are read.
     */
    private CpUploadInfo createCpUploadInfo(JSONObject jsonObject) {

        CpUploadInfo.Builder builder = new CpUploadInfo.Builder();

        setCpUploadInfoListItem("balanceids", builder, jsonObject);
        setCpUploadInfoListItem("balancenames", builder, jsonObject);
        setCpUploadInfoListItem("balancenums", builder, jsonObject);
        setCpUploadInfoListItem("roleids", builder, jsonObject);
        setCpUploadInfoListItem("intimacys", builder, jsonObject);
        setCpUploadInfoListItem("nexusids", builder, jsonObject);
        setCpUploadInfoListItem("nexusnames", builder, jsonObject);
        setCpUploadInfoListItem("listids", builder, jsonObject);
        setCpUploadInfoListItem("listnames", builder, jsonObject);
        setCpUploadInfoListItem("nums", builder, jsonObject);
        setCpUploadInfoListItem("coins", builder, jsonObject);
        setCpUploadInfoListItem("costs", builder, jsonObject);

        setCpUploadInfoItem("type", builder, jsonObject);
        setCpUploadInfoItem("zoneid", builder, jsonObject);
        setCpUploadInfoItem("zonename", builder, jsonObject);
        setCpUploadInfoItem("roleid", builder, jsonObject);
        setCpUploadInfoItem("rolename", builder, jsonObject);
        setCpUploadInfoItem("professionid", builder, jsonObject);
        setCpUploadInfoItem("profession", builder, jsonObject);
        setCpUploadInfoItem("gender", builder, jsonObject);
        setCpUploadInfoItem("professionroleid", builder, jsonObject);
        setCpUploadInfoItem("professionrolename", builder, jsonObject);
        setCpUploadInfoItem("professionrolename", builder, jsonObject);
        setCpUploadInfoItem("rolelevel", builder, jsonObject);
        setCpUploadInfoItem("power", builder, jsonObject);
        setCpUploadInfoItem("vip", builder, jsonObject);
        setCpUploadInfoItem("balance", builder, jsonObject);
        setCpUploadInfoItem("partyid", builder, jsonObject);
        setCpUploadInfoItem("partyname", builder, jsonObject);
        setCpUploadInfoItem("partyroleid", builder, jsonObject);
        setCpUploadInfoItem("partyrolename", builder, jsonObject);
        setCpUploadInfoItem("friendlist", builder, jsonObject);
        setCpUploadInfoItem("ranking", builder, jsonObject);
        setCpUploadInfoItem("chapter", builder, jsonObject);

        // These two keys are camel case, unlike the rest, and must match the JSON exactly because
        // lookup is case-sensitive.
        setCpUploadInfoItem("serverId", builder, jsonObject);
        setCpUploadInfoItem("serverName", builder, jsonObject);

        return builder.build();
    }

    private void setCpUploadInfoListItem(String itemName, CpUploadInfo.Builder builder, JSONObject jsonObject) {
        // org.json's optString returns "" for an absent key and the text form of any other value,
        // so a JSON array arrives as text such as ["a","b"]. That text is why the brackets are
        // stripped below.
        String info = jsonObject.optString(itemName);
        // The case labels must repeat the names used in createCpUploadInfo, because a name not
        // listed here falls through to the log line and sets nothing.
        switch (itemName) {
            case "balanceids":
            case "balancenames":
            case "balancenums":
            case "roleids":
            case "intimacys":
            case "nexusids":
            case "nexusnames":
            case "listids":
            case "listnames":
            case "nums":
            case "coins":
            case "costs":
                // Strip the surrounding brackets, split on commas and drop quotes
                if (info != null && info.length() > 2) {
                    // Example: ["a","b"] becomes "a","b after trimming. Splitting gives "a" and "b",
                    // and removing the quotes leaves a and b. A single-element ["a"] yields just
                    // a, and [1,2] yields 1 and 2.
                    itemArray = info.substring(1, info.length() - 1).split(",");
                    if (itemArray != null) {
                        for (int i = 0; i < itemArray.length; ++i) {
                            // Every double quote is removed, including quotes inside a value.
                            // Commas inside a value also split it: ["a,b"] becomes "a,b", then "a
                            // and b", and finally a and b as two elements. Spaces are kept, so the
                            // text [1, 2] gives "1" and " 2".
                            itemArray[i] = itemArray[i].replaceAll("\"", "");
                        }
                    }
                } else {
                    // A value of length two or less, such as "" for a missing key or "[]", becomes
                    // an empty array. The setter therefore always gets a list, never null. Any
                    // other two-character text is also dropped this way.
                    itemArray = new String[0];
                }

                if (itemName.equals("balanceids")) {
                    // Arrays.asList gives a fixed-size list backed by itemArray. Clearing the
                    // field afterwards does not change the list, because the list keeps its own
                    // reference to the array.
                    builder.setBalanceids(Arrays.asList(itemArray));
                } else if (itemName.equals("balancenames")) {
                    builder.setBalancenames(Arrays.asList(itemArray));
                } else if (itemName.equals("balancenums")) {
                    builder.setBalancenums(Arrays.asList(itemArray));
                } else if (itemName.equals("roleids")) {
                    builder.setRoleids(Arrays.asList(itemArray));
                } else if (itemName.equals("intimacys")) {
                    builder.setIntimacys(Arrays.asList(itemArray));
                } else if (itemName.equals("nexusids")) {
                    builder.setNexusids(Arrays.asList(itemArray));
                } else if (itemName.equals("nexusnames")) {
                    builder.setNexusnames(Arrays.asList(itemArray));
                } else if (itemName.equals("listids")) {
                    builder.setListids(Arrays.asList(itemArray));
                } else if (itemName.equals("listnames")) {
                    builder.setListnames(Arrays.asList(itemArray));
                } else if (itemName.equals("nums")) {
                    builder.setNums(Arrays.asList(itemArray));
                } else if (itemName.equals("coins")) {
                    builder.setCoins(Arrays.asList(itemArray));
                } else if (itemName.equals("costs")) {
                    builder.setCosts(Arrays.asList(itemArray));
                }

                break;
            default:
                SdkLog.i(TAG, "set unkown ListItem");
                break;
        }
        // Runs for both known and unknown keys, so no split values carry over into the next call.
        itemArray = null;
    }

    /**
     * Copies one scalar key into the builder as text. A JSON number such as 12 arrives as "12",
     * and a missing key arrives as "".
     */
    private void setCpUploadInfoItem(String itemName, CpUploadInfo.Builder builder, JSONObject jsonObject) {
        String info = jsonObject.optString(itemName);
        switch (itemName) {
            case "type":
                builder.setType(info);
                break;
            case "zoneid":
                builder.setZoneid(info);
                break;
            case "zonename":
                builder.setZonename(info);
                break;
            case "roleid":
                builder.setRoleid(info);
                break;
            case "rolename":
                builder.setRolename(info);
                break;
            case "professionid":
                builder.setProfessionid(info);
                break;
            case "profession":
                builder.setProfession(info);
                break;
            case "gender":
                builder.setGender(info);
                break;
            case "professionroleid":
                builder.setProfessionroleid(info);
                break;
            case "professionrolename":
                builder.setProfessionrolename(info);
                break;
            case "rolelevel":
                builder.setRolelevel(info);
                break;
            case "power":
                builder.setPower(info);
                break;
            case "vip":
                builder.setVip(info);
                break;
            case "balance":
                builder.setBalance(info);
                break;
            case "partyid":
                builder.setPartyid(info);
                break;
            case "partyname":
                builder.setPartyname(info);
                break;
            case "partyroleid":
                builder.setPartyroleid(info);
                break;
            case "partyrolename":
                builder.setPartyrolename(info);
                break;
            case "friendlist":
                builder.setFriendlist(info);
                break;
            case "ranking":
                builder.setRanking(info);
                break;
            case "chapter":
                builder.setChapter(info);
                break;
            case "serverId":
                builder.setServerId(info);
                break;
            case "serverName":
                builder.setServerName(info);
                break;
            default:
                // Only names missing from this switch get here, so a misspelled key in
                // createCpUploadInfo shows up only as this log line.
                SdkLog.i(TAG, "set unkown Item");
                break;
        }
    }

    @Override
    public String getBridgeTunnel() {
        // Reports the tunnel name supplied to the constructor.
        return mTunnel;
    }

}
