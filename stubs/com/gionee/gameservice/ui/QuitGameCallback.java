// Stand-in for the Jinli game service SDK's quit dialog callback (not served by any registry).
package com.gionee.gameservice.ui;

public interface QuitGameCallback {
	void onQuit();

	void onCancel();
}
