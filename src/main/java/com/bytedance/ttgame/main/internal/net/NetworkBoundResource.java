/*
 * Feeds one MediatorLiveData by swapping its sources: first the stored LiveData alone, then the
 * stored data plus the call when a fetch is needed, then a fresh database read after a save. The
 * constructor starts this sequence, so loadFromDb and createCall run before a subclass constructor
 * body and must not rely on fields it sets.
 */
package com.bytedance.ttgame.main.internal.net;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import java.util.concurrent.Executor;

/**
 * A resource kept in the database and refreshed from the network when shouldFetch says so: the
 * stored value is shown while loading, a fetched answer is saved on the disk executor and read
 * back. Create it on the main thread.
 */
public abstract class NetworkBoundResource<ResultType, RequestType> {
    private final Executor diskExecutor;
    private final Executor mainExecutor;
    private final MediatorLiveData<Resource<ResultType>> result = new MediatorLiveData<>();

    public NetworkBoundResource(Executor diskExecutor, Executor mainExecutor) {
        this.diskExecutor = diskExecutor;
        this.mainExecutor = mainExecutor;
        result.setValue(Resource.<ResultType>loading(null));
        final LiveData<ResultType> dbSource = loadFromDb();
        // Only the first stored value decides whether to fetch; the source is removed first so
        // later database changes do not ask again.
        result.addSource(dbSource, data -> {
            result.removeSource(dbSource);
            if (shouldFetch(data)) {
                fetchFromNetwork(dbSource);
            } else {
                result.addSource(dbSource, newData -> result.setValue(Resource.success(newData)));
            }
        });
    }

    private void fetchFromNetwork(final LiveData<ResultType> dbSource) {
        final LiveData<ApiResponse<RequestType>> apiResponse = createCall();
        // While the call runs, the stored value is republished as LOADING.
        result.addSource(dbSource, newData -> result.setValue(Resource.loading(newData)));
        if (apiResponse == null) {
            result.removeSource(dbSource);
            result.addSource(dbSource, newData -> result.setValue(Resource.error("no call", newData)));
            return;
        }
        result.addSource(apiResponse, response -> {
            result.removeSource(apiResponse);
            result.removeSource(dbSource);
            // Codes 200 to 299 succeed, so a 204 saves; a 304, a thrown call's 500 or a null
            // response fails, and a null response gives an ERROR with no message.
            if (response != null && response.isSuccessful()) {
                diskExecutor.execute(() -> {
                    saveCallResult(response.body);
                    // addSource needs the main thread, so the reload is posted there; a new
                    // loadFromDb reads the rows just saved.
                    mainExecutor.execute(() ->
                            result.addSource(loadFromDb(), newData -> result.setValue(Resource.success(newData))));
                });
            } else {
                onFetchFailed();
                result.addSource(dbSource, newData -> result.setValue(Resource.error(response, newData)));
            }
        });
    }

    protected void onFetchFailed() {
    }

    public LiveData<Resource<ResultType>> asLiveData() {
        return result;
    }

    protected abstract void saveCallResult(RequestType item);

    protected abstract boolean shouldFetch(ResultType data);

    protected abstract LiveData<ResultType> loadFromDb();

    protected abstract LiveData<ApiResponse<RequestType>> createCall();
}
