/*
 * Holds the remote configuration in one shared instance. It keeps maps and lists for rule titles,
 * coin and VIP card purchase options, time values, VIP card texts, an escape whitelist, common
 * texts and a limited device string. refreshConfigData passes one JSON object to a refresh method
 * per section, and each one clears its collection and refills it. saveConfigDataToLocal writes the
 * JSON and its version code to preferences, and getInstance reloads them lazily; readFromLocalFile
 * falls back to a bundled asset. versionCodeSave also serves as the "loaded" marker that
 * checkConfigReady and compareVersionCode read.
 */
package com.elderex.p6cloudgame.model;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.service.BackendService;
import com.elderex.p6cloudgame.utils.AlertDialogUtil;
import com.elderex.p6cloudgame.utils.LogUtil;
import com.elderex.p6cloudgame.utils.PostExceptionUtil;
import com.elderex.p6cloudgame.utils.StorageUtil;
import com.elderex.p6cloudgame.utils.TagUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

/**
 * 远端配置模型类
 */
public class TccModel {

    private static final String LOG_TAG = TagUtil.buildTag(TccModel.class.getSimpleName());

    public static class CoinPurchaseConfig {
        public int coins;
        public int discount;
        public String goodId;
        public String goodName;
        public int price;
    }

    public static class VipCardPurchaseConfig {
        public int days;
        public int discount;
        public int giftType;
        public String goodId;
        public String goodName;
        public int price;
    }

    public static class TextConfig {
        public int id;
        public String text;
        List<String> tags;
    }

    /**
     * Created eagerly at class load, but its collections stay empty until getInstance,
     * refreshConfigData or readFromLocalFile fills them.
     */
    private static final TccModel instance = new TccModel();

    private final String VERSION_CODE_KEY = "version_code";
    private final String CONFIG_DATA_KEY = "config_data";

    private final String RULE_TITLE_CONTENT_CONFIG_KEY = "rule_title_content_config";
    public HashMap<String, String> ruleTitleContentConfig = new HashMap<>();

    private final String COIN_PURCHASE_CONFIG_KEY = "coin_purchase_value_config";
    public LinkedList<CoinPurchaseConfig> coinPurchaseConfig = new LinkedList<>();

    private final String VIP_CARD_PURCHASE_CONFIG_KEY = "vip_card_purchase_value_config";
    public LinkedList<VipCardPurchaseConfig> vipCardPurchaseConfig = new LinkedList<>();

    private final String TIME_VALUE_CONFIG_KEY = "time_value_config";
    public HashMap<String, Integer> timeValueConfig = new HashMap<>();

    private final String VIP_CARD_TEXT_CONFIG_KEY = "vip_card_text_config";
    public HashMap<String, String> vipCardTextConfig = new HashMap<>();

    private final String ESCAPE_WHITE_LIST_KEY = "escape_white_list";
    public HashSet<String> escapeWhiteList = new HashSet<>();

    /**
     * An empty string means no configuration version has been recorded yet; volatile so that a
     * version written on one thread is seen by readers on others.
     */
    public volatile String versionCodeSave = "";

    public TccModel() {
    }

    /**
     * This check runs without a lock; loadConfigDataFromLocal is synchronized and checks again, so
     * two first callers do not both parse the stored JSON.
     */
    public static TccModel getInstance(Context context) {
        TccModel model = TccModel.instance;
        if (model.versionCodeSave.equals("")) {
            model.loadConfigDataFromLocal(context);
        }
        return model;
    }

    /**
     * The sections are refreshed in a fixed order. The first five call methods on their nested
     * value without a null check, so a missing section throws and stops every later section, while
     * earlier ones stay replaced.
     */
    public void refreshConfigData(JSONObject configData) {
        refreshRuleTitleContent(configData);
        refreshCoinPurchase(configData);
        refreshVipCardPurchase(configData);
        refreshTimeValueConfig(configData);
        refreshVipCardTextConfig(configData);
        refreshEscapeWhiteList(configData);

        refreshCommonText(configData);
        refreshDeviceModelList(configData);
    }

    private void refreshRuleTitleContent(JSONObject configData) {
        JSONObject ruleTitle = configData.getJSONObject(RULE_TITLE_CONTENT_CONFIG_KEY);
        ruleTitleContentConfig.clear();
        for (String key : ruleTitle.keySet()) {
            ruleTitleContentConfig.put(key, ruleTitle.getString(key));
        }
    }

