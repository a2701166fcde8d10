/*
 * Maps five payload kinds, numbered 0 through 4, to and from their wire integers so Wire messages
 * can carry them. ADAPTER reaches the static fromValue through PayloadTypeAdapter.fromValue and
 * then forValue, each of which first lets the patch hook supply a result.
 */
package com.bytedance.sync.protocal;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum PayloadType implements WireEnum {
  Business(0),

  AppEvent(1),

  Params(2),

  ResponseCode(3),

  ResponseMsg(4);

  public static ChangeQuickRedirect patchRedirect;

  /**
   * Single shared adapter instance for this enum.
   */
  public static final ProtoAdapter<PayloadType> ADAPTER = new PayloadTypeAdapter();

  private final int value;

  PayloadType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static PayloadType fromValue(int value) {
    // Numbers run without gaps from 0 to 4; 5 or a negative number hits the default and returns
    // null.
    switch (value) {
      case 0: return Business;
      case 1: return AppEvent;
      case 2: return Params;
      case 3: return ResponseCode;
      case 4: return ResponseMsg;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class PayloadTypeAdapter extends EnumAdapter<PayloadType> {
    public static ChangeQuickRedirect patchRedirect;

    PayloadTypeAdapter() {
      super(PayloadType.class);
    }

    @Override
    protected PayloadType fromValue(int value) {
      // When the hook returns a non-null result it is cast and returned, and forValue is not
      // called.
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(value)}, this, patchRedirect, false, "7ea7414fafa703c23119a51e66952a8c");
      if (proxy != null) {
        return (PayloadType) proxy.result;
      }
      return forValue(value);
    }

    protected PayloadType forValue(int value) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(value)}, this, patchRedirect, false, "7ea7414fafa703c23119a51e66952a8c");
      if (proxy != null) {
        return (PayloadType) proxy.result;
      }
      return PayloadType.fromValue(value);
    }
  }
}
