/*
 * Data holder for a biometric guide prompt: its texts, bio_type and the show_guide flag, which
 * starts false.
 */
package com.android.ttcjpaysdk.integrated.counter.data;

import com.android.ttcjpaysdk.base.json.JsonMarker;

public class BiometricGuideInfo implements JsonMarker {
    public String after_open_desc;
    public String bio_type;
    public String cancel_btn_desc;
    public String confirm_btn_desc;
    public String guide_desc;
    public boolean show_guide;
}
