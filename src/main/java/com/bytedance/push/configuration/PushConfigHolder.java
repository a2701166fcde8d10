/*
 * Mutable holder for an account, a channel string and an enabled flag. Each setter stores the
 * given reference as is and returns this same instance, so calls can be chained, for example
 * setEnabled(true).setChannel(c). No value is checked, so null passes through unchanged.
 */
package com.bytedance.push.configuration;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * @hide
 */
public class PushConfigHolder {
    public static ChangeQuickRedirect redirect;
    private boolean enabled;
    //account info
    private com.bytedance.push.AccountInfo account;
    //channel info
    private String channel;

    public PushConfigHolder(com.bytedance.push.AccountInfo account, String channel, boolean enabled) {
        this.account = account;
        this.channel = channel;
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public PushConfigHolder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public com.bytedance.push.AccountInfo getAccount() {
        return account;
    }

    public PushConfigHolder setAccount(com.bytedance.push.AccountInfo account) {
        this.account = account;
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public PushConfigHolder setChannel(String channel) {
        this.channel = channel;
        return this;
    }
}