    private void refreshCoinPurchase(JSONObject configData) {
        JSONObject data = configData.getJSONObject(COIN_PURCHASE_CONFIG_KEY);
        coinPurchaseConfig.clear();
        // Only these five slots are read, so the list keeps sort_1 to sort_5 order. A slot is
        // skipped if it is absent or its coins are 0 or less; getIntValue yields 0 for a missing
        // field. For example, if only sort_1 and sort_3 have coins, the list has two entries.
        String[] sorts = {"sort_1", "sort_2", "sort_3", "sort_4", "sort_5"};
        for (String sort : sorts) {
            JSONObject coin = data.getJSONObject(sort);
            if (coin != null && coin.getIntValue("coins") > 0) {
                CoinPurchaseConfig config = new CoinPurchaseConfig();
                config.coins = coin.getIntValue("coins");
                config.price = coin.getIntValue("price");
                config.discount = coin.getIntValue("discount");
                config.goodId = coin.getString("goodId");
                config.goodName = coin.getString("goodName");
                coinPurchaseConfig.add(config);
            }
        }
    }

    private void refreshVipCardPurchase(JSONObject configData) {
        JSONObject data = configData.getJSONObject(VIP_CARD_PURCHASE_CONFIG_KEY);
        vipCardPurchaseConfig.clear();
        // The same five-slot rule as coin options, except the filter is days greater than 0. An
        // entry with days 0 is dropped even if it has a price.
        String[] sorts = {"sort_1", "sort_2", "sort_3", "sort_4", "sort_5"};
        for (String sort : sorts) {
            JSONObject vip = data.getJSONObject(sort);
            if (vip != null && vip.getIntValue("days") > 0) {
                VipCardPurchaseConfig config = new VipCardPurchaseConfig();
                config.days = vip.getIntValue("days");
                config.price = vip.getIntValue("price");
                config.discount = vip.getIntValue("discount");
                config.goodId = vip.getString("goodId");
                config.goodName = vip.getString("goodName");
                config.giftType = vip.getIntValue("giftType");
                vipCardPurchaseConfig.add(config);
            }
        }
    }

    private void refreshTimeValueConfig(JSONObject configData) {
        JSONObject data = configData.getJSONObject(TIME_VALUE_CONFIG_KEY);
        timeValueConfig.clear();
        // getIntValue turns a missing or null value into 0, so every key in the section gets an
        // Integer.
        for (String key : data.keySet()) {
            timeValueConfig.put(key, data.getIntValue(key));
        }
    }

    private void refreshVipCardTextConfig(JSONObject configData) {
        JSONObject data = configData.getJSONObject(VIP_CARD_TEXT_CONFIG_KEY);
        vipCardTextConfig.clear();
        for (String key : data.keySet()) {
            vipCardTextConfig.put(key, data.getString(key));
        }
    }

    private void refreshEscapeWhiteList(JSONObject configData) {
        String deviceList = configData.getString(ESCAPE_WHITE_LIST_KEY);
        escapeWhiteList.clear();
        // Null or empty leaves the set empty. Otherwise "A, B ,C" becomes {"A","B","C"} after
        // strip, while "A,,B" also adds an empty entry.
        if (deviceList == null || deviceList.equals("")) {
            return;
        }
        for (String device : deviceList.split(",")) {
            escapeWhiteList.add(device.strip());
        }
    }

    // 以下是共用文案配置
    private final String COMMON_TEXT_CONFIG_KEY = "common_text_config";
    private HashMap<Integer, TextConfig> commonTextConfig = new HashMap<>();

    private final String P6_LIMIT_DEVICE_LIST_KEY = "android_phone_ban_device";
    private String p6LimitedDeviceList = "";

    /**
     * 共用文案配置更新
     */
    private void refreshCommonText(JSONObject configData) {
        JSONObject textList = configData.getJSONObject(COMMON_TEXT_CONFIG_KEY);
        commonTextConfig.clear();
        // Unlike the sections above, a missing common text object just leaves the map empty. When
        // the object is present, its "texts" array must be present too.
        if (textList != null) {
            JSONArray texts = textList.getJSONArray("texts");
            for (int i = 0; i < texts.size(); ++i) {
                JSONObject textInfo = texts.getJSONObject(i);

                TextConfig textConfig = new TextConfig();
                textConfig.id = textInfo.getIntValue("id");
                textConfig.text = textInfo.getString("text");
                // Tags arrive as a JSON array string inside each entry and are parsed into a
                // String list.
                textConfig.tags = JSONArray.parseArray(textInfo.getString("tags"), String.class);

                // Entries are keyed by id, so a later entry with a duplicate id replaces the
                // earlier one.
                commonTextConfig.put(textConfig.id, textConfig);
            }
        }
    }

    private void refreshDeviceModelList(JSONObject configData) {
        String deviceList = configData.getString(P6_LIMIT_DEVICE_LIST_KEY);
        // A missing key keeps the previous value rather than clearing it, unlike every other
        // section.
        if (deviceList != null) {
            this.p6LimitedDeviceList = deviceList;
        }
    }

