/*
 * Holds ad text and its link, info text, a discount, an amount, an order and a string-to-double
 * ticket map as plain fields with accessors.
 */
package com.lorbemex.upark.app.bean;

import java.util.HashMap;

public class UserSlider extends Entity {
	
	private String ads;
	private String ads_url;
	private String info;
	private int discount;
	private double money;
	private int order;
	private HashMap<String,Double> ticket;
	
	
	/**
	 * The fields are primitives, but the accessors use Integer and Double. The getters box the
	 * value, and passing null to setOrder, setDiscount or setMoney throws a NullPointerException
	 * on unboxing.
	 */
	public Integer getOrder() {
		return order;
	}
	public void setOrder(Integer order) {
		this.order = order;
	}
	public HashMap<String, Double> getTicket() {
		return ticket;
	}
	/**
	 * The map is stored by reference, so later changes to the caller's map show through getTicket.
	 */
	public void setTicket(HashMap<String, Double> ticket) {
		this.ticket = ticket;
	}
	public String getAds_url() {
		return ads_url;
	}
	public void setAds_url(String ads_url) {
		this.ads_url = ads_url;
	}
	public Double getMoney() {
		return money;
	}
	public void setMoney(Double money) {
		this.money = money;
	}
	public String getAds() {
		return ads;
	}
	public void setAds(String ads) {
		this.ads = ads;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public Integer getDiscount() {
		return discount;
	}
	public void setDiscount(Integer discount) {
		this.discount = discount;
	}
	

}
