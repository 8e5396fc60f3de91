// Stand-in for the outside channel SDK, which no registry serves: only what GuopanSDK calls.
package com.flamingo.sdk.access;

public class GPPayResult {

	public int mErrCode;

	public GPPayResult(int mErrCode) {
		this.mErrCode = mErrCode;
	}
}
