/*
 * Empty marker type that bounds the logger built by MvpBaseLoggerFragment.
 */
package com.android.ttcjpaysdk.base.framework.mvp.base

interface MvpLogger
