/*
 * Maps the protocol version field between wire numbers and constants for Wire: Unknown is 0 and V1
 * is 1. getValue gives the number to write, and ADAPTER decodes numbers back by delegating to
 * fromValue.
 */
package com.bytedance.sync.protocal;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ProtocolVersion implements WireEnum {
  Unknown(0),

  V1(1);

  public static final ProtoAdapter<ProtocolVersion> ADAPTER = new ProtocolVersionAdapter();

  private final int value;

  ProtocolVersion(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value}, or null if the value is unknown.
   */
  public static ProtocolVersion fromValue(int value) {
    // Numbers other than 0 and 1 give null rather than Unknown, so Unknown appears only when 0 is
    // read.
    switch (value) {
      case 0: return Unknown;
      case 1: return V1;
      default: return null;
    }
  }

  @Override public int getValue() {
    return value;
  }

  private static final class ProtocolVersionAdapter extends EnumAdapter<ProtocolVersion> {

    ProtocolVersionAdapter() {
      super(ProtocolVersion.class);
    }

    @Override
    protected ProtocolVersion fromValue(int value) {
      return ProtocolVersion.fromValue(value);
    }

  }
}
