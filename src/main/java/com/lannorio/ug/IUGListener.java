/*
 * Callback contract with one method that receives a deep link as a string.
 */
package com.lannorio.ug;

public interface IUGListener {
    void onDeepLink(String deepLink);
}
