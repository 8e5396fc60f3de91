// Stand-in for the outside channel SDK, which no registry serves: only what GuopanSDK calls.
package com.flamingo.sdk.access;

import android.app.Activity;

public class GPSDKGamePayment {

	public float mItemPrice;
	public int mItemCount;
	public float mRate;
	public Activity mCurrentActivity;
	public String mItemName, mPaymentDes, mSerialNumber, mItemId, mReserved, mPlayerId, mPlayerNickName, mServerId, mServerName;
}
