// Stand-in for the Jinli game service SDK's GamePlatform (game service and sign-in, not served by any
// registry): init marks the platform initialized; login succeeds once init has run; quitGame asks in a dialog.
package com.gionee.game.offlinesdk.floatwindow;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.gionee.game.offlinesdk.floatwindow.common.AccountInfo;
import com.gionee.gameservice.ui.QuitGameCallback;
import com.gionee.gsp.GnEFloatingBoxPositionModel;

public class GamePlatform {
	private static volatile boolean initialized;

	public interface LoginListener {
		void onSuccess(AccountInfo info);

		void onError(Object error);

		void onCancel(Object reason);
	}

	public static void init(Activity activity, AppInfo appInfo, GnEFloatingBoxPositionModel position) {
		initialized = true;
	}

	public static boolean isInitialized() {
		return initialized;
	}

	public static void loginAccount(Activity activity, LoginListener listener) {
		if (!initialized) {
			listener.onError("game service not initialized");
			return;
		}
		AccountInfo info = new AccountInfo();
		info.mPhone = "stand-in account";
		listener.onSuccess(info);
	}

	public static void quitGame(Activity activity, final QuitGameCallback callback) {
		new AlertDialog.Builder(activity).setMessage("确定退出游戏吗？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onQuit();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancel();
					}
				}).show();
	}
}
