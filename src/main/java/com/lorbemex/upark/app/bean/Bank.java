package com.lorbemex.upark.app.bean;

/**
 * A bound bank card (id, blankName, carNo from the server), or a bank name with its icon
 * drawable name when picked from the local list.
 */
public class Bank extends Entity {

	private String blankName;// 开户银行
	private String carNo;// 卡号
	private String name;
	private String icon;// 图标drawable名

	public String getBlankName() {
		return blankName;
	}

	public String getCarNo() {
		return carNo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

}
