package com.android.ttcjpaysdk.ttcjpayapi;

/**
 * A page bridge method the host adds to the H5 cashier's bridge, kept by name in
 * CJPayH5JsbHandler.jsbMethods.
 */
public interface ICJPayJSBMethod {
}
