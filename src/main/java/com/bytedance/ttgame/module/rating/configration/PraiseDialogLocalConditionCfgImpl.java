/*
 * Tells the praise dialog library that its local display condition is neither met nor blocked;
 * both answers are fixed at false.
 */
package com.bytedance.ttgame.module.rating.configration;

import com.bytedance.praisedialoglib.depend.PraiseDialogLocalConditionCfg;
import com.meituan.robust.ChangeQuickRedirect;

public class PraiseDialogLocalConditionCfgImpl implements PraiseDialogLocalConditionCfg {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isLocalConditionMet() {
        return false;
    }

    @Override
    public boolean isLocalConditionBlocked() {
        return false;
    }
}
