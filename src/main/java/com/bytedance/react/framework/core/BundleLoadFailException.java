/*
 * A BaseRNErrorException with code "1002" for a bundle that failed loading.
 */
package com.bytedance.react.framework.core;

public class BundleLoadFailException extends BaseRNErrorException {
    public BundleLoadFailException() {
        super("1002", "bundle load failed");
    }
}
