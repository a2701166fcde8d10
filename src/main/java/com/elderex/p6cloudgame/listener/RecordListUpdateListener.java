package com.elderex.p6cloudgame.listener;

import com.alibaba.fastjson.JSONArray;

/**
 * Both paged callbacks name the list they are for: the record type (1 time, 2 coins) and the tab
 * (0 gained, 1 consumed), as RecordListService reads them.
 */
public interface RecordListUpdateListener {
    void update(JSONArray array, int recordType, int tabIndex);

    void pageOver(int recordType, int tabIndex);
}
