// Stand-in for the outside channel SDK, which no registry serves: only what GuopanSDK calls.
package com.flamingo.sdk.access;

public class GPExitResult {

	public int mResultCode;

	public GPExitResult(int mResultCode) {
		this.mResultCode = mResultCode;
	}
}
