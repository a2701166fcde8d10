/*
 * Converts a paged notice query response into a GMBulletin: page counters are copied, the query
 * parameters become a filter map with renamed keys, and each notice becomes a GMBulletinItem with
 * its fields copied one to one. convert drives the work and calls convertParamToMap only once the
 * response is known to be non-null.
 */
package com.bytedance.ttgame.module.main.bridge.mapper;

import com.bytedance.ttgame.module.main.bridge.model.GMBulletin;
import com.bytedance.ttgame.module.notice.api.Notice;
import com.bytedance.ttgame.module.notice.api.ResponseData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Mapper to transform tt notice info to gm bulletin
 */
public class GMBulletinMapper {

    public static ChangeQuickRedirect changeQuickRedirect;

    private GMBulletinMapper() {

    }

    /**
     * A null responseData yields a fresh GMBulletin with nothing filled in. Otherwise params must
     * be non-null, since convertParamToMap calls methods on it directly.
     */
    @SuppressWarnings("WeakerAccess")
    public static GMBulletin convert(ResponseData responseData, JSONObject params) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{responseData, params}, null, changeQuickRedirect, true, "eb3ca9698808cb95e45012adfcfdb3c1");
        if (proxy != null) {
            return (GMBulletin) proxy.result;
        }
        GMBulletin bulletin = new GMBulletin();

        if (responseData == null) {
            return bulletin;
        }

        bulletin.totalPage = responseData.getTotalPage();
        bulletin.currentPage = responseData.getCurrentPage();
        bulletin.pageSize  = responseData.getPageSize();
        bulletin.filters = convertParamToMap(params);
        List<Notice> notices = responseData.getData();
        List<GMBulletin.GMBulletinItem> itemList = new ArrayList<>();

        // A null or empty notice list still leaves bulletinItems as an empty list, never null.
        // Null entries are skipped, so the item count can be lower than the notice count.
        if (notices != null && !notices.isEmpty()) {
            for (Notice notice : notices) {
                if (notice == null) {
                    continue;
                }

                GMBulletin.GMBulletinItem item = new GMBulletin.GMBulletinItem();
                item.bID = notice.getAnnouncementId();
                item.language = notice.getLanguage();
                item.scene = notice.getScene();
                item.title = notice.getTitle();
                item.content = notice.getContent();
                item.targetURL = notice.getTargetUrl();
                item.priority = notice.getPriority();
                item.imageURL = notice.getImage();
                item.encoding = notice.getEncoding();
                item.buttonText = notice.getButtonText();
                item.startTime = notice.getStartTime();
                item.expireTime = notice.getExpireTime();
                item.times = notice.getTimes();
                item.frequency = notice.getFrequency();
                item.stick = notice.getStick();
                item.tab = notice.getTab();
                item.imageInfoJson = notice.getImageInfoJson();
                item.imageList = notice.getImageList();
                item.tabLabel = notice.getTabLabel();
                item.badgeSwitch = notice.getBadgeSwitch();
                item.extra = notice.getExtra();

                itemList.add(item);
            }
        }
        bulletin.bulletinItems = itemList;

        return bulletin;
    }

    /**
     * Missing keys do not fail: optString gives an empty string and optInt gives 0, so all eight
     * keys are always present. For example, {"serverId":"12","scene":3} maps to server_id "12",
     * scene "3" and "" for the other six keys.
     */
    private static Map<String, String> convertParamToMap(JSONObject params) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params}, null, changeQuickRedirect, true, "504454fe6f8eaa55c1690f22cf3e7bf8");
        if (proxy != null) {
            return (Map<String, String>) proxy.result;
        }
        Map<String, String> filterMap = new HashMap<>();
        filterMap.put("server_id", params.optString("serverId"));
        filterMap.put("game_language", params.optString("language"));
        filterMap.put("game_region", params.optString("region"));
        // scene is read as an int and written back as its decimal string, so a missing or
        // non-numeric scene becomes "0".
        filterMap.put("scene", String.valueOf(params.optInt("scene")));
        filterMap.put("sdk_open_id", params.optString("openId"));
        // zoneId keeps its camelCase key, unlike the snake_case keys around it.
        filterMap.put("zoneId", params.optString("zoneId"));
        filterMap.put("role_id", params.optString("roleId"));
        filterMap.put("extra_info", params.optString("extraInfo"));

        return filterMap;
    }

}
