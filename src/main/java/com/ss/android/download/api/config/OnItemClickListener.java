package com.ss.android.download.api.config;

/** Hears the clicks on a download dialog's items. */
public interface OnItemClickListener {
}
