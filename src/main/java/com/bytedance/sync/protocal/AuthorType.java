/*
 * Maps the two wire integers 0 and 1 to the Device and User constants and back, and exposes
 * ADAPTER so Wire messages can encode and decode fields of this enum. Decoding goes through
 * AuthorTypeAdapter.fromValue, then forValue, then the static fromValue switch.
 */
package com.bytedance.sync.protocal;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum AuthorType implements WireEnum {
  Device(0),

  User(1);

  public static ChangeQuickRedirect patchRedirect;

  /**
   * Shared adapter that Wire message adapters reference for fields of this type; it writes the
   * number that getValue returns.
   */
  public static final ProtoAdapter<AuthorType> ADAPTER = new AuthorTypeAdapter();

  private final int value;

  AuthorType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static AuthorType fromValue(int value) {
    // Any number other than 0 or 1, for example 2, falls to the default and yields null rather
    // than an exception.
    switch (value) {
      case 0: return Device;
      case 1: return User;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class AuthorTypeAdapter extends EnumAdapter<AuthorType> {
    public static ChangeQuickRedirect patchRedirect;

    AuthorTypeAdapter() {
      super(AuthorType.class);
    }

    @Override
    protected AuthorType fromValue(int value) {
      // When the patch hook returns a non-null result, that result is returned and the normal
      // lookup is skipped.
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(value)}, this, patchRedirect, false, "f7abd93d6338fc301787de83c47fbb3f");
      if (proxy != null) {
        return (AuthorType) proxy.result;
      }
      return forValue(value);
    }

    protected AuthorType forValue(int value) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(value)}, this, patchRedirect, false, "f7abd93d6338fc301787de83c47fbb3f");
      if (proxy != null) {
        return (AuthorType) proxy.result;
      }
      return AuthorType.fromValue(value);
    }
  }
}
