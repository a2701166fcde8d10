/*
 * Builds AccountViewModel instances around one shared AccountRepository. Any class that
 * AccountViewModel can be assigned to gets one; other classes fall back to NewInstanceFactory's
 * no-argument construction.
 */
package gsdk.impl.account.toutiao;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AccountViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    public static ChangeQuickRedirect patchRedirect;
    private AccountRepository repository;

    public AccountViewModelFactory(AccountRepository repository) {
        this.repository = repository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{modelClass}, this, patchRedirect, false,
                "b476990c81659d03efccca78fd98f0d6");
        if (result != null) {
            return (T) result.result;
        }
        // isAssignableFrom also matches supertypes, so a request for ViewModel.class also returns
        // an AccountViewModel.
        if (modelClass.isAssignableFrom(AccountViewModel.class)) {
            return (T) new AccountViewModel(repository);
        }
        return super.create(modelClass);
    }
}
