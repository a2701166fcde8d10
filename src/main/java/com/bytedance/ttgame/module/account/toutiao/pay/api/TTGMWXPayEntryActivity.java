/*
 * Inherits all behavior of CJWXPayEntryActivity unchanged and declares no members of its own.
 */
package com.bytedance.ttgame.module.account.toutiao.pay.api;

import com.android.ttcjpaysdk.base.wxpay.CJWXPayEntryActivity;

public class TTGMWXPayEntryActivity extends CJWXPayEntryActivity {
}
