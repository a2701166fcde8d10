/*
 * Plain holder pairing a scope with its description and a check type, filled by the constructor;
 * the fields stay public and mutable.
 */
package com.bytedance.sdk.open.douyin.auth.entity;

public class ScopeBean {
    public ScopeBean(String scope,String desc,int checkType){
        this.scope=scope;
        this.desc=desc;
        this.checkType=checkType;
    }

    public String scope;
    public String desc;
    public int checkType;
}
