/*
 * Reloads cloud data on demand: refresh pushes a value into a trigger, and switchMap swaps the
 * exposed LiveData to a new loadCloudData result, dropping the previous one.
 */
package gsdk.impl.main.DEFAULT;

import android.os.Looper;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.database.api.RequestCloudData;

public class CloudReloader {

    private final MutableLiveData<Object> trigger;

    private LiveData<Resource<RequestCloudData>> cloudData;

    public CloudReloader(CloudDataSource cloudDataSource) {
        trigger = new MutableLiveData<>();

        // No load runs before the first refresh, and switchMap only follows the trigger while
        // getCloudData has active observers.
        cloudData = Transformations.switchMap(trigger, new Function<Object, LiveData<Resource<RequestCloudData>>>() {
            @Override
            public LiveData<Resource<RequestCloudData>> apply(Object input) {
                return cloudDataSource.loadCloudData();
            }
        });
    }

    public void refresh() {
        // setValue is allowed only on the main thread; postValue hands off to it, and several
        // posts before dispatch merge into one reload.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            trigger.setValue(null);
        } else {
            trigger.postValue(null);
        }
    }

    public LiveData<Resource<RequestCloudData>> getCloudData() {
        return cloudData;
    }
}
