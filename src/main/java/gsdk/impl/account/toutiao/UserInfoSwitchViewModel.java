/*
 * Turns a chosen saved account into a login result. setUserInfo feeds userInfoInput, and switchMap
 * swaps in the source built by resolveSource for each value, which getResult exposes. Non-CN
 * flavors log in with the entry and the CN flavor binds it; a null entry yields
 * EmptyLiveData.empty().
 */
package gsdk.impl.account.toutiao;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class UserInfoSwitchViewModel extends ViewModel {

   public static ChangeQuickRedirect patchRedirect;
   private final MutableLiveData<UserInfoData> userInfoInput = new MutableLiveData<>();
   private LiveData resultLiveData;

   public UserInfoSwitchViewModel(UserInfoLoginSource service) {
      // switchMap runs resolveSource only while getResult has an active observer, and each new
      // input drops the previous source.
      resultLiveData = Transformations.switchMap(userInfoInput, input -> {
         return resolveSource(service, input);
      });
   }

   private static LiveData resolveSource(UserInfoLoginSource loginSource, UserInfoData input) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{loginSource,input},null,patchRedirect,true ,"47e69afc2801ae9f581f535b40f8d361");
      if (result != null) {
         return (LiveData) result.result;
      }

      if (input != null) {
         if (!FlavorUtilKt.isCnFlavor()) {
            return loginSource.loginWithUserInfo(input);
         } else {
            return loginSource.bindWithUserInfo(input);
         }
      }
      return EmptyLiveData.empty();
   }

   public LiveData<Resource<UserInfoResponse>> getResult() {
      return resultLiveData;
   }

   public void setUserInfo(UserInfoData userInfo) {
      if (PatchProxy.proxy(new Object[]{userInfo}, this,patchRedirect,false,"70f5b61d5c2b4af560e80ffa20b4df26") != null) {
         return;
      }
      // setValue must be called on the main thread. A null entry switches getResult to the empty
      // source.
      userInfoInput.setValue(userInfo);
   }
}
