/*
 * Passes crash-reporting calls down a chain. User data, user ID, scene tag and postException go to
 * nextAgent when it is set, and nothing happens otherwise. The five logging methods first write
 * through Logger at the matching level, so a message is logged locally even when no nextAgent
 * exists, and then pass it on.
 */
package com.lannorio.crash;

import com.lannorio.Logger.Logger;

/**
 * The class is final and package-private, so it can only be created inside com.lannorio.crash and
 * cannot be subclassed.
 */
final class DefaultCrashAgent extends CrashAgent {

    @Override
    public void putUserData(String key, String value) {
        // When no nextAgent is linked, the call is dropped without any error.
        if (nextAgent != null) {
            nextAgent.putUserData(key, value);
        }
    }

    @Override
    public void removeUserData(String key) {
        if (nextAgent != null) {
            nextAgent.removeUserData(key);
        }
    }

    @Override
    public void setUserID(String userID) {
        if (nextAgent != null) {
            nextAgent.setUserID(userID);
        }
    }

    @Override
    public void setUserSceneTag(int tag) {
        if (nextAgent != null) {
            nextAgent.setUserSceneTag(tag);
        }
    }

    @Override
    public void postException(String crashType, String message, String stackTrace) {
        if (nextAgent != null) {
            nextAgent.postException(crashType, message, stackTrace);
        }
    }

    @Override
    public void postExceptionWithParams(String crashType, String message, String stackTrace, String key, String value) {
    }

    @Override
    public void debug(String tag, String msg) {
        // Logging locally before forwarding means the message reaches Logger whether or not
        // nextAgent is set.
        Logger.d(tag, msg);
        if (nextAgent != null) {
            nextAgent.debug(tag, msg);
        }
    }

    @Override
    public void error(String tag, String msg) {
        Logger.e(tag, msg);
        if (nextAgent != null) {
            nextAgent.error(tag, msg);
        }
    }

    @Override
    public void info(String tag, String msg) {
        Logger.i(tag, msg);
        if (nextAgent != null) {
            nextAgent.info(tag, msg);
        }
    }

    @Override
    public void verbose(String tag, String msg) {
        Logger.v(tag, msg);
        if (nextAgent != null) {
            nextAgent.verbose(tag, msg);
        }
    }

    @Override
    public void warn(String tag, String msg) {
        Logger.w(tag, msg);
        if (nextAgent != null) {
            nextAgent.warn(tag, msg);
        }
    }
}
