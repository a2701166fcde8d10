/*
 * Plain holder for three optional strings of a microblog share. Each starts null and is stored and
 * returned without checks.
 */
package com.bytedance.ttgame.module.share.api.entity;

/**
 * Extra fields of a share to the microblog channel.
 */
public class TTWBExtra {
    private String secName;
    private String sgName;
    private String sgExtParam;

    public String getSecName() {
        return secName;
    }

    public void setSecName(String secName) {
        this.secName = secName;
    }

    public String getSgName() {
        return sgName;
    }

    public void setSgName(String sgName) {
        this.sgName = sgName;
    }

    public String getSgExtParam() {
        return sgExtParam;
    }

    public void setSgExtParam(String sgExtParam) {
        this.sgExtParam = sgExtParam;
    }
}
