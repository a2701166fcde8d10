/*
 * Builds AccountViewModel2 instances for ViewModelProvider with the UserInfoRepository given to
 * the factory. Other classes fall back to the no-argument construction of NewInstanceFactory.
 */
package gsdk.impl.account.toutiao;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AccountViewModelFactory2 extends ViewModelProvider.NewInstanceFactory {
    public static ChangeQuickRedirect patchRedirect;
    private UserInfoRepository repository;

    public AccountViewModelFactory2(UserInfoRepository repository) {
        this.repository = repository;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{modelClass}, this, patchRedirect, false, "0b473ec124898d79a6c7f45481ef44ae");
        if(result != null){
            return (T) result.result;
        }
        // isAssignableFrom also matches supertypes, so a request for ViewModel.class also gets an
        // AccountViewModel2.
        if (modelClass.isAssignableFrom(AccountViewModel2.class)) {
            return (T) new AccountViewModel2(repository);
        }
        return super.create(modelClass);
    }
}
