/*
 * Fallback multi-channel agent whose role hooks only write a debug line under logTag. isAvailable
 * returns the base class answer, which is false for any method name, and showPrivacy does nothing.
 */
package com.lannorio.multiplechannel;

import com.lannorio.Logger.Logger;

public class DefaultMultiChannelAgent extends MultiChannelAgent {
    /**
     * Static tag shared by every debug line in this class.
     */
    private static String logTag = "RocketCNMultiChannelAgent";
    @Override
    public void createNewRole(String roleInfo)
    {
        Logger.d(logTag, "Default createNewRole");
    }

    @Override
    public void enterGame(String roleInfo)
    {
        Logger.d(logTag, "Default enterGame");
    }

    @Override
    public void roleLevelUp(String roleInfo)
    {
        Logger.d(logTag, "Default roleLevelUp");
    }

    @Override
    public void roleExit(String roleLeve)
    {
        Logger.d(logTag, "Default exitGame");
    }


    @Override
    public boolean isAvailable(String method)
    {
        Logger.d(logTag, "Default isAvailable");
        return super.isAvailable(method);
    }

    /**
     * 显示隐私弹窗
     */
    @Override
    public void showPrivacy(int mode){

    }
}
