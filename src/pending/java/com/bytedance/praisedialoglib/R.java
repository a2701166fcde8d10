package com.bytedance.praisedialoglib;

public final class R {

  private R() {
  }

  public static final class attr {

    private attr() {
    }

    public static final int clickableBackground = 0x7f040137;

    public static final int listChoiceIndicatorMultiple = 0x7f040309;

    public static final int listChoiceIndicatorSingle = 0x7f04030b;
  }

  public static final class color {

    private color() {
    }

    public static final int black = 0x7f060032;

    public static final int blue = 0x7f060034;

    public static final int market_feedback_dialog_bg = 0x7f0602ce;

    public static final int market_feedback_divider_color = 0x7f0602cf;

    public static final int market_feedback_good_bg = 0x7f0602d0;

    public static final int market_feedback_title_color = 0x7f0602d1;

    public static final int pink = 0x7f06037d;

    public static final int transparent = 0x7f0603d6;

    public static final int white = 0x7f0603f0;
  }

  public static final class drawable {

    private drawable() {
    }

    public static final int ic_praise_dialog_close = 0x7f0801ef;

    public static final int ic_praise_good = 0x7f0801f0;

    public static final int praise_custom_dialog_bg = 0x7f080306;

    public static final int praise_dialog_bg = 0x7f080307;

    public static final int praise_dialog_feedback_bg = 0x7f080308;

    public static final int praise_dialog_praise_bg = 0x7f080309;
  }

  public static final class id {

    private id() {
    }

    public static final int dialog_container = 0x7f0a0231;

    public static final int market_feedback_bottom_layout = 0x7f0a04ed;

    public static final int market_feedback_dialog_center = 0x7f0a04ee;

    public static final int market_feedback_dialog_close = 0x7f0a04ef;

    public static final int market_feedback_dialog_tips = 0x7f0a04f0;

    public static final int market_feedback_dialog_title = 0x7f0a04f1;

    public static final int market_feedback_divider = 0x7f0a04f2;

    public static final int tv_market_feedback_dialog_complaint = 0x7f0a071a;

    public static final int tv_market_feedback_dialog_praise = 0x7f0a071b;
  }

  public static final class layout {

    private layout() {
    }

    public static final int praise_dialog = 0x7f0d0187;
  }

  public static final class string {

    private string() {
    }

    public static final int app_name = 0x7f120042;

    public static final int praise_dialog_complaint = 0x7f120458;

    public static final int praise_dialog_praise = 0x7f120459;

    public static final int praise_dialog_tips = 0x7f12045a;

    public static final int praise_dialog_title = 0x7f12045b;
  }

  public static final class style {

    private style() {
    }

    public static final int Praise_Dialog_Alert = 0x7f13016c;
  }
}
