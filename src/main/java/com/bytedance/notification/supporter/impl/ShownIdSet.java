/*
 * Keeps an in-memory set of long ids: addId records one and containsId checks for it. Nothing is
 * persisted, so the set lasts only as long as this object.
 */
package com.bytedance.notification.supporter.impl;

import com.bytedance.notification.supporter.service.SettingsService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashSet;
import java.util.Set;

public class ShownIdSet implements SettingsService {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Being a set, it keeps one copy of each id, so adding the same id twice has no effect.
     */
    private Set<Long> shownIds = new HashSet();

    @Override
    public void addId(long id) {
        if (PatchProxy.proxy(new Object[]{new Long(id)}, this, patchRedirect, false, "c313c74420ff56e6fa0d9c2ad085856d") != null) {
            return;
        }
        this.shownIds.add(id);
    }

    @Override
    public boolean containsId(long id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(id)}, this, patchRedirect, false, "33cf80e59af81b514da220b8e74c8def");
        // A patched result is unboxed to a boolean; otherwise membership comes straight from the
        // set.
        return proxyResult != null ? (Boolean) proxyResult.result : this.shownIds.contains(id);
    }

    public ShownIdSet() {
    }
}
