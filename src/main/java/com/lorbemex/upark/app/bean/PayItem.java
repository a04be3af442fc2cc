/*
 * Carries one payment option as three public ints plus optional text. The fields can be read
 * directly, and content can also be reached through its accessors.
 */
package com.lorbemex.upark.app.bean;

public class PayItem {
	public int payId;
	public int payTitle;
	public int payRes;
	public String content;
	

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * content stays null when this constructor is used.
	 */
	public PayItem(int payId, int payTitle, int payRes) {
		super();
		this.payId = payId;
		this.payTitle = payTitle;
		this.payRes = payRes;
	}
	
	public PayItem(int payId, int payTitle, int payRes,String content) {
		super();
		this.payId = payId;
		this.payTitle = payTitle;
		this.payRes = payRes;
		this.content = content;
	}

}
