/*
 * Loads cloud data as an observable LiveData of Resource, which CloudReloader calls on each
 * refresh.
 */
package gsdk.impl.main.DEFAULT;

import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.database.api.RequestCloudData;

public interface CloudDataSource {

    LiveData<Resource<RequestCloudData>> loadCloudData();
}
