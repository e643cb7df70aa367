/*
 * Connects the framework's pay and exit events to the Jinli game SDK. onInitModule registers the
 * pay listeners and, unless a permission request is pending, starts SDK init on a worker thread.
 * Three seconds after init returns, a timer checks whether the platform is ready and logs in. Pay
 * requests run on the main thread in onOpenPay, look up the product in the table from
 * getPayInfoObj, and call the SDK pay API only after a successful login. Outcomes go to payResult,
 * and failures also go to eventOpenJinliPayCallBack for the test panel.
 */
package cn.norrovia.module.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import cn.norrovia.base.ULConfig;
import cn.norrovia.base.ULLog;
import cn.norrovia.base.ULModuleBaseSdk;
import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.myinterface.ULILifeCycle;
import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.gionee.game.offlinesdk.floatwindow.AppInfo;
import com.gionee.game.offlinesdk.floatwindow.GamePlatform;
import com.gionee.game.offlinesdk.floatwindow.common.AccountInfo;
import com.gionee.game.offlinesdk.floatwindow.pay.GamePlayByTradeData;
import com.gionee.game.offlinesdk.floatwindow.pay.OrderInfo;
import com.gionee.game.offlinesdk.floatwindow.pay.PayGameCallback;
import com.gionee.gameservice.ui.QuitGameCallback;
import com.gionee.gsp.GnEFloatingBoxPositionModel;
import com.lcstudio.commonsurport.support.SdkMng;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ULJinli extends ULModuleBaseSdk implements ULILifeCycle {
	private static final String TAG = "ULJinli";
	private static String mPrice = "";
	/**
	 * Only the login callbacks set this, and onOpenPay refuses to pay while it is false.
	 */
	private boolean isLogin = false;
	/**
	 * Cached channel pay table built by getPayInfoObj; onDisposeModule clears it, so the next call
	 * rereads config.
	 */
	private static JsonObject jinliPayInfoObj;
	private static JsonObject mParms;
	private static OrderInfo orderInfo;
	private Timer sdkInitTimer;
	private TimerTask sdkInitTask;

	@Override
	public void onInitModule() {
		ULLog.i(TAG, "jinli init");
		// 设置支付的通道优先级
		ulPriority.setPayPriority(PAY_PRIORITY_CHANNEL);
		ulPriority.setExitPriority(EXIT_PRIORITY_CHANNEL);

		addListener();
		SdkMng sdkMng = new SdkMng();
		// When needRequestPermission reports a pending request, initSDK is not called here, so no
		// login follows and isLogin stays false.
		if (!sdkMng.needRequestPermission(NorroViaManager.getGameActivity())) {
			initSDK();
		}
	}

	private void initSDK() {
				AppInfo appInfo = new AppInfo();
				// A missing key yields the literal string "null", which is passed on to the SDK as
				// is.
				String apikey = ULTool.GetJsonVal(ULConfig.getConfigJsonObject(), "s_sdk_pay_jinli_apikey", "null");
				String privateKey = ULTool.GetJsonVal(ULConfig.getConfigJsonObject(), "s_sdk_pay_jinli_privatekey", "null");
				appInfo.setApiKey(apikey);
				appInfo.setPrivateKey(privateKey);
				// GamePlatform.init runs on a worker thread, and the readiness check is then
				// scheduled from the main looper.
				new Thread(new Runnable() {
					@Override
					public void run() {
						GamePlatform.init(NorroViaManager.getGameActivity(), appInfo, GnEFloatingBoxPositionModel.LEFT_TOP);
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								sdkInitTimer = new Timer();
								sdkInitTask = new TimerTask() {//判断完成sdk初始化
									@Override
									public void run() {
										// The timer runs this task once; cancelling it ends its thread.
										sdkInitTimer.cancel();
										if (GamePlatform.isInitialized()) {
											login(NorroViaManager.getGameActivity());
										}
									}
								};

								// The delay of 3000 ms runs once. If the platform is not
								// initialized by then, no login is tried and no retry is
								// scheduled, so the next pay request starts login instead.
								sdkInitTimer.schedule(sdkInitTask, 3000);
							}
						});
					}
				}).start();
	}

	private void login(Activity activity) {
		// The outcome only sets isLogin. A pay request that arrived before success has already
		// failed and must be sent again.
		GamePlatform.loginAccount(activity, new GamePlatform.LoginListener() {
			@Override
			public void onSuccess(AccountInfo info) {
				ULLog.i(TAG, "onSuccess:" + info.mPhone);
				isLogin = true;
			}

			@Override
			public void onError(Object error) {
				ULLog.e(TAG, "onError:" + error);
				isLogin = false;
			}

			@Override
			public void onCancel(Object reason) {
				ULLog.i(TAG, "onCancel:" + reason);
				isLogin = false;
			}
		});
	}

	private void addListener() {
		// 监听打开支付
		ULEventDispatcher.getInstance().addEventListener("eventShowChannelPay", -1, new ULEvent.EventCallBack() {

			@Override
			public void callEvent(ULEvent event) {
				event.stopImmediatePropagation();
				onOpenPay((JsonValue) event.data);
			}
		});
        // 监听打开支付
		ULEventDispatcher.getInstance().addEventListener("eventOpenJinliPay", -1, new ULEvent.EventCallBack() {

			@Override
			public void callEvent(ULEvent event) {
				event.stopImmediatePropagation();
				onOpenPay((JsonValue) event.data);
			}
		});
		// 第三方退出监听
		ULEventDispatcher.getInstance().addEventListener("eventHasThirdExit", -1, new ULEvent.EventCallBack() {

			@Override
			public void callEvent(ULEvent event) {
			}
		});
	}

	@Override
	public void onDisposeModule() {
		ULLog.e(TAG, "onDisposeModule");
		orderInfo = null;
		jinliPayInfoObj = null;
	}

	@Override
	public JsonObject onResultChannelInfo(JsonObject channelInfo) {
		// Marks exit as handled by the channel and changes channelInfo in place; the value
		// returned is null. An existing payInfo is merged with this channel's table, and otherwise
		// the table is set when one exists.
		channelInfo.set("isThirdExit", true);

		JsonObject payInfo = ULTool.GetJsonValObject(channelInfo, "payInfo", null);
		if (payInfo != null) {
			channelInfo.set("payInfo", ULTool.mergeJson(payInfo, getPayInfoObj(), false));
		} else {
			if (getPayInfoObj() != null) {
				channelInfo.set("payInfo", getPayInfoObj());
			}
		}

		return null;
	}

	@Override
	public void onOpenPay(final JsonValue parms) {
		// All pay work, including the SDK call, happens on the main thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// A requestPay step is reported before any check, so every request is reported,
				// including those that fail below.
				ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(2), "", "", "", "requestPay"));
				mParms = parms.asObject();
				final boolean isStopDispatch = ULTool.GetJsonValBoolean(mParms, "isStopDispatch", false);
				//金立订单号
				String orderNum = "50b36e69c5ff" + System.currentTimeMillis();
				//支付参数
				String payId = mParms.get("payId").asString();
				// payId must be present in parms, and it selects the product entry in the pay
				// table.
				JsonObject proInfo = ULTool.GetJsonValObject(getPayInfoObj(), payId, null);
				String productName = ULTool.GetJsonVal(proInfo, "proName", "");

				String price = ULTool.GetJsonVal(proInfo, "price", "");
                // mPrice is static and is overwritten by each pay request. The pay callbacks set it
                // again, so onPayResult reports the price of the request whose result it is.
                mPrice = ULTool.GetJsonVal(proInfo, "price", "0");
				// A payId with no price in the pay table fails at once.
				if ("".equals(price)) {
					payResult(payState.payFailed, mParms, isStopDispatch);
					return;
				}
				// The table price is divided by 100 for the SDK; for example, "600" gives 6.0, so
				// totalFee is "6.0".
				String totalFee = String.valueOf(Float.parseFloat(price) / 100);

				// When not logged in, the request fails, the test panel receives "not login", and
				// a new login starts, so the caller must pay again after login succeeds.
				if (!isLogin) {
					ULLog.i(TAG, "not login");
					ULTool.showToast(NorroViaManager.getGameActivity(), "请登录后重新请求支付");
					payResult(payState.payFailed, mParms, isStopDispatch);
					ULEventDispatcher.getInstance().dispatchEventWith("eventOpenJinliPayCallBack", "not login");
					login(NorroViaManager.getGameActivity());
					return;
				}
				orderInfo = new OrderInfo();
				orderInfo.setCpOrderNum(orderNum);
				orderInfo.setProductName(productName);
				orderInfo.setTotalFee(totalFee);
				orderInfo.setPayMethod(0);
				GamePlayByTradeData.getInstance().pay(NorroViaManager.getGameActivity(), orderInfo, new PayGameCallback() {
					@Override
					public void onSuccess() {
						mPrice = price;
						payResult(payState.paySuccess, parms.asObject(), isStopDispatch);
					}

					@Override
					public void onFail(String code, String message) {
						// SDK code 10002 adds a toast saying the game service is not initialized,
						// possibly because permissions were not granted. Every failure also sends
						// "code ;message" to the test panel.
						if (code.equals("10002")) {
							ULTool.showToast(NorroViaManager.getGameActivity(), "", "金立游戏服务未初始化，可能由于您未授予相应权限");
						}

						mPrice = price;
						payResult(payState.payFailed, parms.asObject(), isStopDispatch);
						ULEventDispatcher.getInstance().dispatchEventWith("eventOpenJinliPayCallBack", code + " ;" + message);
                    }
                });


			}
		});


	}

	@Override
	public JsonObject getPayInfoObj() {
		// Only the channel-specific table is cached. When that key is absent, empty or starts with
		// "0", the filtered base table is rebuilt on every call.
		if (jinliPayInfoObj == null) {
			jinliPayInfoObj = ULTool.GetJsonValObject(ULConfig.getConfigJsonObject(), "s_sdk_pay_jinli_pay_info", null);
			JsonObject basePayInfo = getBasePayInfo();

			if (basePayInfo == null) {
				return jinliPayInfoObj;
			} else {
				// 去掉 payPolicy 为 2 的计费点
				JsonObject basePayInfoTemp = JsonObject.readFrom(basePayInfo.toString());
				List<String> removeKey = new ArrayList<String>();
				for (JsonObject.Member member : basePayInfoTemp) {
					// Each value must be a JSON object. For example, base
					// {"1":{"payPolicy":"2"},"3":{"payPolicy":"1"}} keeps only "3", and entries
					// without payPolicy are kept.
					if ("2".equals(ULTool.GetJsonVal(member.getValue().asObject(), "payPolicy", ""))) {
						removeKey.add(member.getName());
					}
				}

				// Keys are collected first and removed after the loop, so the object is not
				// changed while it is being iterated.
				for (String key : removeKey) {
					basePayInfoTemp.remove(key);
				}

				if (jinliPayInfoObj == null) {
					return basePayInfoTemp;
				} else {
					// A channel table with no keys, or whose first key is "0", counts as unset:
					// the cache is cleared and the filtered base table is returned.
					if (jinliPayInfoObj.names().size() < 1
							|| "0".equals(jinliPayInfoObj.names().get(0))) {
						jinliPayInfoObj = null;
						return basePayInfoTemp;
					} else {
						return jinliPayInfoObj;
					}
				}

			}
		}

		return jinliPayInfoObj;
	}

	@Override
	public void onExitGame(final JsonValue parms) {
		// The SDK's quit dialog runs on the main thread, and onQuit or onCancel reports confirm or
		// cancel through exitGameResult with the original parms.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				GamePlatform.quitGame(NorroViaManager.getGameActivity(), new QuitGameCallback() {
					@Override
					public void onQuit() {
						exitGameResult(exitState.exitConfirm, parms);
					}

					@Override
					public void onCancel() {
						exitGameResult(exitState.exitCancel, parms);
					}

				});

			}
		});

	}

	@Override
	public sortLoopLevel getSortLevel() {
		// No sort level, JSON API or RPC handling: these methods return null, and onOpenMoreGame
		// does nothing.
		return null;
	}

	@Override
	public void onOpenMoreGame(JsonValue parms) {

	}

	@Override
	public String onJsonAPI(String key) {
		return null;
	}

	@Override
	public String onJsonRpcCall(String key) {
		return null;
	}

	@Override
	public void onPayResult(payState state) {
		switch (state) {
			case paySuccess:
                // mPrice is divided by 100 as in onOpenPay, so "600" is reported as "6.0", with
                // the status word last.
                ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(2), TAG, "", String.valueOf(Float.parseFloat(mPrice) / 100), "success"));
			break;
			case payFailed:
                ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(2), TAG, "", String.valueOf(Float.parseFloat(mPrice) / 100), "failed"));
			break;
			case payCancel:
                ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(2), TAG, "", String.valueOf(Float.parseFloat(mPrice) / 100), "cancel"));
			break;

			default:
			break;
		}
	}

	@Override
	public void onExitGameResult(exitState state) {

	}

	@Override
	public void onCreate() {

	}

	@Override
	public void onStart() {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

	}

	@Override
	public void onAttachedToWindow() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onNewIntent(Intent intent) {

	}

	@Override
	public void onRestart() {

	}

	@Override
	public void onBackPressed() {

	}
}
