/*
 * Handles the response for the plugin version list. On success it decrypts the body with the
 * tenant key, parses it into PluginVersionBean items and passes them to the listener's
 * checkUpdate. On failure it retries while requestParams allows: at once when the network is up,
 * or after 5000 ms when it is down. Once retries run out, it reports a FAIL update action and
 * gives checkUpdate a null list.
 */
package app.remoteplugin;

import android.util.Log;

import com.eldanex.gamesdk.entity.PluginDownloadResult;
import com.eldanex.gamesdk.entity.PluginVersionBean;
import com.eldanex.gamesdk.entity._enum.PluginActionStateEnum;
import com.eldanex.http.ResponseSuccessFulCallback;
import com.eldanex.storage.GsonUtils;

import java.util.List;

import okhttp3.Call;

import plugin.util.AesCipher;
import plugin.util.LogUtils2;
import plugin.util.PluginHostUtils;
import plugin.util.PluginReporter;
import app.util.LogBuilder;

public class VersionListCallback extends ResponseSuccessFulCallback {
	public final PluginVersionListRequester task;

	public VersionListCallback(PluginVersionListRequester task) {
		this.task = task;
	}

	@Override
	public void onCallbackSuccess(Call call, String response) {
		// Set just before checkUpdate runs. If decryption or parsing throws, the listener still
		// gets null. If checkUpdate itself throws, it is not called a second time.
		boolean delivered = false;
		try {
			// The tenant key comes from the task, so the decryption key is chosen per tenant.
			String decodeResult = AesCipher.decryptWithOptionalKey(response, task.tenantKey);
			LogUtils2.logDisabled(task.logTag, new StringBuilder().append("获取到的热更新任务信息: ").append(decodeResult).toString());
			// Here listener must be a non-null InstallResultSink.
			List<PluginVersionBean> ret = GsonUtils.parseArray(decodeResult, PluginVersionBean.class);
			delivered = true;
			((InstallResultSink) task.listener).checkUpdate(ret);
		} catch (Exception e) {
			LogBuilder.logException(e, LogBuilder.of("parse String has exception:\n"), task.logTag);
			if (!delivered) {
				((InstallResultSink) task.listener).checkUpdate(null);
			}
		}
	}

	@Override
	public void onFail(int code, String message) {
		// requestParams acts as the retry counter; it is incremented before each retry is
		// launched.
		if (task.requestParams.canRetry()) {
			task.requestParams.increment();
			// Wraps this callback so that the retry can be run now or later.
			ActionRunnable runnable = new ActionRunnable(this);
			if (PluginHostUtils.isNetworkConnected(task.hostApplication)) {
				Log.i(task.logTag, LogBuilder.of("will retry request,current retry count = ").append(task.requestParams.count).toString());
				runnable.run();
			} else {
				Log.i(task.logTag, LogBuilder.of("network is not connected,will retry request after 5000ms,current retry count = ").append(task.requestParams.count).toString());
				//noinspection RedundantCast
				PluginReporter.runDelayed((Runnable) runnable, 5000);
			}
		} else {
			// Retries are exhausted here, and the failure message holds the request URL, the code
			// and the message.
			PluginDownloadResult updateResult = new PluginDownloadResult();
			updateResult.setPluginName(task.agilePlugin.getPluginName());
			updateResult.setMessage("版本信息列表[" + task.requestUrl + "]获取失败，code=" + code + ",message=" + message);
			updateResult.setUpdateBase(null);
			updateResult.setRetryDownloadCount(task.requestParams.count);
			// The action is marked FAIL and the result is stored as JSON in its message before it
			// is reported.
			task.updateAction.setUploadState(PluginActionStateEnum.FAIL.value);
			task.updateAction.setMsg(PluginHostUtils.toJson(updateResult));
			PluginReporter.reportPluginUpdateActionFull(task.hostApplication, task.updateAction, false, true);
			// Only this failure path checks the listener for null; the success path casts it
			// unchecked.
			if (task.listener != null) {
				((InstallResultSink) task.listener).checkUpdate(null);
			}
		}
	}
}
