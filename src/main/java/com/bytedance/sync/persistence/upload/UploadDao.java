/*
 * Declares storage operations for UploadSyncLog entries: single and bulk insert, batched lookups
 * by business, bucket, user, device id or sync id, marking one uploaded with a timestamp, and
 * clearing.
 */
package com.bytedance.sync.persistence.upload;

import com.bytedance.sync.protocal.AuthorType;

import java.util.List;

public interface UploadDao {

    void insert(UploadSyncLog log);

    int insertAll(List<UploadSyncLog> logs);

    List<UploadSyncLog> getPendingBatch(int limit);

    void markUploaded(long id,long ts);
    void clear();
    List<UploadSyncLog> findByBusinessAndLimit(long businessId ,int batchSize);


    List<UploadSyncLog> findByBucketAndUser(AuthorType bucket, String userId, int batchSize);

    List<UploadSyncLog> findByBucketUserAndDid(AuthorType bucket, String userId, String did, int batchSize);

    List<UploadSyncLog> findExpired(long syncId, int batchSize);
}
