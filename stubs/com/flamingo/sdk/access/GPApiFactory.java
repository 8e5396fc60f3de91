// Stand-in for the outside channel SDK, which no registry serves: only what GuopanSDK calls.
package com.flamingo.sdk.access;

import android.content.Context;

public class GPApiFactory {

	private static IGPApi api;

	public static void getGPApiForMarshmellow(Context context, Callback callback) {
		callback.onCallBack(getGPApi());
	}

	public static IGPApi getGPApi() {
		if (api == null) {
			api = new LocalGPApi();
		}
		return api;
	}
}
