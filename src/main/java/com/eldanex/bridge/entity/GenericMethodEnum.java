/*
 * Names of generic methods; each constant carries only a description in its final desc field.
 */
package com.eldanex.bridge.entity;

public enum GenericMethodEnum {

    setCloudImeHeightRatio("设置云端输入法高度占比"),
    sendActionId2CloudIme("本地输入法EditorAction值发给云端"),
    closeCloudIme("关闭云端输入法"),
    sdkListenIme("sdk是否监听本地输入法高度等，默认不监听"),
    ;
    public final String desc;

    GenericMethodEnum(String desc) {
        this.desc = desc;
    }

}
