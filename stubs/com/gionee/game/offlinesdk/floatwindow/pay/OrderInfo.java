// Stand-in for the Jinli game service SDK's order (billing, not served by any registry).
package com.gionee.game.offlinesdk.floatwindow.pay;

public class OrderInfo {
	String cpOrderNum;
	String productName;
	String totalFee;
	int payMethod;

	public void setCpOrderNum(String cpOrderNum) {
		this.cpOrderNum = cpOrderNum;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}

	public void setPayMethod(int payMethod) {
		this.payMethod = payMethod;
	}
}
