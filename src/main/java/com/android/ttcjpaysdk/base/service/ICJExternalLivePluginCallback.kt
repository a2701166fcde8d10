package com.android.ttcjpaysdk.base.service

/**
 * What a host's Lynx card calls back about the live plugin it carries; handed to
 * LynxCardAdapter.setPluginCallback.
 */
interface ICJExternalLivePluginCallback
