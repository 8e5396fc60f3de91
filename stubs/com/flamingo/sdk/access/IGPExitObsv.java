// Stand-in for the outside channel SDK, which no registry serves: only what GuopanSDK calls.
package com.flamingo.sdk.access;

public interface IGPExitObsv {

	void onExitFinish(GPExitResult result);
}
