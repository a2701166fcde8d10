package com.bytedance.ttgame.main.internal.log;

import timber.log.Timber;

public class ThreadAwareDebugTree extends Timber.DebugTree {

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        // Tag "Net" on thread main becomes "<main> Net"; a null tag stays null.
        if (tag != null) {
            tag = "<" + Thread.currentThread().getName() + "> " + tag;
        }

        super.log(priority, tag, message, t);
    }

    @Override
    protected String createStackElementTag(StackTraceElement element) {
        // A call on line 42 gets the suffix "(Line 42)".
        return super.createStackElementTag(element) + "(Line " + element.getLineNumber() + ")";
    }
}
