/*
 * Keeps four append-only caches of JSON records in one shared instance, one cache for each pair of
 * record type (free time or coin) and tab (index 0 for gained, any other index for consumed).
 * Callers route by recordType and tabIndex: updateRecordsList appends a fetched page, setNextPage
 * advances that pair's page counter, setPageOver marks the pair finished, and getRecordList and
 * isPageOver read the state back. A recordType other than the two GameConst values changes
 * nothing, reads as finished and yields a null list. clear and clearCoinGet reset contents,
 * counters and flags.
 */
package com.elderex.p6cloudgame.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elderex.p6cloudgame.GameConst;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/** 游戏记录列表装载 */
@Data
public class RecordListModel {
    /**
     * Created eagerly when the class loads, so every getInstance call returns this same object and
     * all callers share its lists and counters.
     */
    private static RecordListModel instance = new RecordListModel();

    // 免费时长获得记录
    private List<JSONObject> freeTimeGetList = null;

    // 免费时长消耗记录
    private List<JSONObject> freeTimeConsumeList = null;

    // 金币获得记录
    private List<JSONObject> coinGetList = null;

    // 金币消耗记录
    private List<JSONObject> coinConsumeList = null;

    // 当前页码
    private int freeTimeGetPage = 0;
    /**
     * Counters change only through setNextPage, which adds one, and the clear methods, which reset
     * them to 0; outside code reads them through the Lombok-generated getters.
     */
    private int freeTimeConsumePage = 0;
    private int coinGetPage = 0;
    private int coinConsumePage = 0;

    // 列表是否到底
    private boolean freeTimeGetPageOver = false;
    /**
     * A finished flag stays false until setPageOver sets it or a clear method resets it; the
     * append methods never change it.
     */
    private boolean freeTimeConsumePageOver = false;
    private boolean coinGetPageOver = false;
    private boolean coinConsumePageOver = false;

    public static RecordListModel getInstance() {
        return instance;
    }

    /** 清空所有数据 */
    public void clear() {
        // Lists that are still null because no page has arrived are skipped. Existing lists are
        // emptied in place rather than replaced, so a caller still holding a list from
        // getRecordList sees it become empty.
        if (freeTimeGetList != null) {
            freeTimeGetList.clear();
        }

        if (freeTimeConsumeList != null) {
            freeTimeConsumeList.clear();
        }

        if (coinGetList != null) {
            coinGetList.clear();
        }

        if (coinConsumeList != null) {
            coinConsumeList.clear();
        }

        freeTimeGetPage = 0;
        freeTimeConsumePage = 0;
        coinGetPage = 0;
        coinConsumePage = 0;

        freeTimeGetPageOver = false;
        freeTimeConsumePageOver = false;
        coinGetPageOver = false;
        coinConsumePageOver = false;
    }

    /** 清空金币获得记录 */
    public void clearCoinGet() {
        // Resets only the coin-gained list, counter and flag; the other three sets of state are
        // left as they are.
        if (coinGetList != null) {
            coinGetList.clear();
        }

        coinGetPage = 0;
        coinGetPageOver = false;
    }

    /**
     * 更新记录列表
     *
     * @param newRecordList 新的记录列表
     * @param recordType    记录类型索引 1：免费时长记录 2：金币记录
     * @param tabIndex      页签索引 0：获得记录 1：消耗记录
     */
    public void updateRecordsList(JSONArray newRecordList, int recordType, int tabIndex) {
        // Any tabIndex other than 0, such as 1 or -1, selects the consumed list.
        if (recordType == GameConst.RECORD_TYPE_FREE_TIME) {  // 免费时长
            if (tabIndex == 0) {  // 获得记录
                updateFreeTimeGetList(newRecordList);
            } else {  // 消耗记录
                updateFreeTimeConsumeList(newRecordList);
            }
        } else if (recordType == GameConst.RECORD_TYPE_COIN) {  // 金币
            if (tabIndex == 0) {  // 获得记录
                updateCoinGetList(newRecordList);
            } else {  // 消耗记录
                updateCoinConsumeList(newRecordList);
            }
        }
    }

    /**
     * 更新免费时长获得记录
     * @param newRecordList 新的记录列表
     */
    public void updateFreeTimeGetList(JSONArray newRecordList) {
        // The list is created on the first page, so before any update getRecordList returns null
        // for this pair rather than an empty list.
        if (freeTimeGetList == null) {
            freeTimeGetList = new ArrayList<>();
        }

        // Appends after the existing entries, so pages of 10 and then 5 records give 15 entries.
        // An empty array adds nothing, and a null array throws on size().
        for (int i = 0; i < newRecordList.size(); i++) {
            freeTimeGetList.add(newRecordList.getJSONObject(i));
        }
    }

