/*
 * Result handed to link callbacks: an error plus the linked accounts.
 */
package com.bytedance.ttgame.module.account.link;

import com.bytedance.ttgame.base.GSDKError;

import java.util.List;

public class LinkResult {
    public GSDKError gsdkError;
    public List<LinkInfo> linkInfo;
}
