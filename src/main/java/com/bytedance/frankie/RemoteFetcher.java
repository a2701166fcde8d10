package com.bytedance.frankie;

import com.bytedance.frankie.patch.model.PatchFetchInfo;

import java.util.List;

/**
 * Fetches the patch list on its own thread (RemotePatchFetcher) and reports it as one success or
 * failure.
 */
public class RemoteFetcher extends RemotePatchFetcher {

    public interface FetchCallback {
        void onFetchSuccess(List<PatchFetchInfo> patchFetchInfos);

        void onFetchFailed();

        void onFetchFailed(String reason);
    }

    public RemoteFetcher(final FetchCallback callback) {
        super(new FetchListener() {
            private volatile boolean mFetched;

            @Override
            public void onFetchComplete() {
                // reached only when no patch list came back
                if (!mFetched && callback != null) {
                    callback.onFetchFailed();
                }
            }

            @Override
            public void onPatchInfoReceived(String str) {
            }

            @Override
            public void onPatchesFetched(List<PatchFetchInfo> list) {
                mFetched = true;
                if (callback != null) {
                    callback.onFetchSuccess(list);
                }
            }
        });
    }
}
