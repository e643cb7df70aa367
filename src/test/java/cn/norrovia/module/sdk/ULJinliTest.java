/*
 * Tests ULJinli through the shared dispatcher: a pay is sent as eventOpenJinliPay with a JSON
 * body, and the ordered strings heard are compared. Login goes through a first pay. The billing
 * singleton and the shared config are swapped or changed where a case needs it, and restored
 * afterwards.
 */
package cn.norrovia.module.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.norrovia.AppTestBase;
import cn.norrovia.base.ULConfig;
import cn.norrovia.events.ULEventDispatcher;

import com.eclipsesource.json.JsonObject;
import com.gionee.game.offlinesdk.floatwindow.GamePlatform;
import com.gionee.game.offlinesdk.floatwindow.pay.GamePlayByTradeData;
import com.gionee.game.offlinesdk.floatwindow.pay.OrderInfo;
import com.gionee.game.offlinesdk.floatwindow.pay.PayGameCallback;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ULJinliTest extends AppTestBase {
	private void pay(String request) {
		// idle lets results posted to the main looper arrive before the caller asserts.
		ULEventDispatcher.getInstance().dispatchEventWith("eventOpenJinliPay", JsonObject.readFrom(request));
		idle();
	}

	// A pay before login fails and logs in, once the platform's init has run.
	private void login() throws InterruptedException {
		// Polls every 10 ms until GamePlatform.init has been called.
		while (!GamePlatform.isInitialized()) {
			Thread.sleep(10);
		}
		pay("{\"payId\":\"1\"}");
		// Clears the login pay's events so each test sees only its own pay.
		heard.clear();
	}

	@Test
	public void payBeforeLoginFailsAndReports() {
		pay("{\"payId\":\"1\"}");
		// Expected order: a requestPay array, a failed report with price 6.0, the eventPayResult
		// JSON with payFailed added, then the "not login" callback text.
		assertEquals(Arrays.asList("2,,,,requestPay", "2,ULJinli,,6.0,failed",
				"{\"payId\":\"1\",\"payState\":\"payFailed\"}", "not login"), heard);
		assertEquals("请登录后重新请求支付", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payForAPointWithoutPriceFails() {
		pay("{\"payId\":\"9\"}");
		// Point 9 has no price in the table, so the report shows 0.0 and no callback text follows.
		assertEquals(Arrays.asList("2,,,,requestPay", "2,ULJinli,,0.0,failed", "{\"payId\":\"9\",\"payState\":\"payFailed\"}"), heard);
	}

	@Test
	public void payAfterLoginGoesToTheUnpaidBilling() throws Exception {
		login();
		pay("{\"payId\":\"2\"}");
		// After login the pay reaches GamePlayByTradeData, whose failure code and message come
		// back as callback text carrying point 2's name and fee.
		assertEquals(Arrays.asList("2,,,,requestPay", "2,ULJinli,,12.0,failed",
				"{\"payId\":\"2\",\"payState\":\"payFailed\"}", "10001 ;stand-in billing, unpaid: 120钻石 12.0"), heard);
	}

	@Test
	public void paidOrderReportsSuccessAndStopsDispatchWhenAsked() throws Exception {
		Field instance = GamePlayByTradeData.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// Swaps the private singleton for one that answers success at once; finally resets it to
		// null so that getInstance builds a default one later.
		instance.set(null, new GamePlayByTradeData() {
			@Override
			public void pay(Activity activity, OrderInfo order, PayGameCallback callback) {
				callback.onSuccess();
			}
		});
		try {
			login();
			pay("{\"payId\":\"1\",\"isStopDispatch\":true}");
			// isStopDispatch true leaves out the eventPayResult entry, as
			// ULModuleBaseSdk.payResult does.
			assertEquals(Arrays.asList("2,,,,requestPay", "2,ULJinli,,6.0,success"), heard);
		} finally {
			instance.set(null, null);
		}
	}

	private void answerQuitDialog(int button) {
		activity.onBackPressed();
		idle();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		idle();
	}

	@Test
	public void backAsksThePlatformToQuit() {
		answerQuitDialog(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		answerQuitDialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void payTableRulesChannelInfoAndDispose() {
		JsonObject config = ULConfig.getConfigJsonObject();
		JsonObject base = config.get("s_sdk_common_base_pay_info").asObject();
		base.add("3", JsonObject.readFrom("{\"proName\":\"c\",\"price\":\"100\",\"payPolicy\":\"2\"}"));
		ULJinli jinli = new ULJinli();
		try {
			jinli.onDisposeModule();
			// The added point 3 is expected to be left out of the table built after dispose.
			assertEquals(Arrays.asList("1", "2"), jinli.getPayInfoObj().names());

			config.add("s_sdk_pay_jinli_pay_info", JsonObject.readFrom("{\"0\":{}}"));
			JsonObject channelInfo = new JsonObject();
			jinli.onResultChannelInfo(channelInfo);
			assertEquals("{\"isThirdExit\":true,\"payInfo\":" + jinli.getPayInfoObj() + "}", channelInfo.toString());
			// Adding the channel key after the table was built changes nothing until the next
			// dispose.
			assertEquals(Arrays.asList("1", "2"), jinli.getPayInfoObj().names());

			config.set("s_sdk_pay_jinli_pay_info", JsonObject.readFrom("{\"5\":{}}"));
			jinli.onDisposeModule();
			channelInfo = JsonObject.readFrom("{\"payInfo\":{\"9\":{}}}");
			jinli.onResultChannelInfo(channelInfo);
			// The table now comes from the channel key alone, and its points are appended after
			// those already in the given payInfo.
			assertEquals(Arrays.asList("9", "5"), channelInfo.get("payInfo").asObject().names());

			config.remove("s_sdk_pay_jinli_pay_info");
			assertEquals(Arrays.asList("5"), jinli.getPayInfoObj().names());
			jinli.onDisposeModule();
			// The table stays cached after the removal; dispose makes the next read fall back to
			// the base table.
			assertEquals(Arrays.asList("1", "2"), jinli.getPayInfoObj().names());
		} finally {
			base.remove("3");
			config.remove("s_sdk_pay_jinli_pay_info");
			jinli.onDisposeModule();
		}
	}
}
