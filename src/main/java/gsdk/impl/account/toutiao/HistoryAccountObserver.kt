/*
 * Handles the history-account LiveData once. The first emission detaches the observer and reports
 * account status: "1" when ITTAccountService says auto login is on, "2" otherwise. It also reports
 * the list size, or 0 for a null list, then passes the list, null included, to the callback.
 */
package gsdk.impl.account.toutiao

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.database.api.UserInfoData
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService

class HistoryAccountObserver(
    val mHistoryAccountLiveData: LiveData<List<UserInfoData>>?,
    val mHistoryCallback: ICallback<List<UserInfoData>>?
) : Observer<List<UserInfoData>> {

    override fun onChanged(t: List<UserInfoData>?) {
        handleHistory(t)
    }

    fun handleHistory(list: List<UserInfoData>?) {
        mHistoryAccountLiveData?.removeObserver(this)
        AccountEventReporter.reportAccountStatus(
            if (ModuleManager.getService(ITTAccountService::class.java)!!.isAutoLogin) "1" else "2",
            list?.size ?: 0
        )
        mHistoryCallback?.onSuccess(list)
    }
}
