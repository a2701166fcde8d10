/*
 * Contract for uploading data for a scene together with an extra string.
 */
package com.bytedance.frameworks.gpm.adapter;

public interface IUploader {
    void upload(String scene, String extra);
}
