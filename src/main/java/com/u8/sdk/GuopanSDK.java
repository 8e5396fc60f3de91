/*
 * Adapts the Guopan channel SDK to BzSDK, forwarding init, login, logout, exit, role-data upload
 * and payment, and reporting outcomes as BzSDK.onResult codes. A lazily created singleton holds
 * the activity, app id and key, the IGPApi object and an SDKState compared by ordinal.
 * initSDK(Activity, SDKParams) must run first because it stores the activity and credentials later
 * calls use. Methods calling mIGPApi also need the asynchronous factory callback to have set it.
 */
package com.u8.sdk;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.bzsuper.sdk.ActivityCallbackAdapter;
import com.bzsuper.sdk.BzSDK;
import com.bzsuper.sdk.PayParams;
import com.bzsuper.sdk.SDKParams;
import com.bzsuper.sdk.SDKTools;
import com.bzsuper.sdk.UserExtraData;
import com.flamingo.sdk.access.Callback;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPExitResult;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.GPUploadPlayerInfoResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPApi;
import com.flamingo.sdk.access.IGPExitObsv;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPSDKInnerEventObserver;
import com.flamingo.sdk.access.IGPUploadPlayerInfoObsv;
import com.flamingo.sdk.access.IGPUserObsv;

import org.json.JSONObject;

public class GuopanSDK {

	/**
	 * Compared by ordinal in login and isLogined, so the SDKState declaration order is part of the
	 * logic.
	 */
	private SDKState state;
	private String APP_ID;
	private String APP_KEY;
	private IGPApi mIGPApi;
	
    private Activity context;  
	private static GuopanSDK instance;
	
