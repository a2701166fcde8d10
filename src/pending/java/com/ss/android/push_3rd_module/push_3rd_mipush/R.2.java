package com.ss.android.push_3rd_module.push_3rd_mipush;

public final class R {
  private R() {}
  public static final class dimen {
    private dimen() {}
    public static final int mohist_utility_large_pad_min_height=2131165766;
    public static final int mohist_utility_large_pad_min_width=2131165767;
  }
  public static final class string {
    private string() {}
    public static final int app_name=2131886150;
    public static final int hours_ago=2131887056;
    public static final int just_now=2131887064;
    public static final int minutes_ago=2131887124;
  }
  public static final class style {
    private style() {}
    public static final int AppBaseTheme=2131951629;
    public static final int AppTheme=2131951630;
    public static final int PermissionDialog=2131951966;
  }
}
