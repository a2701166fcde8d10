/*
 * Lists where audio data can be sent, each target pairing a numeric code with a description.
 */
package com.eldanex.bridge.entity;

public enum AudioChannelTypeEnum {

    UE(0, "发送音频数据到UE插件"),
    ARM_VIRTUAL_MIC(1, "发送音频数据到Arm板卡虚拟麦克风");  // arm板卡的虚拟麦克风


    /**
     * Numeric code per target: 0 for UE, 1 for the Arm board virtual microphone.
     */
    public int value;
    public String explain;

    AudioChannelTypeEnum(int val, String explain) {
        this.value = val;
        this.explain = explain;
    }


    @Override
    public String toString() {
        return "AudioChannelTypeEnum{" +
                "value=" + value +
                ", explain='" + explain + '\'' +
                '}';
    }
}
