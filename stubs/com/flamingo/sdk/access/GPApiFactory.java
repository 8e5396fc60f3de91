// Stand-in for the outside channel SDK, which no registry serves: only what GuopanSDK calls. Like a permission
// request, getGPApiForMarshmellow calls back later, from the main thread's queue.
package com.flamingo.sdk.access;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GPApiFactory {

	private static IGPApi api;

	public static void getGPApiForMarshmellow(Context context, final Callback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onCallBack(getGPApi());
			}
		});
	}

	public static IGPApi getGPApi() {
		if (api == null) {
			api = new LocalGPApi();
		}
		return api;
	}
}
