/*
 * Constant event-name strings for the auth flow, covering trigger, notify, submit, refusal and
 * result, plus SMS panel show, input, auth, cancel and resend actions.
 */
package com.bytedance.sdk.open.douyin.hostdepend.event;

public interface EventNames {
    /**
     * Fields of a nested interface are implicitly public static final, so callers read them as
     * AuthEventNames.AUTH_RESULT.
     */
    interface AuthEventNames{
        String AUTH_TRIGGER="aweme_auth_trigger";
        String AUTH_NOTIFY="aweme_auth_notify";
        String AUTH_SUBMIT="aweme_auth_submit";
        String AUTH_REFUSE="aweme_auth_refuse";
        String AUTH_RESULT="aweme_auth_result";
        String SMS_PANEL_SHOW="aweme_auth_sms_panel_show";
        String SMS_PANEL_INPUT="aweme_auth_sms_panel_input";
        String SMS_PANEL_TRIGGER_AUTH="aweme_auth_sms_panel_trigger_auth";
        String SMS_PANEL_CLICK_CANCEL="aweme_auth_sms_panel_click_cancel";
        String SMS_PANEL_CLICK_RESEND="aweme_auth_sms_panel_click_resend";
    }
}
