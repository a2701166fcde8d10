/*
 * Service contract with one internal query: whether the user has agreed to the app-list
 * permission.
 */
package com.bytedance.ttgame.module.compliance.api.permission;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.api_common.annotations.InternalApi;

public interface IPermissionService extends IModuleApi {

    /**
     * 是否同意应用列表权限
     */
    @InternalApi
    Boolean isAgreeeApplistPermission();
}
