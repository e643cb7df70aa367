// Stand-in for the Jinli game service SDK's billing (not served by any registry): it never takes money,
// so every order answers unpaid.
package com.gionee.game.offlinesdk.floatwindow.pay;

import android.app.Activity;

import com.gionee.game.offlinesdk.floatwindow.GamePlatform;

public class GamePlayByTradeData {
	private static GamePlayByTradeData instance;

	public static GamePlayByTradeData getInstance() {
		if (instance == null) {
			instance = new GamePlayByTradeData();
		}
		return instance;
	}

	public void pay(Activity activity, OrderInfo order, PayGameCallback callback) {
		if (!GamePlatform.isInitialized()) {
			callback.onFail("10002", "game service not initialized");
			return;
		}
		callback.onFail("10001", "stand-in billing, unpaid: " + order.productName + " " + order.totalFee);
	}
}
