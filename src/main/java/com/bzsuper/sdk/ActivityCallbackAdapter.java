/*
 * Base class with empty back-press and destroy hooks; BzSDK calls them when one is registered.
 */
package com.bzsuper.sdk;

public class ActivityCallbackAdapter {

	public void onBackPressed(){
	}

	public void onDestroy(){
	}
}
