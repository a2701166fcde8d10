/*
 * Maps frame kinds to wire integers for Wire protobuf fields: None is 0 and the others each take a
 * single power of two from 1 to 64. ADAPTER decodes through FrameTypeAdapter.fromValue, which
 * calls forValue and then the static fromValue.
 */
package com.bytedance.sync.protocal;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum FrameType implements WireEnum {
  None(0),

  ACK(1),

  Data(2),

  Event(4),

  Notify(8),

  Pull(16),

  Calibration(32),

  Poll(64);

  public static ChangeQuickRedirect patchRedirect;

  /**
   * Shared instance that message adapters reference when encoding or decoding this enum.
   */
  public static final ProtoAdapter<FrameType> ADAPTER = new FrameTypeAdapter();

  private final int value;

  FrameType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static FrameType fromValue(int value) {
    // Only the eight listed numbers match; a sum such as 3 = 1 + 2, or any other unlisted number,
    // returns null.
    switch (value) {
      case 0: return None;
      case 1: return ACK;
      case 2: return Data;
      case 4: return Event;
      case 8: return Notify;
      case 16: return Pull;
      case 32: return Calibration;
      case 64: return Poll;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class FrameTypeAdapter extends EnumAdapter<FrameType> {
    public static ChangeQuickRedirect patchRedirect;

    FrameTypeAdapter() {
      super(FrameType.class);
    }

    @Override
    protected FrameType fromValue(int value) {
      // A non-null result from the patch hook replaces the lookup; otherwise the call falls
      // through to forValue.
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(value)}, this, patchRedirect, false, "c8593283d3e6cd559c08d0b002d6178b");
      if (proxy != null) {
        return (FrameType) proxy.result;
      }
      return forValue(value);
    }

    protected FrameType forValue(int value) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(value)}, this, patchRedirect, false, "c8593283d3e6cd559c08d0b002d6178b");
      if (proxy != null) {
        return (FrameType) proxy.result;
      }
      return FrameType.fromValue(value);
    }
  }
}
