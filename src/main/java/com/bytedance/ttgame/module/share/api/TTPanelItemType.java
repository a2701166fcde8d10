package com.bytedance.ttgame.module.share.api;

/**
 * Description: 对应游戏分享到渠道
 */
public interface TTPanelItemType {
}
