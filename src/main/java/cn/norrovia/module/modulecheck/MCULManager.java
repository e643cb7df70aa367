/*
 * Static activity slot that MCULActivity fills in its onCreate.
 */
package cn.norrovia.module.modulecheck;

import android.app.Activity;

public class MCULManager {
	public static Activity sActivity;
}
