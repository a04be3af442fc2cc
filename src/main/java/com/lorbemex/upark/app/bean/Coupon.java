package com.lorbemex.upark.app.bean;

/**
 * A coupon. status: 1 unused, 2 used, anything else expired.
 */
public class Coupon extends Entity {

	private double money;
	private int status;
	private String pname;// 券类型
	private String over_time;// 有效期
	private String name;// 适用停车场

	public double getMoney() {
		return money;
	}

	public int getStatus() {
		return status;
	}

	public String getPname() {
		return pname;
	}

	public String getOver_time() {
		return over_time;
	}

	public String getName() {
		return name;
	}

}
