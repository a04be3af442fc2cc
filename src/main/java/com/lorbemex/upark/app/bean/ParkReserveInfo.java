package com.lorbemex.upark.app.bean;

/**
 * The space the user has reserved (id) and where its car park lies (x latitude, y longitude).
 */
public class ParkReserveInfo extends Entity {

	private double x;
	private double y;

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

}
