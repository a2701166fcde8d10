/*
 * Adds nothing of its own; all behaviour comes from the share module's base entry activity.
 */
package com.elderex.p6cloudgame.douyinapi;

import com.bytedance.ttgame.module.share.TTBdBaseEntryActivity;

public class DouYinEntryActivity extends TTBdBaseEntryActivity {

}