	/**
	 * One observer shared by every player-info create and upload call in submitGameData and pay;
	 * its callback switches to the UI thread through context.
	 */
	private IGPUploadPlayerInfoObsv mGPUploadPlayerInfoObsv = new IGPUploadPlayerInfoObsv()
    {
        @Override
        public void onUploadFinish(final GPUploadPlayerInfoResult gpUploadPlayerInfoResult)
        {
            context.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    int mResultCode = gpUploadPlayerInfoResult.mResultCode;
                }
            });
        }
    };
    
	/**
	 * Created on the first call, without locking.
	 */
	public static GuopanSDK getInstance(){
		if (instance == null) {
			instance = new GuopanSDK();
		}
		return instance;
	}

	private GuopanSDK(){
		state = SDKState.StateDefault;
	}
    
	public void initSDK(Activity activity,SDKParams params){
		this.context = activity;
		this.parseSDKParams(params);
		this.initSDK();
	}
    
    /**
     * The state is set to inited at the end of this method, before the factory callback has
     * necessarily run, while BzSDK hears of success only inside that callback.
     */
    public void initSDK(){	
        state = SDKState.StateIniting;
        GPApiFactory.getGPApiForMarshmellow(context, new Callback() {
                @Override
                public void onCallBack(IGPApi gpApi) {
                        mIGPApi = gpApi;
                        mIGPApi.setLogOpen(false);
                        mIGPApi.onCreate(context);
                        // A logout raised by the channel drops the state to inited, reopens
                        // channel login and, whatever that login returns, tells BzSDK the user
                        // logged out; a switch-account event does the same without reopening
                        // login.
                        mIGPApi.setSDKInnerEventObserver(new IGPSDKInnerEventObserver() {

                                @Override
                                public void onSdkLogout() {
                                        state = SDKState.StateInited;
                                        mIGPApi.login(context, new IGPUserObsv() {

                                                @Override
                                                public void onFinish(GPUserResult gpUserResult) {
                                                        BzSDK.getInstance().onLogout();
                                                }
                                        });
                                }

                                @Override
                                public void onSdkSwitchAccount() {
                                        state = SDKState.StateInited;
                                        BzSDK.getInstance().onLogout();
                                }
                        });
                        BzSDK.getInstance().onResult(1, "init success");
                }
        });
        BzSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter(){
		
		@Override
		public void onDestroy(){
		}
		
		@Override
		public void onBackPressed(){

		}
		});
            state = SDKState.StateInited;
    }
	
	/**
	 * Read by key from the channel parameters and passed to initSdk on every login.
	 */
	private void parseSDKParams(SDKParams params) {
		this.APP_ID = params.getString("APP_ID");
		this.APP_KEY = params.getString("APP_KEY");
	}
	
	/**
	 * 登录，若SDK尚未初始化会先初始化再登录
	 */
	public void login(){
		// From default or initing this re-runs initSDK, which relies on context already being set.
		if(state.ordinal() < SDKState.StateInited.ordinal()){
			initSDK();
		}
		
        if(!SDKTools.isNetworkAvailable(BzSDK.getInstance().getContext())){
        	BzSDK.getInstance().onResult(0, "The network now is unavailable");
			return;	
        }else{
			// Every login first calls initSdk; only init code 0 goes on to the login dialog, any
			// other code is reported as result 5.
			GPApiFactory.getGPApi().initSdk(context, APP_ID, APP_KEY, new IGPSDKInitObsv() {                
			    @Override
				public void onInitFinish(GPSDKInitResult initResult)
			    {                   
			        switch (initResult.mInitErrCode)
			        {
				        case 0:
				            GPApiFactory.getGPApi().login(BzSDK.getInstance().getApplication(), new IGPUserObsv()
				            {
				                @Override
				                public void onFinish(GPUserResult loginResult)
				                {
									// Code 0 stores the logined state and hands BzSDK a JSON
									// string with game_uin, token and accountName; if building it
									// throws, the fields added so far are still sent. Code 1
									// reports result 5; other codes change nothing.
									switch (loginResult.mErrCode) {
									case 0:
										state = SDKState.StateLogined;
										JSONObject data = new JSONObject();
										try {
											data.put("game_uin", GPApiFactory.getGPApi().getLoginUin());
											data.put("token", GPApiFactory.getGPApi().getLoginToken());
											data.put("accountName", GPApiFactory.getGPApi().getAccountName());
										} catch (Exception exception) {
											exception.printStackTrace();
										}
										BzSDK.getInstance().onLoginResult(data.toString());
										break;
									case 1:
										state = SDKState.StateInited;
										BzSDK.getInstance().onResult(5, "login failed.resultCode:" + loginResult.mErrCode);
										break;
									default:
										break;
									}
				                }
				            });
				            break;
						default:
							BzSDK.getInstance().onResult(5, "login failed.initErrCode:" + initResult.mInitErrCode);
							break;
			        }
			    }
			});
        }
    }
	
	/**
	 * Like logout, this only asks the channel to log out; the state change and BzSDK notice come
	 * from the inner event observer set in initSDK.
	 */
	public void switchLogin() {
		mIGPApi.logout();
	}
	
	public void logout() {
		mIGPApi.logout();
	}
	
	public void showUserCenter() {

	}	
	
	/**
	 * 退出游戏时调用
	 */
	public void exit() {
		// Only result code 1 leaves the game; any other code returns without action.
		mIGPApi.exit(new IGPExitObsv() {
		    @Override
		    public void onExitFinish(GPExitResult exitResult)
		    {
		        switch (exitResult.mResultCode)
		        {
			        case 1:
			            // SDK只回调退出框，游戏需要调用指示硬件层执行HOME动作的代码
			            Intent i = new Intent(Intent.ACTION_MAIN);
			            i.addCategory(Intent.CATEGORY_HOME);
			            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			            context.startActivity(i);
			            // Ends the process right after sending the user to the home screen.
			            System.exit(0);
			            break;
		        }
		    }
		});
	}
	
	/**
	 * 提交游戏数据
	 * <p>游戏获取到相关数据时,需要调用该接口提交,便于SDK统计。</p>
	 * @param data 角色信息
	 */
	public void submitGameData(UserExtraData data){
		// Copies role data into the channel's player record; the server id becomes a string, VIP
		// level is fixed at "0" and party name left empty.
		GPSDKPlayerInfo mGPSDKPlayerInfo = new GPSDKPlayerInfo();
		mGPSDKPlayerInfo.mType = data.getDataType();
		mGPSDKPlayerInfo.mGameLevel = data.getRoleLevel();
		mGPSDKPlayerInfo.mPlayerId = data.getRoleID();
		mGPSDKPlayerInfo.mPlayerNickName = data.getRoleName();
		mGPSDKPlayerInfo.mServerId = data.getServerID()+"";
		mGPSDKPlayerInfo.mServerName = data.getServerName();
		mGPSDKPlayerInfo.mBalance = data.getMoneyNum();
		mGPSDKPlayerInfo.mGameVipLevel = "0";
		mGPSDKPlayerInfo.mPartyName = "";
		//发送链路上报信息
		mIGPApi.uploadPlayerInfo(mGPSDKPlayerInfo, mGPUploadPlayerInfoObsv);
	}	
	
	/**
	 * 支付，必须先登录成功才可调用，否则会返回用户未登录的错误码。
	 * @param data 订单信息和角色信息
	 * 
	 * <p>调用本接口时订单号的长度至少为23位</p>
	 */
	public void pay(final PayParams data){
		//验证用户是否已经登录成功
		if(!this.isLogined()){
			// Each failed check stops the call with its own code: 2 when not logined, then 0
			// without network.
			BzSDK.getInstance().onResult(2, "The sdk is not logined.");
			return;
		}
		
		//验证网络是否可用
        if(!SDKTools.isNetworkAvailable(BzSDK.getInstance().getContext())){
        	BzSDK.getInstance().onResult(0, "The network now is unavailable");
			return;	
        }
        
        // An order id shorter than 23 characters, empty included, only shows a toast on the main
        // thread and sends no result code.
        if("".equals(data.getOrderID())||data.getOrderID().length()<23){
        	BzSDK.getInstance().runOnMainThread(new Runnable(){          
				@Override
				public void run() {
					Toast.makeText(context, "订单号异常,请稍候重试", Toast.LENGTH_SHORT).show();							
				}
        	});
		}else{
			//发送链路上报信息
			GPSDKPlayerInfo mGPSDKPlayerInfo = new GPSDKPlayerInfo();
			// The record is sent with both createPlayerInfo and uploadPlayerInfo before the
			// purchase request.
			mGPSDKPlayerInfo.mType = 100;
			mGPSDKPlayerInfo.mGameLevel = data.getRoleLevel() + "";
			mGPSDKPlayerInfo.mPlayerId = data.getRoleId();
			mGPSDKPlayerInfo.mPlayerNickName = data.getRoleName();
			mGPSDKPlayerInfo.mServerId = data.getServerId() ;
			mGPSDKPlayerInfo.mServerName = data.getServerName();
			mGPSDKPlayerInfo.mBalance = 0.00f;
			mGPSDKPlayerInfo.mGameVipLevel = data.getVip();
			mGPSDKPlayerInfo.mPartyName = "";
			GPApiFactory.getGPApi().createPlayerInfo(mGPSDKPlayerInfo, mGPUploadPlayerInfoObsv);
			GPApiFactory.getGPApi().uploadPlayerInfo(mGPSDKPlayerInfo, mGPUploadPlayerInfoObsv);
			//发起支付功能请求
			GPSDKGamePayment mGPSDKGamePayment = new GPSDKGamePayment();
			mGPSDKGamePayment.mItemName = data.getProductName();
			mGPSDKGamePayment.mPaymentDes = data.getProductDesc();
			mGPSDKGamePayment.mItemPrice = data.getPrice();
			mGPSDKGamePayment.mItemCount = data.getBuyNum();
			mGPSDKGamePayment.mCurrentActivity = context;
			mGPSDKGamePayment.mSerialNumber = data.getOrderID();
			mGPSDKGamePayment.mItemId = data.getProductId();
			mGPSDKGamePayment.mReserved = data.getExtension();
			mGPSDKGamePayment.mPlayerId = data.getRoleId();
			mGPSDKGamePayment.mPlayerNickName = data.getRoleName();
			mGPSDKGamePayment.mServerId = data.getServerId() ;
			mGPSDKGamePayment.mServerName = data.getServerName();
			mGPSDKGamePayment.mRate = data.getRatio();
			// Maps channel results to BzSDK codes: 0 to 10, 4 to 33, 1000 to 11; a null result or
			// any other code sends nothing.
			mIGPApi.buy(mGPSDKGamePayment,new IGPPayObsv(){
				@Override
				public void onPayFinish(GPPayResult payResult)
				{
					if (payResult == null)
					{
						return;
					}
					
					switch (payResult.mErrCode)
					{
					case 0:
						BzSDK.getInstance().onResult(10, "支付成功");
						break;
					case 4:
						BzSDK.getInstance().onResult(33, "pay cancel. code:4");
						break;
					case 1000:
						BzSDK.getInstance().onResult(11, "pay fail. code:1000");
						break;
					default:
						break;
					}
				}
			});
		}
	}
	
	/**
	 * 判断用户是否成功登录
	 * @return 用户登录成功返回true,否则返回false
	 */
	public boolean isLogined(){
		// True for StateLogined and any constant declared after it.
		return this.state.ordinal() >= SDKState.StateLogined.ordinal();
	}
	
	/**
	 * Declaration order defines progress; StateLogin sits before StateLogined, so it counts as not
	 * logined.
	 */
	enum SDKState{
		StateDefault,
		StateIniting,
		StateInited,
		StateLogin,
		StateLogined
	}
}
