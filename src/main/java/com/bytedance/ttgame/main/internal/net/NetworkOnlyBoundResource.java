/*
 * Publishes the result of one call through a MediatorLiveData: the constructor starts createCall,
 * and only the first response is used because its source is removed when it arrives.
 */
package com.bytedance.ttgame.main.internal.net;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

/**
 * A resource read only from the network: LOADING, then SUCCESS with the body or ERROR with the
 * message. Create it on the main thread.
 */
public abstract class NetworkOnlyBoundResource<T> {
    private final MediatorLiveData<Resource<T>> result = new MediatorLiveData<>();

    public NetworkOnlyBoundResource() {
        result.setValue(Resource.<T>loading(null));
        final LiveData<ApiResponse<T>> response = createCall();
        if (response == null) {
            result.setValue(Resource.<T>error("no call", null));
            return;
        }
        result.addSource(response, apiResponse -> {
            result.removeSource(response);
            if (apiResponse != null && apiResponse.isSuccessful()) {
                // Built directly rather than with Resource.success so that the request URL and log
                // id are kept.
                result.setValue(new Resource<>(Resource.Status.SUCCESS, apiResponse.body, null, null,
                        apiResponse.requestUrl, apiResponse.logId));
            } else {
                onFetchFailed();
                // A failure carries no data; its message, throwable and URL come from the
                // response, or are all null when the response is null.
                result.setValue(Resource.<T>error(apiResponse, null));
            }
        });
    }

    protected void onFetchFailed() {
    }

    public LiveData<Resource<T>> asLiveData() {
        return result;
    }

    protected abstract LiveData<ApiResponse<T>> createCall();
}
