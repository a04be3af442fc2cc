/*
 * Plain data holder for resumeDate, licence, brandModel and imgUrl, each reached through a getter
 * and setter.
 */
package com.lorbemex.upark.app.bean;

/**
 * Unlike CarInfo, every accessor here matches its backing field's name.
 */
public class CarInfoDetail extends Entity {

	private int resumeDate;
	private String licence;
	private String brandModel;
	private String imgUrl;

	public int getResumeDate() {
		return resumeDate;
	}

	public void setResumeDate(int resumeDate) {
		this.resumeDate = resumeDate;
	}

	public String getLicence() {
		return licence;
	}

	public void setLicence(String licence) {
		this.licence = licence;
	}

	public String getBrandModel() {
		return brandModel;
	}

	public void setBrandModel(String brandModel) {
		this.brandModel = brandModel;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

}
