package com.bytedance.ttgame.module.rnengine.api;

public final class R {
  private R() {
  }
}
