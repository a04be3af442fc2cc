/*
 * Holds car_no, brandModel, self_pic and a day count for one car entry.
 */
package com.lorbemex.upark.app.bean;

public class CarInfo extends Entity {

	private int day;
	private String car_no;
	private String brandModel;
	private String self_pic;

	/**
	 * Accessor names differ from the field here: this pair reads and writes day.
	 */
	public int getResumeDate() {
		return day;
	}

	public void setResumeDate(int resumeDate) {
		this.day = resumeDate;
	}

	public String getCar_no() {
		return car_no;
	}

	public void setCar_no(String car_no) {
		this.car_no = car_no;
	}

	public String getBrandModel() {
		return brandModel;
	}

	public void setBrandModel(String brandModel) {
		this.brandModel = brandModel;
	}

	/**
	 * The image URL accessors are backed by self_pic.
	 */
	public String getImgUrl() {
		return self_pic;
	}

	public void setImgUrl(String self_pic) {
		this.self_pic = self_pic;
	}
}
