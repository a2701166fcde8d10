/*
 * Holds preset retry and error codes plus a message, and gives the current epoch seconds.
 */
package app.remoteplugin;

import plugin.host.TimeSource;

public class TimeStampSource implements TimeSource {

	public int retryCode = -1000;
	public int errorCode = 404;

	public String message = "";

	public final long currentTimeSeconds() {
		return (int) (System.currentTimeMillis() / 1000);
	}


}
