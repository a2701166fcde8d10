/*
 * Shared queue-state holder whose lineState moves among the four LINE_STATE constants. quit,
 * lineSuccess and lineFail each zero the position, size, time and error-count fields. Only
 * lineFail keeps a fail message id; the other two set it to 0.
 */
package com.elderex.p6cloudgame.model;

import lombok.Data;

/**
 * 排队信息Model
 */
@Data
public class LineModel {
    public static final int LINE_STATE_NO_LINE = 0; // 非排队队列
    public static final int LINE_STATE_IN_LINE = 1; // 排队中
    public static final int LINE_STATE_LINE_SUCCESS = 2; //排到队成功
    public static final int LINE_STATE_LINE_FAIL = 3; //排队失败
    public static final int ERROR_THRESHOLD = 3;


    private static LineModel instance = new LineModel();

    public static LineModel getInstance() {
        return instance;
    }


    private int currentPos = 0; // 当前排队位置
    private int totalSize = 0; // 排队队列总数
    private int waitTime = 0; // 排队预计等待时长
    private int enterTime = 0; // 预计进入时间
    private int lineState = LINE_STATE_NO_LINE;
    private int lastFailMessageId = 0;
    private int errorCount = 0;


    public void quit() {
        lineState = LINE_STATE_NO_LINE;
        currentPos = 0;
        totalSize = 0;
        waitTime = 0;
        enterTime = 0;
        lastFailMessageId = 0;
        errorCount = 0;
    }

    public void lineSuccess() {
        lineState = LINE_STATE_LINE_SUCCESS;
        currentPos = 0;
        totalSize = 0;
        waitTime = 0;
        enterTime = 0;
        lastFailMessageId = 0;
        errorCount = 0;
    }

    public void lineFail(int failMessageId) {
        lineState = LINE_STATE_LINE_FAIL;
        currentPos = 0;
        totalSize = 0;
        waitTime = 0;
        enterTime = 0;
        lastFailMessageId = failMessageId;
        errorCount = 0;
    }

    /**
     * Increments before returning, so the first call returns 1; after three calls it returns 3,
     * the value of ERROR_THRESHOLD. Any state change resets the count.
     */
    public int addErrorCount() {
        return ++errorCount;
    }
}
