package com.bytedance.ttgame.sdk.module.account.platform.douyin;

import com.bytedance.sdk.account.platform.douyin.BaseDouyinEntryActivity;

/**
 * DouyinEntry：用来记录业务侧用来接收回协议的类名 ^_^
 */
public class DouyinEntryActivity extends BaseDouyinEntryActivity {
}
