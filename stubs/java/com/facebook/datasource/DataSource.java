// Replacement for the Fresco image library (not served here): the result of a fetch, told to its subscribers on their executor.
package com.facebook.datasource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class DataSource<T> {
    private final List<Object[]> subscribers = new ArrayList<>();
    private boolean finished;
    private T result;
    private Throwable failure;

    public synchronized void subscribe(DataSubscriber<T> subscriber, Executor executor) {
        subscribers.add(new Object[]{subscriber, executor});
        if (finished) {
            notify(subscriber, executor);
        }
    }

    public void setResult(T value) {
        finish(value, null);
    }

    public void setFailure(Throwable throwable) {
        finish(null, throwable);
    }

    private void finish(T value, Throwable throwable) {
        List<Object[]> toNotify;
        synchronized (this) {
            if (finished) {
                return;
            }
            finished = true;
            result = value;
            failure = throwable;
            toNotify = new ArrayList<>(subscribers);
        }
        for (Object[] entry : toNotify) {
            notify((DataSubscriber<T>) entry[0], (Executor) entry[1]);
        }
    }

    /**
     * Only onFailure or onNewResult is ever sent, whereas Fresco's data sources also report
     * onProgressUpdate, and onCancellation when closed before finishing.
     */
    private void notify(final DataSubscriber<T> subscriber, Executor executor) {
        executor.execute(() -> {
            if (failure != null) {
                subscriber.onFailure(this);
            } else {
                subscriber.onNewResult(this);
            }
        });
    }

    public synchronized boolean isFinished() {
        return finished;
    }

    public synchronized boolean hasFailed() {
        return failure != null;
    }

    public synchronized T getResult() {
        return result;
    }

    public synchronized Throwable getFailureCause() {
        return failure;
    }
}
