/*
 * Lists the three account-link operations: querying, linking and unlinking a platform account.
 */
package gsdk.impl.account.DEFAULT

import com.meituan.robust.ChangeQuickRedirect

enum class LinkAction {
    QUERY, // 查询
    LINK,  // 绑定
    UNLINK; // 解绑

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
