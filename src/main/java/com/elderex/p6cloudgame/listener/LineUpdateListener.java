package com.elderex.p6cloudgame.listener;

import com.alibaba.fastjson.JSONObject;

/**
 * Interface fields are implicitly public static final, so errorCount is a shared constant that
 * stays 0 for every implementer, not per-listener state.
 */
public interface LineUpdateListener {

    /**
     * select end line
     *
     * @param obj end line info
     */
    void onEndLine(JSONObject obj);

    /**
     * get line info, countDown
     *
     * @param leftSecond left seconds
     * @param gear       UpdateResult
     */
    void update(int leftSecond, int gear, int lineStatus);

    /**
     * network error
     */
    void onNetError();

    /**
     * server error
     */
    void onServerError();

    /**
     * 网络断开，开始退排队线路失败次数
     */
    int errorCount = 0;

    /**
     * exit line error.
     *
     * @param type 1. normal; 2: check increase above max error; 3: disconnect
     */
    void onExitLineError(int type);

    /**
     * client send null line.
     */
    void onNotFound();
}
