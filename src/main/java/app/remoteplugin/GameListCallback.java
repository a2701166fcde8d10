/*
 * Serializes the game-list response data to JSON for a ResutCallBackListener, or reports the
 * failure code under a fixed label.
 */
package app.remoteplugin;

import com.eldanex.bridge.listener.ResutCallBackListener;
import com.eldanex.http.HttpCallBackImpl;
import com.eldanex.http.WLHttpBase;

import plugin.util.PluginHostUtils;

public class GameListCallback extends HttpCallBackImpl<WLHttpBase> {

	public final ResutCallBackListener l;

	public GameListCallback(TimeStampSource host, ResutCallBackListener listener) {
		super();
		l = listener;
	}

	@Override
	public void onSuccess(WLHttpBase o) {
		l.succes(PluginHostUtils.toJson(o.getData()));
	}


	@Override
	public void onFail(int code, String message) {
		// Only the code passes through; the server message is swapped for "getGameList error".
		l.error(code, "getGameList error");
	}
}
