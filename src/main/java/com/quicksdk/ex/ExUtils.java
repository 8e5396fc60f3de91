/*
 * Logs the full stack trace of a throwable at error level under the tag "BaseLib U".
 */
package com.quicksdk.ex;

import android.util.Log;

public class ExUtils {

	private static final String LOG_TAG = "BaseLib U";

	public static void printThrowableInfo(Throwable throwable){
		Log.e(LOG_TAG, Log.getStackTraceString(throwable));
	}
}
