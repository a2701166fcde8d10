/*
 * Maps the compression choices Uncompress and GZip to the wire integers 0 and 1 and back for Wire
 * protobuf fields. ADAPTER resolves a decoded number through CompressTypeAdapter.fromValue,
 * forValue and finally the static fromValue switch.
 */
package com.bytedance.sync.protocal;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum CompressType implements WireEnum {
  Uncompress(0),

  GZip(1);

  public static ChangeQuickRedirect patchRedirect;

  /**
   * Shared adapter referenced by message fields of this enum type.
   */
  public static final ProtoAdapter<CompressType> ADAPTER = new CompressTypeAdapter();

  private final int value;

  CompressType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static CompressType fromValue(int value) {
    // Numbers outside 0 and 1 return null; callers reading this type must handle that case.
    switch (value) {
      case 0: return Uncompress;
      case 1: return GZip;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class CompressTypeAdapter extends EnumAdapter<CompressType> {
    public static ChangeQuickRedirect patchRedirect;

    CompressTypeAdapter() {
      super(CompressType.class);
    }

    @Override
    protected CompressType fromValue(int value) {
      // A non-null patch result short-circuits the lookup; only a null result lets decoding reach
      // forValue.
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(value)}, this, patchRedirect, false, "b57998bf007be701442dda45d1963071");
      if (proxy != null) {
        return (CompressType) proxy.result;
      }
      return forValue(value);
    }

    protected CompressType forValue(int value) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(value)}, this, patchRedirect, false, "b57998bf007be701442dda45d1963071");
      if (proxy != null) {
        return (CompressType) proxy.result;
      }
      return CompressType.fromValue(value);
    }
  }
}
