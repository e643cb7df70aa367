/*
 * Mirrors the Activity lifecycle and event methods, back press, activity results and new intents
 * included, so an implementer can receive them in step with an activity.
 */
package cn.norrovia.base.myinterface;

import android.content.Intent;
import android.content.res.Configuration;

public interface ULILifeCycle {
	void onCreate();

	void onStart();

	void onResume();

	void onPause();

	void onStop();

	void onDestroy();

	void onConfigurationChanged(Configuration newConfig);

	void onAttachedToWindow();

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onNewIntent(Intent intent);

	void onRestart();

	void onBackPressed();
}
