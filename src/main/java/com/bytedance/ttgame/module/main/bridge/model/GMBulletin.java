/*
 * Plain public-field holder that the bridge fills and sends to the game engine. It carries one
 * page of bulletins and its paging counters.
 */
package com.bytedance.ttgame.module.main.bridge.model;

import java.util.List;
import java.util.Map;

/**
 * The bulletin page sent to the game engine: paging, the request's filters, and the items.
 */
public class GMBulletin {
    public int totalPage;
    public int currentPage;
    public int pageSize;
    public Map<String, String> filters;
    public List<GMBulletinItem> bulletinItems;

    /**
     * One bulletin. With no initializers, unset text and list fields stay null and unset numbers
     * stay 0.
     */
    public static class GMBulletinItem {
        public String bID;
        public String language;
        public int scene;
        public String title;
        public String content;
        public String targetURL;
        public int priority;
        public String imageURL;
        public String encoding;
        public String buttonText;
        public long startTime;
        public long expireTime;
        public int times;
        public int frequency;
        public int stick;
        public String tab;
        public String imageInfoJson;
        public List<String> imageList;
        public String tabLabel;
        public int badgeSwitch;
        public String extra;
    }
}
