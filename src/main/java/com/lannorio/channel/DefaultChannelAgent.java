/*
 * Fallback channel used when no configured agent loads. It answers initialization, login, logout
 * and exit immediately and successfully on the calling thread, and makes every other operation a
 * no-op or a fixed value.
 */
package com.lannorio.channel;

import com.lannorio.Logger.Logger;

final class DefaultChannelAgent extends ChannelAgent {


    /**
     * Set only by setAccountListener. Login and logout dereference it, so calling either one first
     * throws NullPointerException.
     */
    private AccountListener accountListener;

    /**
     * Reports true without any setup.
     */
    public boolean isGSDKInitSuccess() {
        return true;
    }

    public void setAccountListener(AccountListener listener) {
        Logger.i("Oasis.Channel", "DefaultChannelAgent.setAccountListener");
        accountListener = listener;
    }

    public void initialize(InitializeListener listener) {
        Logger.i("Oasis.Channel", "DefaultChannelAgent.initialize");
        // Reports success with an empty message synchronously, before initialize returns.
        listener.onInitialize(true, "");
    }

    public void login(String channelParams) {
        Logger.i("Oasis.Channel", "DefaultChannelAgent.login with params: " + channelParams);
        // Fires onLoginSuccess with an empty string, whatever channelParams holds.
        accountListener.onLoginSuccess("");
    }

    public void logout(String channelParams) {
        Logger.i("Oasis.Channel", "DefaultChannelAgent.logout with params: " + channelParams);
        accountListener.onLogout("");
    }

    /**
     * bindAccount and switchAccount only log; no listener is notified.
     */
    public void bindAccount() {
        Logger.i("Oasis.Channel", "DefaultChannelAgent.bindAccount ");
    }

    public void switchAccount(String channelParams) {
        Logger.i("Oasis.Channel", "DefaultChannelAgent.switchAccount with params: " + channelParams);
    }

    public void exit(String channelParams, ExitListener listener) {
        Logger.i("Oasis.Android", "DefaultChannelAgent.exit with params: " + channelParams);
        // The exit callback runs immediately, before exit returns.
        listener.onExit();
    }

    public boolean isSupportUserCenter() {
        return false;
    }

    public int getServerRegion() {
        return 0;
    }

    @Override
    public String getChannelOp() {
        return "";
    }

    public String getChannelID() {
        return "";
    }

    @Override
    public int openBindMobilePanel(BindMobilePanelListener listener) {
        return -1;
    }

    @Override
    public  boolean isCurrentAccountBindPhone(){
        return false;
    }

    @Override
    public boolean isCurrentAccountBindTT(){
        return false;
    }

    @Override
    public boolean isCurrentAccountBindDY(){
        return false;
    }

    /**
     * Ignores the callback, so the inherited loginPanelCallback field stays null.
     */
    @Override
    public void setLoginPanelCallback(LoginPanelCallback loginPanelCallback){
        Logger.i("Oasis.Channel","DefaultChannelAgent.setLoginPanelCallback");
    };

    @Override
    public void logoutAndSetTokenExpired() {

    };
}
