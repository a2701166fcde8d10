/*
 * Maps the encryption choices Plaintext and RSA to wire integers 0 and 1 and back for Wire
 * protobuf fields. ADAPTER turns a decoded number into a constant through
 * EncryptTypeAdapter.fromValue, forValue and the static fromValue.
 */
package com.bytedance.sync.protocal;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum EncryptType implements WireEnum {
  Plaintext(0),

  RSA(1);

  public static ChangeQuickRedirect patchRedirect;

  public static final ProtoAdapter<EncryptType> ADAPTER = new EncryptTypeAdapter();

  private final int value;

  EncryptType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static EncryptType fromValue(int value) {
    // The switch covers only 0 and 1; any other number falls to the default and gives null.
    switch (value) {
      case 0: return Plaintext;
      case 1: return RSA;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class EncryptTypeAdapter extends EnumAdapter<EncryptType> {
    public static ChangeQuickRedirect patchRedirect;

    EncryptTypeAdapter() {
      super(EncryptType.class);
    }

    @Override
    protected EncryptType fromValue(int value) {
      // A non-null result from PatchProxy.proxy is returned as is; otherwise the lookup continues
      // in forValue, which repeats the same hook check before calling the static fromValue.
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(value)}, this, patchRedirect, false, "99ba9ec4d2da954cb65bce6e27467b38");
      if (proxy != null) {
        return (EncryptType) proxy.result;
      }
      return forValue(value);
    }

    protected EncryptType forValue(int value) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(value)}, this, patchRedirect, false, "99ba9ec4d2da954cb65bce6e27467b38");
      if (proxy != null) {
        return (EncryptType) proxy.result;
      }
      return EncryptType.fromValue(value);
    }
  }
}
