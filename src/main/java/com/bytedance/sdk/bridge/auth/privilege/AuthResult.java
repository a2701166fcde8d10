/*
 * Lists the outcomes of a URL-based bridge permission check: TRUE and FALSE come from a matched
 * rule, and each EXCEPTION value names why no rule decided.
 */
package com.bytedance.sdk.bridge.auth.privilege;

import com.meituan.robust.ChangeQuickRedirect;

public enum AuthResult {
  TRUE(),
  FALSE(),

  /**
   * Begin tag for exceptions
   */
  EXCEPTION_EMPTY_URL(),
  EXCEPTION_NOT_HTTP(),
  EXCEPTION_PARSE_HOST_ERROR(),
  EXCEPTION_BRIDGE_NAME_EMPTY(),
  EXCEPTION_BRIDGE_PRIVILEGE_EMPTY(),
  EXCEPTION_RUNTIME(),
  EXCEPTION_AUTH_RULE_EMPTY();

  public static ChangeQuickRedirect quickRedirect;
}
