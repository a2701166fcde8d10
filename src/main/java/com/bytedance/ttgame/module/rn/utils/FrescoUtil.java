/*
 * Prefetches an image URL into Fresco's disk cache or its decoded bitmap cache and reports the
 * outcome through a small success/failure callback. Both methods build an ImageRequest from the
 * URL and start a prefetch on Fresco's global image pipeline, with BRNManager's application
 * context as the caller context. They then subscribe a DataSubscriber that forwards only a new
 * result or a failure. The callback may be null, in which case the prefetch still runs and nothing
 * is reported.
 */
package com.bytedance.ttgame.module.rn.utils;

import com.bytedance.react.framework.core.BRNManager;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FrescoUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Neither call carries the image data or the cause of a failure, so callers learn only whether
     * the prefetch finished.
     */
    public interface LoadImageCallback {
        void onSuccess();
        void onFailed();
    }

    /**
     * Only the encoded bytes go to the disk cache; nothing is decoded into memory by this call, so
     * decoding still happens when the image is first shown.
     */
    public static void loadImageToDisk(String imageUrl, LoadImageCallback loadImageCallback) {
        if (PatchProxy.proxy(new Object[]{imageUrl, loadImageCallback}, null, changeQuickRedirect, true,
                "a8daba9a596f7dd7260c4d7164081c54") != null) {
            return;
        }
        ImageRequest rq = ImageRequest.fromUri(imageUrl);
        Fresco.getImagePipeline()
                .prefetchToDiskCache(rq, BRNManager.newInstance().getApplicatonContext())
                .subscribe(new DataSubscriber() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onNewResult(DataSource dataSource) {
                        if (PatchProxy.proxy(new Object[]{dataSource}, this, changeQuickRedirect, false,
                                "885962419cc88ec1049bea1c06903304") != null) {
                            return;
                        }
                        if (loadImageCallback != null) {
                            loadImageCallback.onSuccess();
                        }
                    }

                    @Override
                    public void onFailure(DataSource dataSource) {
                        if (PatchProxy.proxy(new Object[]{dataSource}, this, changeQuickRedirect, false,
                                "72588b083030e40ec19743c7b1f3848d") != null) {
                            return;
                        }
                        if (loadImageCallback != null) {
                            loadImageCallback.onFailed();
                        }
                    }

                    // Left empty, so a cancelled prefetch calls neither onSuccess nor onFailed and
                    // a caller waiting on the callback gets no signal.
                    @Override
                    public void onCancellation(DataSource dataSource) {
                    }

                    @Override
                    public void onProgressUpdate(DataSource dataSource) {
                    }
                }, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * Unlike loadImageToDisk, the image is fetched and decoded into Fresco's in-memory bitmap
     * cache, which costs memory but lets the first display skip decoding.
     */
    public static void loadImageToMemory(String imageUrl, LoadImageCallback loadImageCallback) {
        if (PatchProxy.proxy(new Object[]{imageUrl, loadImageCallback}, null, changeQuickRedirect, true,
                "7d7fbf34b371a6f6c86fdb074cbbf6f0") != null) {
            return;
        }
        ImageRequest rq = ImageRequest.fromUri(imageUrl);
        Fresco.getImagePipeline()
                .prefetchToBitmapCache(rq, BRNManager.newInstance().getApplicatonContext())
                .subscribe(new DataSubscriber() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onNewResult(DataSource dataSource) {
                        if (PatchProxy.proxy(new Object[]{dataSource}, this, changeQuickRedirect, false,
                                "a9f567fdd79b512fee582a06952e7830") != null) {
                            return;
                        }
                        // Success is reported without inspecting dataSource; completing the
                        // prefetch is all that is checked.
                        if (loadImageCallback != null) {
                            loadImageCallback.onSuccess();
                        }
                    }

                    @Override
                    public void onFailure(DataSource dataSource) {
                        if (PatchProxy.proxy(new Object[]{dataSource}, this, changeQuickRedirect, false,
                                "d54a50e638ed308573926afb5c5e572a") != null) {
                            return;
                        }
                        if (loadImageCallback != null) {
                            loadImageCallback.onFailed();
                        }
                    }

                    // As in loadImageToDisk, cancellation produces no callback at all.
                    @Override
                    public void onCancellation(DataSource dataSource) {
                    }

                    @Override
                    public void onProgressUpdate(DataSource dataSource) {
                    }
                }, UiThreadImmediateExecutorService.getInstance());
    }
}
