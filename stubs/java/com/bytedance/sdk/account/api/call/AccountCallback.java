// Stand-in for the passport SDK (outside code, not served): the answer of a mobile account call
// with the query it answers.
package com.bytedance.sdk.account.api.call;

public class AccountCallback<T> extends AccountApiCall {
    public T data;

    public AccountCallback(boolean success, int errorCode, T data) {
        super(success, errorCode);
        this.data = data;
    }
}
