/*
 * Static factories for the check page's views, each built on the given activity; callers add them
 * to layouts themselves, and only the blank spacer gets layout params.
 */
package cn.norrovia.module.modulecheck;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MCULModuleLayoutCreater {
	public static LinearLayout getModuleCommonLayout(Activity activity) {
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		return layout;
	}

	public static TextView getModuleCommonText(Activity activity) {
		// AppTestBase finds the callback view by this exact text, so changing the text breaks
		// those tests.
		return getSameText(activity, "这里显示广告或者支付的回调信息");
	}

	// 触摸这个 view 时, 父 view 不拦截
	public static void setInterceptListener(View view) {
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Asks every ancestor, such as a scrolling parent, not to take this touch stream;
				// returning false still lets the view handle the touch itself.
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
	}

	public static LinearLayout getSameLayout(Activity activity) {
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		return layout;
	}

	public static TextView getSameText(Activity activity, String text) {
		TextView textView = new TextView(activity);
		textView.setText(text);
		return textView;
	}

	public static EditText getSameEdit(Activity activity, String hint) {
		EditText editText = new EditText(activity);
		editText.setHint(hint);
		return editText;
	}

	public static View getBlankView(Activity activity) {
		View view = new View(activity);
		// 20 by 20 pixels, with LinearLayout params, so it only gets this size inside a
		// LinearLayout.
		view.setLayoutParams(new LinearLayout.LayoutParams(20, 20));
		return view;
	}
}
