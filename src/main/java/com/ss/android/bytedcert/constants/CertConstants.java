/*
 * Holds card-type ints, side names as strings, and one shared image map.
 */
package com.ss.android.bytedcert.constants;

import com.ss.android.bytedcert.model.ExifImage;

import java.util.HashMap;
import java.util.Map;

public class CertConstants {
    public static final int ID_CARD_TYPE_ONE = 1;
    public static final int ID_CARD_TYPE_TWO = 2;
    public static final String FRONT_SIDE = "front";
    public static final String BACK_SIDE = "back";
    public static final String HOLD_PHOTO = "hold";
    
    /**
     * Not final and process-wide: a single mutable HashMap keyed by string and holding ExifImage
     * values, shared by every user of this class.
     */
    public static Map<String, ExifImage> MODEL_CACHE = new HashMap<>();
}
