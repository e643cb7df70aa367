// Stand-in for the Jinli game service SDK's signed-in account (not served by any registry).
package com.gionee.game.offlinesdk.floatwindow.common;

public class AccountInfo {
	public String mPhone;
}
