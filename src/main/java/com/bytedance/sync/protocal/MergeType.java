/*
 * Maps the merge marker between wire numbers and constants for Wire: Normal is 0 and Merged is 1.
 * getValue gives the number to write, and ADAPTER reads numbers back by delegating to fromValue.
 */
package com.bytedance.sync.protocal;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum MergeType implements WireEnum {
  Normal(0),

  Merged(1);

  public static final ProtoAdapter<MergeType> ADAPTER = new MergeTypeAdapter();

  private final int value;

  MergeType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value}, or null if the value is unknown.
   */
  public static MergeType fromValue(int value) {
    // Any number other than 0 or 1 yields null, so callers must handle an unrecognised value.
    switch (value) {
      case 0: return Normal;
      case 1: return Merged;
      default: return null;
    }
  }

  @Override public int getValue() {
    return value;
  }

  private static final class MergeTypeAdapter extends EnumAdapter<MergeType> {

    MergeTypeAdapter() {
      super(MergeType.class);
    }

    @Override
    protected MergeType fromValue(int value) {
      return MergeType.fromValue(value);
    }

  }
}
