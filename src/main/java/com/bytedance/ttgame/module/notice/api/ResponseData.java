/*
 * Gson reads the page numbers and the list of Notice objects from the response's data object; with
 * no setters, only deserialization fills the fields.
 */
package com.bytedance.ttgame.module.notice.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of bulletins with its paging.
 */
public class ResponseData {
    @SerializedName("total_page")
    private int totalPage;

    @SerializedName("current_page")
    private int currentPage;

    @SerializedName("page_size")
    private int pageSize;

    /**
     * Null when the key is absent, so an empty page and a missing list differ.
     */
    @SerializedName("data")
    private List<Notice> data;

    public int getTotalPage() {
        return totalPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<Notice> getData() {
        return data;
    }
}
