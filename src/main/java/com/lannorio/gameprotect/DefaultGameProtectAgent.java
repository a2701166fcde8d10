/*
 * Fallback agent that GameProtectAgent.createInstance builds when no configured class loads.
 */
package com.lannorio.gameprotect;

public class DefaultGameProtectAgent extends GameProtectAgent
{
    @Override
    public void setPriority(int priority)
    {
    }
}
