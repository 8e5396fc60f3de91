/*
 * Process-wide singleton that holds the game activity and a listener. It passes result, login and
 * logout calls on to that listener, and forwards back-press and destroy to an optional
 * ActivityCallbackAdapter. init must run before any listener call or getApplication, because until
 * then both fields are null.
 */
package com.bzsuper.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

public class BzSDK {

	private static BzSDK instance;

	private Activity context;
	private IBzSDKListener listener;
	private ActivityCallbackAdapter activityCallback;
	/**
	 * post always queues the runnable on the main looper, even when called from the main thread,
	 * so it runs later and never inline.
	 */
	private Handler mainThreadHandler = new Handler(Looper.getMainLooper());

	public static BzSDK getInstance(){
		// Created lazily without locking, so the first call should come from a single thread.
		if (instance == null) {
			instance = new BzSDK();
		}
		return instance;
	}

	public void init(Activity context, IBzSDKListener listener){
		this.context = context;
		this.listener = listener;
	}

	public Activity getContext(){
		return context;
	}

	public Application getApplication(){
		// Throws a NullPointerException if init has not run yet.
		return context.getApplication();
	}

	public void runOnMainThread(Runnable runnable){
		mainThreadHandler.post(runnable);
	}

	public void setActivityCallback(ActivityCallbackAdapter callback){
		this.activityCallback = callback;
	}

	public void onResult(int code, String msg){
		listener.onResult(code, msg);
	}

	public void onLoginResult(String data){
		listener.onLoginResult(data);
	}

	public void onLogout(){
		listener.onLogout();
	}

	public void onBackPressed(){
		// With no adapter set, back-press and destroy are dropped.
		if (activityCallback != null) {
			activityCallback.onBackPressed();
		}
	}

	public void onDestroy(){
		if (activityCallback != null) {
			activityCallback.onDestroy();
		}
	}
}
