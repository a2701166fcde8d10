package com.bytedance.ttgame.module.account.toutiao.account.api;

/**
 * Event-bus event carrying an account-management result and the id of the request it answers.
 */
public class AccountManageEvent {
    private final AccountManageResult result;
    private final int requestId;

    public AccountManageEvent(AccountManageResult result, int requestId) {
        this.result = result;
        this.requestId = requestId;
    }

    public AccountManageResult getResult() {
        return result;
    }

    public int getRequestId() {
        return requestId;
    }

    /** The operation type of the result. */
    public int getEventType() {
        return result == null ? 0 : result.type;
    }
}
