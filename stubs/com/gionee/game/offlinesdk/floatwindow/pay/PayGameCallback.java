// Stand-in for the Jinli game service SDK's pay callback (billing, not served by any registry).
package com.gionee.game.offlinesdk.floatwindow.pay;

public interface PayGameCallback {
	void onSuccess();

	void onFail(String code, String message);
}