    /**
     * Only records the version and persists the raw JSON; the in-memory collections must be
     * refreshed separately, as readFromLocalFile does before calling this.
     */
    public void saveConfigDataToLocal(Context context, JSONObject configData, String versionCode) {
        this.versionCodeSave = versionCode;
        LogUtil.i(LOG_TAG, "save config version:" + versionCodeSave);
        StorageUtil.savePreferenceStringWithoutAccount(context, VERSION_CODE_KEY, versionCode);
        StorageUtil.savePreferenceStringWithoutAccount(context, CONFIG_DATA_KEY, configData.toString());
    }

    /**
     * The finally block copies the stored version even when the stored JSON is empty or parsing
     * throws. So versionCodeSave marks that a load was attempted for that version, not that the
     * data was applied.
     */
    private synchronized void loadConfigDataFromLocal(Context context) {
        if (!versionCodeSave.equals("")) return;
        String versionCode = StorageUtil.getPreferenceStringWithoutAccount(context, VERSION_CODE_KEY, "");
        try {
            String configString = StorageUtil.getPreferenceStringWithoutAccount(context, CONFIG_DATA_KEY, "");
            if (versionCode.equals("") || configString.equals("")) return;
            JSONObject configData = JSONObject.parseObject(configString);
            refreshConfigData(configData);
        } finally {
            this.versionCodeSave = versionCode;
        }
    }

    /**
     * Fills versionCodeSave from preferences without loading any data. Any mismatch with
     * curVersionCode, including an empty stored version against a non-empty current one, triggers
     * a backend config query.
     */
    public void compareVersionCode(Context context, String curVersionCode) {
        if (versionCodeSave.isEmpty()) {
            versionCodeSave = StorageUtil.getPreferenceStringWithoutAccount(context, VERSION_CODE_KEY, "");
        }
        // 仅考虑不相等的情况，如果查询失败不处理
        if (!versionCodeSave.equals(curVersionCode)) {
            BackendService.queryConfig(context, null);
        }
    }

    /**
     * Returns false right away; the exit dialog is posted to the UI thread and appears after this
     * method has returned.
     */
    public boolean checkConfigReady(Activity activity) {
        if (this.versionCodeSave.equals("")) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialogUtil.showExitGameAlter(activity, R.string.text_title_remind, R.string.text_config_error);
                }
            });
            return false;
        }
        return true;
    }

    /**
     * VIP options are searched before coin options, so a goodId in both lists returns the VIP
     * name; an unknown id returns "".
     */
    public String getGoodName(Context context, String goodId) {
        for (VipCardPurchaseConfig config : vipCardPurchaseConfig) {
            if (config.goodId.equals(goodId)) {
                return config.goodName;
            }
        }
        for (CoinPurchaseConfig config : coinPurchaseConfig) {
            if (config.goodId.equals(goodId)) {
                return config.goodName;
            }
        }
        return "";
    }

    /**
     * Runs only while no version is recorded. The asset must hold an object with "data" (the
     * config sections) and "version_code". Saving afterwards sets versionCodeSave, so later calls
     * do nothing.
     */
    public void readFromLocalFile(Context context) {
        if (this.versionCodeSave.isEmpty()) {
            try {
                InputStream inputStream = context.getResources().getAssets().open("cloud_config_online.json");
                int size = inputStream.available();
                byte[] buffer = new byte[size];
                inputStream.read(buffer);
                inputStream.close();
                String textFileContent = new String(buffer, "UTF-8");
                JSONObject configData = JSONObject.parseObject(textFileContent);
                JSONObject data = configData.getJSONObject("data");
                refreshConfigData(data);
                saveConfigDataToLocal(context, data, configData.getString("version_code"));
            } catch (IOException e) {
                e.printStackTrace();
                LogUtil.e(LOG_TAG, "local config file not exist." + e.getMessage());
                PostExceptionUtil.postException(context, "readConfigFromLocalFile",
                        e.getMessage(), e, "ClientException");
            }
        }
    }

    /**
     * Returns null when no entry has this id.
     */
    public TextConfig getCommonText(int textId) {
        return commonTextConfig.get(textId);
    }

    /**
     * 获取配置的文案，无配置则使用预置文案
     */
    public String getCommonText(int textId, String defaultText) {
        TextConfig textConfig = commonTextConfig.get(textId);
        if (textConfig == null) return defaultText;
        return textConfig.text;
    }

    /**
     * Returns the string as received, or "" until a config has supplied the key.
     */
    public String getDeviceModelList() {
        return this.p6LimitedDeviceList;
    }

}
