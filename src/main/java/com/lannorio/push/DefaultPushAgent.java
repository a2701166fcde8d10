/*
 * Package-private fallback push agent created by PushAgent.createInstance; its two required
 * operations only log the call and ignore their arguments.
 */
package com.lannorio.push;

import com.lannorio.Logger.Logger;

final class DefaultPushAgent extends PushAgent {
	@Override
	public void setPushCallback(PushListener callback) {
		Logger.i("Oasis.Push", "DefaultPushAgent.setPushCallback");
	}

	@Override
	public void tryEnableNotification(boolean force) {
		Logger.i("Oasis.Push", "DefaultPushAgent.tryEnableNotification");
	}
}
