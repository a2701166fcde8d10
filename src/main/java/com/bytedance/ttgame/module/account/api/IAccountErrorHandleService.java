package com.bytedance.ttgame.module.account.api;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * Module API of AccountErrorHandleService; the methods are those that Proxy__AccountErrorHandleService forwards.
 */
public interface IAccountErrorHandleService extends IModuleApi {

    GSDKError convertError(int errorCode, String errorMessage);

    CloseError getCloseError();

    ClientError getClientError();

    NetworkError getNetworkError();

    CancelError getCancelError();

    SharkError getSharkError();

    Success getSuccess();

    /** Builds the error for a flow the user closed. */
    interface CloseError {
        GSDKError createGSDKError();
    }

    /** Builds the error for a fault on the client side. */
    interface ClientError {
        GSDKError createGSDKError(String message);

        GSDKError createGSDKError(int extraCode, String message);
    }

    /** Builds the error for a failed network call. */
    interface NetworkError {
        GSDKError createGSDKError();

        GSDKError createGSDKError(Throwable throwable);

        /** The message shown for a network failure. */
        String getNetworkErrorGMsg(Throwable throwable);

        /** The detail code of a network failure. */
        int getNetworkErrorCode(Throwable throwable);
    }

    /** Builds the error for a flow the user cancelled. */
    interface CancelError {
        GSDKError createGSDKError(String message);

        GSDKError createGSDKError(String message, String extraMessage);
    }

    /** Builds the error for a rejected risk check. */
    interface SharkError {
        GSDKError createGSDKError(int extraCode, String message);
    }

    /** Builds the success result. */
    interface Success {
        GSDKError createGSDKError();
    }
}
