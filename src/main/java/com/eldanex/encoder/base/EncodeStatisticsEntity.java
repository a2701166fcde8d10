/*
 * Accumulates per-frame encoding timing. setStartTime counts a new frame, and setEncodeTime adds
 * that frame's duration to a running total and recomputes the integer mean. The frame count
 * advances only in setStartTime, so for each frame it has to be called before setEncodeTime.
 */
package com.eldanex.encoder.base;

/**
 * 类描述：记录编码的结果
 */
public class EncodeStatisticsEntity {

    /** 编码开始时间 */
    private long startTime;
    /** 编码耗时 */
    private long encodeTime;
    /** 编码帧下标 */
    private long encodeIndex;
    /** 编码平均值 */
    private long encodeTimeAverage;
    /** 编码耗时总和 */
    private long encodeTimeTotal;

    public EncodeStatisticsEntity() {
        startTime=0;
        encodeTime=0;
        encodeIndex=0;
        encodeTimeAverage=0;
        encodeTimeTotal=0;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
        // Each start marks a new frame, and encodeIndex becomes the divisor for the average.
        encodeIndex++;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * 设置编码耗时
     * @param value
     */
    public void setEncodeTime(long value){
        // Example: after two starts, durations of 10 and then 15 give a total of 25 and an average
        // of 25/2 = 12, because long division truncates.
        encodeTime=value;
        encodeTimeTotal+=encodeTime;
        calculateAverage();
    }

    /**
     * 获取编码耗时
     * @return
     */
    public long getEncodeTime(){
        return encodeTime;
    }

    /**
     * 获取编码帧下标
     * @return
     */
    public long getEncodeIndex() {
        return encodeIndex;
    }

    /**
     * 获取编码耗时平均值
     * @return
     */
    public long getEncodeTimeAverage() {
        return encodeTimeAverage;
    }

    /**
     * 获取编码耗时的总和
     * @return
     */
    public long getEncodeTimeTotal() {
        return encodeTimeTotal;
    }

    /**
     * 计算
     */
    private void calculateAverage(){
        // If no frame has been started yet, the average keeps its previous value instead of
        // dividing by zero.
        if (encodeIndex>0){
            encodeTimeAverage=encodeTimeTotal/encodeIndex;
        }
    }

    /**
     * Returns every counter to the same state the constructor sets, so frame counting restarts
     * from zero.
     */
    public void reset(){
        startTime=0;
        encodeTime=0;
        encodeIndex=0;
        encodeTimeAverage=0;
        encodeTimeTotal=0;
    }

    @Override
    public String toString() {
        return "{" +
                "encodeTime=" + encodeTime +
                ", encodeIndex=" + encodeIndex +
                ", averageEncodeTime=" + encodeTimeAverage +
                '}';
    }
}
