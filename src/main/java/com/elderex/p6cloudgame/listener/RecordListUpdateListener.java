package com.elderex.p6cloudgame.listener;

import com.alibaba.fastjson.JSONArray;

/**
 * Both paged callbacks report the current page alongside maxPage.
 */
public interface RecordListUpdateListener {
    void update(JSONArray array, int page, int maxPage);

    void pageOver(int page, int maxPage);
}
