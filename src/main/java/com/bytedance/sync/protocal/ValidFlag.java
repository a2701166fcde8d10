/*
 * Encodes a payload's validity for Wire: InValid is 0 and Valid is 1. ADAPTER reads numbers back
 * through fromValue, and getValue gives the number written.
 */
package com.bytedance.sync.protocal;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ValidFlag implements WireEnum {
  InValid(0),

  Valid(1);

  public static final ProtoAdapter<ValidFlag> ADAPTER = new ValidFlagAdapter();

  private final int value;

  ValidFlag(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value}, or null if the value is unknown.
   */
  public static ValidFlag fromValue(int value) {
    // Any other number yields null; the sender in ProtocolSender sets Valid on every payload it
    // builds.
    switch (value) {
      case 0: return InValid;
      case 1: return Valid;
      default: return null;
    }
  }

  @Override public int getValue() {
    return value;
  }

  private static final class ValidFlagAdapter extends EnumAdapter<ValidFlag> {

    ValidFlagAdapter() {
      super(ValidFlag.class);
    }

    @Override
    protected ValidFlag fromValue(int value) {
      return ValidFlag.fromValue(value);
    }

  }
}
