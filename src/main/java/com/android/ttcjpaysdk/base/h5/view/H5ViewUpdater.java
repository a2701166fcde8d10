/*
 * Two callbacks refresh an H5 page from a page bean: one for normal display and one for modal
 * display.
 */
package com.android.ttcjpaysdk.base.h5.view;

import com.android.ttcjpaysdk.base.h5.bean.CJPayH5PageBean;

public interface H5ViewUpdater {
    void updateNormalViewH5( CJPayH5PageBean h5PageBean);

    void updateModalViewH5(CJPayH5PageBean h5PageBean);
}
