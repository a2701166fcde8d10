/*
 * A BaseRNErrorException with code "1001" for a bundle that does not exist.
 */
package com.bytedance.react.framework.core;

public class BundleNotExistException extends BaseRNErrorException {
    public BundleNotExistException() {
        super("1001", "bundle is not exist");
    }
}
