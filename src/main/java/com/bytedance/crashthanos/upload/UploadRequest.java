/*
 * Holds one upload: a file path and name, a byte payload, and flags for compression and for
 * deleting afterwards. The request has getters only; the nested builder gathers values through
 * chained setters, and build copies them into a new request.
 */
package com.bytedance.crashthanos.upload;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class UploadRequest {
    public static ChangeQuickRedirect patchRedirect;
    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public boolean isDeleteAfter() {
        return deleteAfter;
    }

    /**
     * This is the same array that was passed to the builder, since build copies the reference and
     * not the bytes, so later changes to that array show here.
     */
    public byte[] getData() {
        return data;
    }

    private String filePath;
    private String fileName;
    private byte[] data;

    private boolean compressed;
    private boolean deleteAfter;

    /**
     * Each setter stores its argument and returns this so calls chain; fields never set stay null
     * or false in the built request.
     */
    public static class UploadRequestBuilder {
        public static ChangeQuickRedirect patchRedirect;
        private String filePath;
        private String fileName;
        private byte[] data;

        private boolean compressed;
        private boolean deleteAfter;

        public UploadRequestBuilder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public UploadRequestBuilder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public UploadRequestBuilder setCompressed(boolean compressed) {
            this.compressed = compressed;
            return this;
        }

        public UploadRequestBuilder setDeleteAfter(boolean deleteAfter) {
            this.deleteAfter = deleteAfter;
            return this;
        }
        public UploadRequestBuilder setData(byte[] data) {
            this.data = data;
            return this;
        }

        /**
         * A non-null PatchProxy result supplies the request instead; otherwise field values are
         * copied, so later setter calls on the builder leave requests already built unchanged.
         */
        public UploadRequest build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false,
                    "99b7733ce09f6b2f65acf0f3f11efa05");
            if (result != null) {
                return (UploadRequest) result.result;
            }
            UploadRequest request = new UploadRequest();
            request.filePath = this.filePath;
            request.fileName = this.fileName;
            request.compressed = this.compressed;
            request.deleteAfter = this.deleteAfter;
            request.data = this.data;
            return request;
        }
    }
}
