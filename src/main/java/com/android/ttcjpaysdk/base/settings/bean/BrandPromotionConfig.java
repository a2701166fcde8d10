package com.android.ttcjpaysdk.base.settings.bean;

/**
 * The brand promotion experiment's page titles (the A/B settings' "ab_brand_promotion"); an empty
 * title means the page keeps its own; show_new_loading turns on the loading dialog with a message.
 */
public class BrandPromotionConfig {
    public String half_input_password_title = "";
    public String cashier_title = "";
    public String add_card_title = "";
    public String add_card_h1 = "";
    public String full_verify_password_title = "";
    public String full_set_password_title = "";
    public String full_set_password_title_again = "";
    public String full_safe_set_password_title = "";
    public String full_safe_set_password_title_again = "";
    public String one_key_quick_cashier_title = "";
    public boolean show_new_loading;
}
