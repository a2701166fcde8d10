/*
 * Serializable paging state: the page index, page size and total count, plus a page list that
 * starts empty rather than null.
 */
package com.android.ttcjpaysdk.integrated.counter.data;

import java.io.Serializable;
import java.util.ArrayList;

public class PageCountInfo implements Serializable {
    public int pageIndex;
    public int pageSize;
    public int totalCount;
    public ArrayList<String> pages = new ArrayList();
}
