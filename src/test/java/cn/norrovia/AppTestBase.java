/*
 * Robolectric base for app tests. Before each test it launches the activity the manifest marks as
 * launcher and records three module events as strings in heard. Afterwards it destroys the
 * activity and empties the shared dispatcher; find searches views by text or hint, and idle drains
 * the main looper.
 */
package cn.norrovia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

// Starts the app's launcher activity as the manifest names it, and hears the events the module sends.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected ActivityController<? extends Activity> controller;
	protected Activity activity;
	protected final List<String> heard = new ArrayList<String>();

	@Before
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// setup() takes the activity through create, start and resume before any listener is
		// added, so events sent during start-up are not heard.
		controller = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
		activity = controller.get();
		for (String name : new String[] {"eventULAccountTask", "eventOpenJinliPayCallBack", "eventPayResult"}) {
			// Priority 0 puts these after listeners of priority 0 or more that were added earlier,
			// so one of those that stops an event hides it from heard.
			ULEventDispatcher.getInstance().addEventListener(name, 0, new ULEvent.EventCallBack() {
				@Override
				public void callEvent(ULEvent event) {
					// String arrays become comma-joined text, e.g. {"2","","","","requestPay"}
					// gives "2,,,,requestPay"; other data, JSON included, becomes its
					// String.valueOf text.
					heard.add(event.data instanceof String[] ? TextUtils.join(",", (String[]) event.data) : String.valueOf(event.data));
				}
			});
		}
	}

	@After
	public void stop() {
		if (!activity.isDestroyed()) {
			controller.destroy();
		}
		// The dispatcher singleton outlives the test; without clearing, old listeners would still
		// fill the lists of earlier tests.
		ULEventDispatcher.getInstance().eventsMap.clear();
	}

	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	// The TextView showing this text or hint.
	protected TextView find(String text) {
		return find((ViewGroup) activity.findViewById(android.R.id.content), text);
	}

	private TextView find(ViewGroup group, String text) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			// Buttons and EditTexts are TextViews too, and String.valueOf copes with a null hint.
			if (child instanceof TextView && (text.equals(((TextView) child).getText().toString())
					|| text.equals(String.valueOf(((TextView) child).getHint())))) {
				return (TextView) child;
			}
			TextView found = child instanceof ViewGroup ? find((ViewGroup) child, text) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
