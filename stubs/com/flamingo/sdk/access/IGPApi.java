// Stand-in for the outside channel SDK, which no registry serves: only what GuopanSDK calls.
package com.flamingo.sdk.access;

import android.content.Context;

public interface IGPApi {

	void setLogOpen(boolean open);

	void onCreate(Context context);

	void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer);

	void initSdk(Context context, String appId, String appKey, IGPSDKInitObsv obsv);

	void login(Context context, IGPUserObsv obsv);

	void logout();

	String getLoginUin();

	String getLoginToken();

	String getAccountName();

	void createPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv obsv);

	void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv obsv);

	void buy(GPSDKGamePayment payment, IGPPayObsv obsv);

	void exit(IGPExitObsv obsv);
}
