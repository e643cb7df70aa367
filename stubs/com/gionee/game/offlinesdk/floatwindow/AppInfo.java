// Stand-in for the Jinli game service SDK's AppInfo (not served by any registry): keeps the keys.
package com.gionee.game.offlinesdk.floatwindow;

public class AppInfo {
	private String apiKey;
	private String privateKey;

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public void setPrivateKey(String privateKey) {
		this.privateKey = privateKey;
	}
}
