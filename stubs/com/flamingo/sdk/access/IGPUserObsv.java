// Stand-in for the outside channel SDK, which no registry serves: only what GuopanSDK calls.
package com.flamingo.sdk.access;

public interface IGPUserObsv {

	void onFinish(GPUserResult result);
}
