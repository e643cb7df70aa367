/*
 * Holds one process-wide game activity; config reads and confirmed exits both go through it.
 */
package cn.norrovia.base;

import android.app.Activity;

public class NorroViaManager {
	private static Activity gameActivity;

	public static Activity getGameActivity() {
		return gameActivity;
	}

	public static void setGameActivity(Activity activity) {
		gameActivity = activity;
	}
}
