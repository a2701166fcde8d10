package com.bytedance.ug.sdk.share.impl.callback;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 由宿主提供的条件指标
 */
public interface ShareCondition {

  /**
   * 判断当前{@see ShareInfo}是否允许分享
   *
   * @return true 表示允许分享 false表示不允许分享
   */
  boolean canShare();

  /**
   * 判断当前{@see ShareInfo}是否允许保存图片
   *
   * @return true 表示允许保存 false表示不允许保存
   */
  boolean canSave();


  /**
   * Denies both sharing and saving by default. It is abstract despite implementing every method,
   * so it must be subclassed.
   */
  abstract class DefaultShareCondition implements ShareCondition {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean canShare() {
      return false;
    }

    @Override
    public boolean canSave() {
      return false;
    }
  }
}
