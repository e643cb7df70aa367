/*
 * Base for pay and exit modules: subclasses supply hooks for init, pay, exit and queries, and
 * payResult and exitGameResult call the module's hook before acting for the game. A pay result
 * reaches the game as eventPayResult on the shared ULEventDispatcher, a confirmed exit finishes
 * NorroViaManager's activity, and the base pay table is read from the shared config.
 */
package cn.norrovia.base;

import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

public abstract class ULModuleBaseSdk {
	public static final int PAY_PRIORITY_CHANNEL = 1;
	public static final int EXIT_PRIORITY_CHANNEL = 1;

	public enum payState {
		paySuccess, payFailed, payCancel
	}

	public enum exitState {
		exitConfirm, exitCancel
	}

	public enum sortLoopLevel {
	}

	// 模块的支付和退出优先级
	public static class ULPriority {
		public int payPriority;
		public int exitPriority;

		public void setPayPriority(int priority) {
			payPriority = priority;
		}

		public void setExitPriority(int priority) {
			exitPriority = priority;
		}
	}

	protected final ULPriority ulPriority = new ULPriority();

	public abstract void onInitModule();

	public abstract void onDisposeModule();

	public abstract JsonObject onResultChannelInfo(JsonObject channelInfo);

	public abstract void onOpenPay(JsonValue parms);

	public abstract JsonObject getPayInfoObj();

	public abstract void onExitGame(JsonValue parms);

	public abstract sortLoopLevel getSortLevel();

	public abstract void onOpenMoreGame(JsonValue parms);

	public abstract String onJsonAPI(String key);

	public abstract String onJsonRpcCall(String key);

	public abstract void onPayResult(payState state);

	public abstract void onExitGameResult(exitState state);

	// 支付结果: 通知模块, 除非 isStopDispatch, 再以 eventPayResult 交给游戏
	public void payResult(payState state, JsonObject parms, boolean isStopDispatch) {
		onPayResult(state);
		if (!isStopDispatch) {
			// Copies parms so the caller's object is not changed; e.g. {"payId":"1"} with
			// payFailed goes out as {"payId":"1","payState":"payFailed"}.
			JsonObject result = new JsonObject(parms);
			result.set("payState", state.name());
			ULEventDispatcher.getInstance().dispatchEventWith("eventPayResult", result);
		}
	}

	// 退出结果: 确认退出时结束游戏 activity
	public void exitGameResult(exitState state, JsonValue parms) {
		onExitGameResult(state);
		// exitCancel only calls the hook, and the activity keeps running.
		if (state == exitState.exitConfirm) {
			NorroViaManager.getGameActivity().finish();
		}
	}

	public JsonObject getBasePayInfo() {
		// Null when the config could not be read, or the key is missing or is not an object.
		return ULTool.GetJsonValObject(ULConfig.getConfigJsonObject(), "s_sdk_common_base_pay_info", null);
	}
}
