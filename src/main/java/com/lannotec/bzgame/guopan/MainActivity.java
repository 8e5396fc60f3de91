/*
 * Entry activity of the game. On create it loads developer_config.properties from the assets,
 * stores its PRODUCT_CODE in AppConfig, registers itself as the BzSDK listener and starts
 * GuopanSDK with the same config. The listener callbacks only log under the tag BzGame, and the
 * tests read those lines back. Back press runs the BzSDK hook first and then calls GuopanSDK.exit.
 */
package com.lannotec.bzgame.guopan;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.bzsuper.sdk.BzSDK;
import com.bzsuper.sdk.IBzSDKListener;
import com.bzsuper.sdk.SDKParams;
import com.bzsuper.sdk.SDKTools;
import com.quicksdk.utility.AppConfig;
import com.u8.sdk.GuopanSDK;

import java.util.Properties;

public class MainActivity extends Activity implements IBzSDKListener {

	private static final String TAG = "BzGame";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Properties config = SDKTools.getAssetPropConfig(this, "developer_config.properties");
		// Done before GuopanSDK starts; if the key is missing, null is stored.
		AppConfig.getInstance().setProductCode(config.getProperty("PRODUCT_CODE"));
		// Registered before initSDK, so any result sent through BzSDK finds a listener.
		BzSDK.getInstance().init(this, this);
		GuopanSDK.getInstance().initSDK(this, new SDKParams(config));
	}

	@Override
	public void onResult(int code, String msg) {
		Log.d(TAG, "onResult " + code + ": " + msg);
	}

	@Override
	public void onLoginResult(String data) {
		Log.d(TAG, "onLoginResult " + data);
	}

	@Override
	public void onLogout() {
		Log.d(TAG, "onLogout");
	}

	@Override
	public void onBackPressed() {
		BzSDK.getInstance().onBackPressed();
		// super.onBackPressed is not called, so the activity does not finish here; closing is left
		// to GuopanSDK.exit.
		GuopanSDK.getInstance().exit();
	}

	@Override
	protected void onDestroy() {
		// The hook runs before super.onDestroy, while the activity is still alive.
		BzSDK.getInstance().onDestroy();
		super.onDestroy();
	}
}
