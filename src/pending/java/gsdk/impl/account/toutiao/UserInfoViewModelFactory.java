/*
 * Supplies UserInfoViewModel instances that share one repository, through a single factory created
 * on first use.
 */
package gsdk.impl.account.toutiao;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class UserInfoViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private BindVisitorRepository repository;
    private static UserInfoViewModelFactory instance;

    public static UserInfoViewModelFactory getInstance(BindVisitorRepository repo) {
        // The first call's repository is kept, and later calls return the same factory and ignore
        // their argument.
        if (instance == null) {
            instance = new UserInfoViewModelFactory(repo);
        }
        return instance;
    }

    private UserInfoViewModelFactory(BindVisitorRepository repository) {
        this.repository = repository;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        if (modelClass.isAssignableFrom(UserInfoViewModel.class)) {
            return (T) new UserInfoViewModel(repository);
        } else {
            // Any other ViewModel type is built by NewInstanceFactory through its no-argument
            // constructor.
            return super.create(modelClass);
        }
    }
}
