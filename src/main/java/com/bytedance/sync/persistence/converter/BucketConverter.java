/*
 * Maps AuthorType to and from its stored int. It substitutes AuthorType.Device both for a null
 * enum and whenever AuthorType.fromValue returns null.
 */
package com.bytedance.sync.persistence.converter;

import com.bytedance.sync.protocal.AuthorType;

public class BucketConverter {
    public static AuthorType toBucket(int bucket) {
        AuthorType bucketType = AuthorType.fromValue(bucket);
        return bucketType == null ? AuthorType.Device : bucketType;
    }

    public static int toInt(AuthorType bucket) {
        return bucket == null ? AuthorType.Device.getValue() : bucket.getValue();
    }
}
