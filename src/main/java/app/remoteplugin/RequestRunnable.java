package app.remoteplugin;

/**
 * Calls requestRemotePlugin on run, so a retry can run now or be scheduled for later.
 */
public class RequestRunnable implements Runnable {
	public final PluginInfoRequester request;

	public RequestRunnable(PluginInfoRequester request) {
		this.request = request;
	}

	@Override
	public void run() {
		request.requestRemotePlugin();
	}
}
