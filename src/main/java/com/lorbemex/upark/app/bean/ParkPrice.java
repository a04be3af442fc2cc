package com.lorbemex.upark.app.bean;

/**
 * A lease price: index 0 month, 1 quarter, 2 year.
 */
public class ParkPrice extends Entity {

	private double money;

	public double getMoney() {
		return money;
	}

}
