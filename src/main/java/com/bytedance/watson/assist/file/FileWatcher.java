/*
 * Declares paired callbacks, each given another FileWatcher, for attaching and detaching.
 */
package com.bytedance.watson.assist.file;

public interface FileWatcher {

    void onAttach(FileWatcher watcher);

    void onDetach(FileWatcher watcher);
}
