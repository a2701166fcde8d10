package com.android.ttcjpaysdk.base.settings.bean;

/**
 * The loading setting ("cjpay_loading_config"): loading_time_out is how many seconds a loading
 * dialog stays at most; 0 turns the loading dialogs off, absent keeps them on.
 */
public class LoadingConfig {
    public Integer loading_time_out;
}
