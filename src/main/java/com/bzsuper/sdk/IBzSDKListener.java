/*
 * Callbacks that BzSDK passes on to the game: a coded result, login data, and logout.
 */
package com.bzsuper.sdk;

public interface IBzSDKListener {

	void onResult(int code, String msg);

	void onLoginResult(String data);

	void onLogout();
}
