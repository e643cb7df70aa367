/*
 * Drives the launcher check page through its views: finds fields by text or hint, types a pay id,
 * clicks pay, and checks the callback text or the latest toast.
 */
package cn.norrovia.module.modulecheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import cn.norrovia.AppTestBase;
import cn.norrovia.events.ULEventDispatcher;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MCULActivityTest extends AppTestBase {
	@Test
	public void launcherShowsTheCheckPage() {
		assertNotNull(find("金立支付:"));
		assertNotNull(find("请输入计费点"));
		assertNotNull(find("点击支付"));
	}

	@Test
	public void typedIdPaysAndShowsTheCallbackUntilRemoved() {
		TextView callback = find("这里显示广告或者支付的回调信息");
		find("请输入计费点").setText("1");
		find("点击支付").performClick();
		idle();
		// No login has happened, so the callback view is expected to show the pay failure text.
		assertEquals("not login", callback.getText().toString());

		controller.destroy();
		// After destroy the page is expected to ignore late callbacks, so the text stays the same.
		ULEventDispatcher.getInstance().dispatchEventWith("eventOpenJinliPayCallBack", "late");
		assertEquals("not login", callback.getText().toString());
	}

	@Test
	public void missingOrUnknownIdToasts() {
		find("点击支付").performClick();
		assertEquals("请先输入计费点id", ShadowToast.getTextOfLatestToast());
		find("请输入计费点").setText("9");
		find("点击支付").performClick();
		assertEquals("该计费点不存在", ShadowToast.getTextOfLatestToast());
	}
}
