/*
 * Adds nothing to BaseDouYinEntryActivity; all behaviour comes from that base class.
 */
package com.bytedance.ttgame.module.share;

import com.bytedance.ug.sdk.share.channel.douyin.view.BaseDouYinEntryActivity;

public class TTBdBaseEntryActivity extends BaseDouYinEntryActivity {

}