    /**
     * 更新免费时长消耗记录
     * @param newRecordList 新的记录列表
     */
    public void updateFreeTimeConsumeList(JSONArray newRecordList) {
        if (freeTimeConsumeList == null) {
            freeTimeConsumeList = new ArrayList<>();
        }

        for (int i = 0; i < newRecordList.size(); i++) {
            freeTimeConsumeList.add(newRecordList.getJSONObject(i));
        }
    }

    /**
     * 更新金币获得记录
     * @param newRecordList 新的记录列表
     */
    public void updateCoinGetList(JSONArray newRecordList) {
        if (coinGetList == null) {
            coinGetList = new ArrayList<>();
        }

        for (int i = 0; i < newRecordList.size(); i++) {
            coinGetList.add(newRecordList.getJSONObject(i));
        }
    }

    /**
     * 更新金币消耗记录
     * @param newRecordList 新的记录列表
     */
    public void updateCoinConsumeList(JSONArray newRecordList) {
        if (coinConsumeList == null) {
            coinConsumeList = new ArrayList<>();
        }

        for (int i = 0; i < newRecordList.size(); i++) {
            coinConsumeList.add(newRecordList.getJSONObject(i));
        }
    }

    /**
     * 是否已经是最后一页
     *
     * @param recordType 记录类型索引
     * @param tabIndex   页签索引
     * @return 是否已经是最后一页
     */
    public boolean isPageOver(int recordType, int tabIndex) {
        // Defaults to true, so an unknown recordType reports its list as finished.
        boolean isOver = true;

        if (recordType == GameConst.RECORD_TYPE_FREE_TIME) {  // 免费时长
            isOver = tabIndex == 0 ? freeTimeGetPageOver : freeTimeConsumePageOver;
        } else if (recordType == GameConst.RECORD_TYPE_COIN) {  // 金币
            isOver = tabIndex == 0 ? coinGetPageOver : coinConsumePageOver;
        }

        return isOver;
    }

    /**
     * 设置是否已经是最后一页
     *
     * @param isPageOver 是否已经是最后一页
     * @param recordType 记录类型索引
     * @param tabIndex   页签索引
     */
    public void setPageOver(boolean isPageOver, int recordType, int tabIndex) {
        if (recordType == GameConst.RECORD_TYPE_FREE_TIME) {  // 免费时长
            if (tabIndex == 0) {  // 获得记录
                freeTimeGetPageOver = isPageOver;
            } else {  // 消耗记录
                freeTimeConsumePageOver = isPageOver;
            }
        } else if (recordType == GameConst.RECORD_TYPE_COIN) {  // 金币
            if (tabIndex == 0) {  // 获得记录
                coinGetPageOver = isPageOver;
            } else {  // 消耗记录
                coinConsumePageOver = isPageOver;
            }
        }
    }

    /**
     * 设置下一页
     *
     * @param recordType 记录类型索引
     * @param tabIndex   页签索引
     */
    public void setNextPage(int recordType, int tabIndex) {
        // Adds one with no upper bound and no check of the finished flag; for example, two calls
        // after a clear leave freeTimeGetPage at 2.
        if (recordType == GameConst.RECORD_TYPE_FREE_TIME) {  // 免费时长
            if (tabIndex == 0) {  // 获得记录
                freeTimeGetPage++;
            } else {  // 消耗记录
                freeTimeConsumePage++;
            }
        } else if (recordType == GameConst.RECORD_TYPE_COIN) {  // 金币
            if (tabIndex == 0) {  // 获得记录
                coinGetPage++;
            } else {  // 消耗记录
                coinConsumePage++;
            }
        }
    }

    /**
     * 获取已有的的数据
     *
     * @param recordType 记录类型索引
     * @param tabIndex   页签索引
     * @return 记录列表
     */
    public List<JSONObject> getRecordList(int recordType, int tabIndex) {
        // Returns the internal list object, so changes the caller makes to it show up in this
        // model. The result is null for an unknown recordType or before the pair's first update.
        List<JSONObject> recordList = null;

        if (recordType == GameConst.RECORD_TYPE_FREE_TIME) {  // 免费时长
            recordList = tabIndex == 0 ? freeTimeGetList : freeTimeConsumeList;
        } else if (recordType == GameConst.RECORD_TYPE_COIN) {  // 金币
            recordList = tabIndex == 0 ? coinGetList : coinConsumeList;
        }

        return recordList;
    }
}
