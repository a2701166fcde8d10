package com.bytedance.ug.sdk.share.api.entity;

/** A monitor record handed to the host's event reporter (the host's monitor takes its form k). */
public interface ReportEntity {
}
