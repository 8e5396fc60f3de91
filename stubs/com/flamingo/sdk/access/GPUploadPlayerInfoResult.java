// Stand-in for the outside channel SDK, which no registry serves: only what GuopanSDK calls.
package com.flamingo.sdk.access;

public class GPUploadPlayerInfoResult {

	public int mResultCode;

	public GPUploadPlayerInfoResult(int mResultCode) {
		this.mResultCode = mResultCode;
	}
}
