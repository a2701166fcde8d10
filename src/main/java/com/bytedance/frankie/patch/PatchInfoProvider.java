/*
 * Abstract source of the PatchFetchInfo list; subclasses implement loadPatchInfos and may throw
 * when loading fails.
 */
package com.bytedance.frankie.patch;

import com.bytedance.frankie.patch.model.PatchFetchInfo;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public abstract class PatchInfoProvider {

    public static ChangeQuickRedirect redirect;

    /**
     * 加载热修复需要的更新信息，由子类提供具体实现
     *
     * @return List<PatchFetchInfo> 更新信息
     */
    public abstract List<PatchFetchInfo> loadPatchInfos() throws Exception;
}
