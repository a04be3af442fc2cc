/*
 * Holds primitive counts and an amount: count_park, surplus_park, money, useDiscount and
 * discountCount. Being primitives, unset fields read as 0 or 0.0, never null.
 */
package com.lorbemex.upark.app.bean;

public class GroupReal extends Entity {

	private int count_park;
	private int surplus_park;
	private double money;
	/**
	 * useDiscount is an int, not a boolean, and no range is placed on it.
	 */
	private int useDiscount;
	private int discountCount;
	
	public int getCount_park() {
		return count_park;
	}
	public void setCount_park(int count_park) {
		this.count_park = count_park;
	}
	public int getSurplus_park() {
		return surplus_park;
	}
	public void setSurplus_park(int surplus_park) {
		this.surplus_park = surplus_park;
	}
	public double getMoney() {
		return money;
	}
	public void setMoney(double money) {
		this.money = money;
	}
	public int getUseDiscount() {
		return useDiscount;
	}
	public void setUseDiscount(int useDiscount) {
		this.useDiscount = useDiscount;
	}
	public int getDiscountCount() {
		return discountCount;
	}
	public void setDiscountCount(int discountCount) {
		this.discountCount = discountCount;
	}
	
	
}
