/*
 * Builds UserInfoSwitchViewModel around one UserInfoLoginSource. Requests for any other class go
 * to NewInstanceFactory, which needs a no-argument constructor.
 */
package gsdk.impl.account.toutiao;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SwitchAccountViewModelFactory extends ViewModelProvider.NewInstanceFactory {
   public static ChangeQuickRedirect patchRedirect;
   private UserInfoLoginSource repository;

   public SwitchAccountViewModelFactory(UserInfoLoginSource repository) {
      this.repository = repository;
   }

   @Override
   public <T extends ViewModel> T create(Class<T> modelClass) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{modelClass}, this, patchRedirect, false,
              "9ccec6474e875dd5d72ac228c7124061");
      if (result != null) {
         return (T) result.result;
      }
      // Supertypes match too, so a request for ViewModel.class returns a UserInfoSwitchViewModel
      // built with this source.
      if (modelClass.isAssignableFrom(UserInfoSwitchViewModel.class)) {
         return (T) new UserInfoSwitchViewModel(repository);
      }
      return super.create(modelClass);
   }

}
