package com.ss.android.push_3rd_module.push_3rd_meizu;

public final class R {
  private R() {}
  public static final class drawable {
    public static final int mz_push_notification_small_icon=2131231420;
    private drawable() {}
    public static final int stat_sys_third_app_notify=2131231676;
  }
  public static final class id {
    private id() {}
    public static final int push_big_bigtext_defaultView=2131363265;
    public static final int push_big_bigview_defaultView=2131363266;
    public static final int push_big_defaultView=2131363267;
    public static final int push_big_notification=2131363268;
    public static final int push_big_notification_content=2131363269;
    public static final int push_big_notification_date=2131363270;
    public static final int push_big_notification_icon=2131363271;
    public static final int push_big_notification_icon2=2131363272;
    public static final int push_big_notification_title=2131363273;
    public static final int push_big_pic_default_Content=2131363274;
    public static final int push_big_text_notification_area=2131363275;
    public static final int push_pure_bigview_banner=2131363285;
    public static final int push_pure_bigview_expanded=2131363286;
  }
  public static final class layout {
    private layout() {}
    public static final int push_expandable_big_image_notification=2131558798;
    public static final int push_expandable_big_text_notification=2131558799;
    public static final int push_pure_pic_notification=2131558800;
  }
  public static final class string {
    private string() {}
    public static final int app_name=2131886150;
  }
}
