/*
 * Download states that match four of the OnTTDownloadListener callbacks, with no state for
 * progress.
 */
package com.bytedance.ttgame.module.share.api.entity;

public enum TTShareDownloadStatus {
    START, SUCCESS, FAILED, CANCELED
}
