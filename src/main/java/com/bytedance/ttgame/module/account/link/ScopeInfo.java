/*
 * Plain holder of required, optional-selected and optional-unselected scope sets, a token flag and
 * an extra Bundle.
 */
package com.bytedance.ttgame.module.account.link;

import android.os.Bundle;

import java.util.Set;

public class ScopeInfo {
    public Set<String> scope;
    public Set<String> optionalScopeSelected;
    public Set<String> optionalScopeNotSelected;
    public boolean isNeedAnEncryptionToken;
    public Bundle extra;
}
