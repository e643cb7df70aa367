/*
 * Check page: creates the ULJinli module and the MCULJinli view, passes back presses to the
 * module's exit when the module asks for that, and tears both down on destroy.
 */
package cn.norrovia.module.modulecheck;

import android.app.Activity;
import android.os.Bundle;

import cn.norrovia.base.NorroViaManager;
import cn.norrovia.module.sdk.ULJinli;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;

public class MCULActivity extends Activity {
	private ULJinli ulJinli;
	private MCULJinli mcULJinli;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the module starts, because config reads open their assets through this
		// activity.
		NorroViaManager.setGameActivity(this);
		MCULManager.sActivity = this;
		ulJinli = new ULJinli();
		ulJinli.onInitModule();
		mcULJinli = new MCULJinli();
		mcULJinli.initView();
		setContentView(mcULJinli.getGroupLayout());
	}

	@Override
	public void onBackPressed() {
		// 渠道有自己的退出时由渠道退出
		JsonObject channelInfo = new JsonObject();
		// The module fills the empty object; an isThirdExit that is missing or not a boolean means
		// default back handling.
		ulJinli.onResultChannelInfo(channelInfo);
		if (ULTool.GetJsonValBoolean(channelInfo, "isThirdExit", false)) {
			ulJinli.onExitGame(channelInfo);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		mcULJinli.removeView();
		ulJinli.onDisposeModule();
		super.onDestroy();
	}
}
