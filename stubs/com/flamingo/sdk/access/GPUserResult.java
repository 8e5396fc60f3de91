// Stand-in for the outside channel SDK, which no registry serves: only what GuopanSDK calls.
package com.flamingo.sdk.access;

public class GPUserResult {

	public int mErrCode;

	public GPUserResult(int mErrCode) {
		this.mErrCode = mErrCode;
	}
}
