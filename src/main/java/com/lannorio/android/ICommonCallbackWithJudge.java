/*
 * Declares one callback that passes a success flag and a message.
 */
package com.lannorio.android;

public interface ICommonCallbackWithJudge {
    void invoke(boolean success, String message);
}
