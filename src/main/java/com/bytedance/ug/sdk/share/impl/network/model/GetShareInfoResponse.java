package com.bytedance.ug.sdk.share.impl.network.model;

/**
 * The server's share info for a panel.
 */
public class GetShareInfoResponse {
}
