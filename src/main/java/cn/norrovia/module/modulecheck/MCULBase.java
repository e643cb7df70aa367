/*
 * Abstract contract for module check pages, with helpers that test a pay id against a pay table
 * and build a pay request.
 */
package cn.norrovia.module.modulecheck;

import android.view.View;

import com.eclipsesource.json.JsonObject;

public abstract class MCULBase {
	public abstract View getGroupLayout();

	public abstract void initView();

	public abstract void removeView();

	public abstract void initData();

	public abstract void updateUi();

	public abstract void onClick();

	// 计费点表里有这个 id 才能支付
	public boolean checkId(String id, JsonObject payInfo) {
		return payInfo != null && payInfo.get(id) != null;
	}

	public JsonObject getTestPayData(String id) {
		// A request holding only payId; e.g. "1" gives {"payId":"1"}.
		return new JsonObject().add("payId", id);
	}
}
