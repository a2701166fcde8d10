/*
 * Empty marker type; BaseFragment stores one and casts it to requested interfaces.
 */
package com.android.ttcjpaysdk.base.framework;

public interface FragmentListener {
}
