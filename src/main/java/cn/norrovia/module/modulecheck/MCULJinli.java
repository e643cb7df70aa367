/*
 * Builds a test panel for the Jinli pay channel: an input field for a pay point id, a button, and
 * a text view that shows results. A click checks the id against the base pay table from config and
 * dispatches eventOpenJinliPay with test pay data. Results come back through
 * eventOpenJinliPayCallBack, whose listener writes them into the text view on the UI thread.
 * initView must run before the panel is shown, and removeView detaches that listener and clears
 * both layouts.
 */
package cn.norrovia.module.modulecheck;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.norrovia.base.ULConfig;
import cn.norrovia.base.ULLog;
import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;

public class MCULJinli extends MCULBase {
	private static final String TAG = "MCULJinli";
	private Activity mainActivity;
	private LinearLayout jinliPayLayout, linearLayout;
	private TextView textModuleName, textCallback , textAction;
	private final String textPay = "金立支付:";
	private String editPayInfo;

	@Override
	public View getGroupLayout() {
		return jinliPayLayout;
	}

	@Override
	public void initView() {
		// Falls back to the manager's shared activity when none was set, since every view below is
		// built against it.
		if (mainActivity == null)
			mainActivity = MCULManager.sActivity;
		// The listener reads textCallback only when an event arrives, so registering it before
		// textCallback is created works once initView has finished.
		addBackListener();
		// 最外层的layout
		jinliPayLayout = MCULModuleLayoutCreater.getModuleCommonLayout(mainActivity);
		// 显示回调信息
		textCallback = MCULModuleLayoutCreater.getModuleCommonText(mainActivity);
		MCULModuleLayoutCreater.setInterceptListener(textCallback);
		// 内层的layout
		linearLayout = MCULModuleLayoutCreater.getSameLayout(mainActivity);

		// 支付的描述,标题
		textModuleName = MCULModuleLayoutCreater.getSameText(mainActivity, textPay);

		// 支付的参数  支付的计费ID
		EditText editText = MCULModuleLayoutCreater.getSameEdit(mainActivity, "请输入计费点");
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
				// Together with onTextChanged this keeps editPayInfo equal to the whole field text
				// after each edit, so a field that has been emptied reads as "" on click.
				editPayInfo = "";
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				 editPayInfo = s.toString();
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// 点击按钮
		textAction = MCULModuleLayoutCreater.getSameText(mainActivity, "点击支付");

		// 最后添加
		// 内层的layout添加control
		linearLayout.addView(textModuleName);
		linearLayout.addView(MCULModuleLayoutCreater.getBlankView(mainActivity));
		linearLayout.addView(editText);
		linearLayout.addView(MCULModuleLayoutCreater.getBlankView(mainActivity));
		linearLayout.addView(textAction);

		// layout 添加control
		jinliPayLayout.addView(textCallback);
		jinliPayLayout.addView(linearLayout);
		// Click wiring must come after textAction is created, or setOnClickListener would run on a
		// null field.
		onClick();
	}

	private void addBackListener() {
		ULEventDispatcher.getInstance().addEventListener("eventOpenJinliPayCallBack", -1, new ULEvent.EventCallBack() {

			@Override
			public void callEvent(final ULEvent event) {
				event.stopImmediatePropagation();
				// Results can be dispatched from SDK pay callbacks in ULJinli, so the text update
				// is posted to the activity's UI thread.
				mainActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						textCallback.setText((String) event.data);
					}
				});
			}
		});
	}

	@Override
	public void removeView() {
		ULLog.i(TAG, "removeView:");
		// The listener is detached first, so no pay result writes into a panel that is being
		// cleared.
		removeEventListener();
		if (linearLayout != null) {
			linearLayout.removeAllViews();
			linearLayout.removeAllViewsInLayout();
		}
		if (jinliPayLayout != null) {
			jinliPayLayout.removeAllViews();
			jinliPayLayout.removeAllViewsInLayout();
		}
	}

	private void removeEventListener() {
		// Removes the dispatcher's map entry keyed by the event name that addBackListener
		// registered under.
		ULEventDispatcher.getInstance().eventsMap.remove("eventOpenJinliPayCallBack");
	}

	@Override
	public void initData() {
	}

	@Override
	public void updateUi() {
	}

	@Override
	public void onClick() {

		textAction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				textCallback.setText("这里显示广告或者支付的回调信息");
				// The value is null before any edit and "" after the field is cleared, and both
				// stop here with a toast.
				if (editPayInfo == null || "".equals(editPayInfo)) {
					Toast.makeText(mainActivity, "请先输入计费点id", Toast.LENGTH_SHORT).show();
				} else {
					JsonObject jsonObject = ULTool.GetJsonValObject(ULConfig.getConfigJsonObject(),
									"s_sdk_common_base_pay_info", null);
					// A false result from checkId for the typed id and the base pay table shows
					// the "pay point does not exist" toast. A true one sends eventOpenJinliPay,
					// which ULJinli routes to onOpenPay.
					if (checkId(editPayInfo, jsonObject)) {
						ULEventDispatcher.getInstance().dispatchEventWith("eventOpenJinliPay",getTestPayData(editPayInfo));
					} else {
						Toast.makeText(mainActivity, "该计费点不存在", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

}
