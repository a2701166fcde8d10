package com.ss.android.download.api;

/** The decision taken for a download button's action. */
public interface ActionDecisionApi {
}
