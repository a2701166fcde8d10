/*
 * Supplies the entry activity named in ToutiaoAuthorizeService's request; all behaviour comes from
 * BaseTtEntryActivity.
 */
package com.bytedance.ttgame.sdk.module.account.platform.toutiao;

import com.bytedance.sdk.account.platform.toutiao.BaseTtEntryActivity;

public class ToutiaoEntryActivity extends BaseTtEntryActivity {
}
