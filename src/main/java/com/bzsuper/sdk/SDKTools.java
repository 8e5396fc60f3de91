/*
 * Static helpers: a check that a network is connected, and a loader that reads a properties file
 * from the app's assets.
 */
package com.bzsuper.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class SDKTools {

	public static boolean isNetworkAvailable(Context context){
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network the info is null, and that counts as unavailable.
		return info != null && info.isConnected();
	}

	public static Properties getAssetPropConfig(Context context, String fileName){
		Properties properties = new Properties();
		try (InputStream in = context.getAssets().open(fileName)) {
			properties.load(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return properties;
	}
}
