/*
 * Maps StorageMode to and from its stored int. It uses StorageMode.ORIGIN for a null mode and
 * whenever StorageMode.fromValue returns null.
 */
package com.bytedance.sync.persistence.converter;

import com.bytedance.sync.model.StorageMode;

public class OriginConverter {

    public static StorageMode toOrigin(int origin){
        StorageMode originType = StorageMode.fromValue(origin);
        return originType == null ? StorageMode.ORIGIN : originType;
    }

    public static int toInt(StorageMode origin){
        return origin == null ? StorageMode.ORIGIN.getValue() : origin.getValue();
    }
}
