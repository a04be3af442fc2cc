/*
 * Describes a created reservation: orderId, car_num, car_type, the reserved ParkSpace, the User, a
 * timeout and a canceled flag, each through plain accessors.
 */
package com.lorbemex.upark.app.bean;

public class ParkCreateReserve extends Entity {

	/**
	 * A primitive long, so an unset id reads as 0.
	 */
	private long orderId;
	private String car_num;
	/**
	 * Named group but typed ParkSpace; getGroup and setGroup pass that ParkSpace through.
	 */
	private ParkSpace group;
	private User user;
	private String car_type;
	private int timeout;//预约过期时间
	/**
	 * Reads false until setCanceled(true) is called.
	 */
	private boolean canceled;//是否已取消
	
	

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public String getCar_num() {
		return car_num;
	}

	public void setCar_num(String car_num) {
		this.car_num = car_num;
	}

	public long getOrderId() {
		return orderId;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public String getCar_type() {
		return car_type;
	}

	public void setCar_type(String car_type) {
		this.car_type = car_type;
	}

	public ParkSpace getGroup() {
		return group;
	}

	public void setGroup(ParkSpace group) {
		this.group = group;
	}

	public boolean isCanceled() {
		return canceled;
	}

	public void setCanceled(boolean canceled) {
		this.canceled = canceled;
	}
	
}
