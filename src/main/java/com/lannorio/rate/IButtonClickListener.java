/*
 * Callback for a feedback click, receiving a star level passed as a string.
 */
package com.lannorio.rate;

public interface IButtonClickListener {
    void onFeedbackClick(String starLevel);
}
