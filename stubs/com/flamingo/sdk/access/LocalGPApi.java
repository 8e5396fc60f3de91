// Stand-in for the outside channel SDK (sign-in and billing), which no registry serves: it answers at once, on the
// calling thread, with a local account. Payments answer unpaid (1000) unless a test's own call sets the next answer.
package com.flamingo.sdk.access;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

public class LocalGPApi implements IGPApi {

	private static final int PAY_UNPAID = 1000;
	private static final int EXIT_CONFIRMED = 1;

	private IGPSDKInnerEventObserver innerEventObserver;
	private String loginUin;
	private String loginToken;
	private String accountName;
	private int nextLoginResult = 0;
	private int nextPayResult = PAY_UNPAID;
	private int nextExitResult = EXIT_CONFIRMED;
	private int accountCount = 0;

	public GPSDKPlayerInfo playerInfo;
	public GPSDKGamePayment payment;

	public void setNextLoginResult(int code) {
		nextLoginResult = code;
	}

	public void setNextPayResult(int code) {
		nextPayResult = code;
	}

	public void setNextExitResult(int code) {
		nextExitResult = code;
	}

	@Override
	public void setLogOpen(boolean open) {
	}

	@Override
	public void onCreate(Context context) {
	}

	@Override
	public void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer) {
		innerEventObserver = observer;
	}

	@Override
	public void initSdk(Context context, String appId, String appKey, IGPSDKInitObsv obsv) {
		obsv.onInitFinish(new GPSDKInitResult(TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) ? 1 : 0));
	}

	@Override
	public void login(Context context, IGPUserObsv obsv) {
		int code = nextLoginResult;
		nextLoginResult = 0;
		if (code == 0) {
			accountCount++;
			loginUin = String.valueOf(100000 + accountCount);
			loginToken = UUID.randomUUID().toString();
			accountName = "player" + accountCount;
		}
		obsv.onFinish(new GPUserResult(code));
	}

	@Override
	public void logout() {
		loginUin = null;
		loginToken = null;
		accountName = null;
		if (innerEventObserver != null) {
			innerEventObserver.onSdkLogout();
		}
	}

	@Override
	public String getLoginUin() {
		return loginUin;
	}

	@Override
	public String getLoginToken() {
		return loginToken;
	}

	@Override
	public String getAccountName() {
		return accountName;
	}

	@Override
	public void createPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv obsv) {
		uploadPlayerInfo(info, obsv);
	}

	@Override
	public void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv obsv) {
		playerInfo = info;
		obsv.onUploadFinish(new GPUploadPlayerInfoResult(0));
	}

	@Override
	public void buy(GPSDKGamePayment payment, IGPPayObsv obsv) {
		int code = nextPayResult;
		nextPayResult = PAY_UNPAID;
		this.payment = payment;
		obsv.onPayFinish(new GPPayResult(code));
	}

	@Override
	public void exit(IGPExitObsv obsv) {
		int code = nextExitResult;
		nextExitResult = EXIT_CONFIRMED;
		obsv.onExitFinish(new GPExitResult(code));
	}
}
