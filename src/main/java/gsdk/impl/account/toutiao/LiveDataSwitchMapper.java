/*
 * Same switch-map behaviour as Transformations.switchMap, but the result is a SingleLiveEvent3,
 * built through its addSource and removeSource calls.
 */
package gsdk.impl.account.toutiao;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

public class LiveDataSwitchMapper {

    @MainThread
    public static <X, Y> SingleLiveEvent3<Y> switchMap(@NonNull LiveData<X> source, @NonNull final Function<X, LiveData<Y>> mapper) {

        final SingleLiveEvent3<Y> result = new SingleLiveEvent3<>();
        result.addSource(source, new Observer<X>() {
            LiveData<Y> currentSource;

            @Override
            public void onChanged(@Nullable X x) {
                LiveData<Y> newLiveData = mapper.apply(x);
                // If the mapper returns the same LiveData again, the existing subscription is kept
                // rather than removed and added again.
                if (currentSource == newLiveData) {
                    return;
                }
                // The previous inner source is removed first so late values from an older request
                // cannot overwrite the newer result; a null from the mapper leaves the result with
                // no inner source.
                if (currentSource != null) {
                    result.removeSource(currentSource);
                }
                currentSource = newLiveData;
                if (currentSource != null) {
                    result.addSource(currentSource, new Observer<Y>() {

                        @Override
                        public void onChanged(@Nullable Y y) {
                            // Every inner value, null included, is forwarded unchanged to the
                            // result.
                            result.setValue(y);
                        }
                    });
                }
            }
        });
        return result;
    }
}
