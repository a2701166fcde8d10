/*
 * Declares a GET call asking the server whether this device is an emulator, passing async as a
 * common parameter.
 */
package com.bytedance.ttgame.main.internal.emulator;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.GET;

public interface EmulatorApi {

	/**
	 * 请求服务端检测是否为模拟器
	 */
	@GET("gsdk/misc/emulator_status")
	Call<EmulatorResponse> whetherDeviceIsSimulator(
			@AddCommonParam boolean async
	);
}
