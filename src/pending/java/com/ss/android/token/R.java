package com.ss.android.token;

/**
 * Auto-generated helper to access custom resources.
 */
public final class R {

    private R() {
    }

    public static final class string {
      public static final int config_api_error = 0x7f1201bb;
      public static final int invoke_api_error = 0x7f1203c1;
      public static final int sdk_version_params_error = 0x7f12046b;
      public static final int token_host_list_is_not_added = 0x7f1205f4;

      private string() {
      }
    }
}
