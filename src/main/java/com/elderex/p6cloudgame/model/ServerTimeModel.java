/*
 * Estimates the current server time from the last server timestamp, in seconds, and the client
 * clock reading taken when it arrived, adding the client's elapsed seconds and an eight-hour
 * offset.
 */
package com.elderex.p6cloudgame.model;

import java.util.Date;

public class ServerTimeModel {
    private static ServerTimeModel instance = new ServerTimeModel();

    private long serverTimeStampUTC0 = 0;  //  服务器时间戳（UTC0时区，单位为秒）
    private long clientTImeStamp = 0;  // 客户端时间戳（单位为秒）

    public static ServerTimeModel getInstance() {
        return instance;
    }

    /**
     * 更新服务器时间戳
     *
     * @param inputServerTime  服务器时间戳（UTC0时区，单位为秒）
     */
    public void updateServerTime(long inputServerTime) {
        serverTimeStampUTC0 = inputServerTime;
        clientTImeStamp = new Date().getTime()/1000;
    }

    /**
     * 获取当前的系统时间戳
     *
     * @return 当前的系统时间戳（UTC8时区，单位为毫秒）
     */
    public long getCurrSystemTimeStampUTC8() {
        long currClientTimeStamp = new Date().getTime()/1000;
        long timeDiff = currClientTimeStamp - clientTImeStamp;  // 客户端间隔时长
        // Example: with a server time of 1000 s and a client time of 500 s at update, a client
        // time of 530 s now gives (1000 + 30 + 28800) * 1000 = 29830000 ms. Before any update both
        // stored values are 0, so the result is the client time plus eight hours.
        return (serverTimeStampUTC0 + timeDiff + 3600 * 8) * 1000;
    }
}
