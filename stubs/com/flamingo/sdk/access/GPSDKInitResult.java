// Stand-in for the outside channel SDK, which no registry serves: only what GuopanSDK calls.
package com.flamingo.sdk.access;

public class GPSDKInitResult {

	public int mInitErrCode;

	public GPSDKInitResult(int mInitErrCode) {
		this.mInitErrCode = mInitErrCode;
	}
}
