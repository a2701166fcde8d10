/*
 * Runnable that, when run, makes the owning callback's task send its request.
 */
package app.remoteplugin;

public class ActionRunnable implements Runnable {

    public final VersionListCallback owner;

    public ActionRunnable(VersionListCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.task.sendRequest();
    }
}
