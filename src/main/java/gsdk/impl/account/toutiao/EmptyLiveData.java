/*
 * LiveData that posts a single null value when created; AccountViewModel3 returns it in place of a
 * request when the parameter map is null.
 */
package gsdk.impl.account.toutiao;

import androidx.lifecycle.LiveData;

public class EmptyLiveData extends LiveData {

    private EmptyLiveData() {
        postValue(null);
    }

    public static <T> LiveData<T> empty() {
        return new EmptyLiveData();
    }

}
