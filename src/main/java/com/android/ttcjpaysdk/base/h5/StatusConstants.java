/*
 * String values for the states of a payment. They are compile-time constants, so they are read as
 * StatusConstants.PayStatus.X without any instance of the inner class.
 */
package com.android.ttcjpaysdk.base.h5;

public class StatusConstants {

    public class PayStatus {
        public static final String INIT_STATUS = "INIT";

        public static final String REVIEWING_STATUS = "REVIEWING";

        public static final String PROCESSING_STATUS = "PROCESSING";

        public static final String SUCCESS_STATUS = "SUCCESS";

        public static final String FAIL_STATUS = "FAIL";

        public static final String CLOSED_STATUS = "CLOSED";

        public static final String TIMEOUT_STATUS = "TIMEOUT";

        public static final String REEXCHANGE_STATUS = "REEXCHANGE";
    }
}
