/*
 * Mutable bean for a group record, carrying identity, contact and registration strings, parking
 * counts, a rate, coordinates, timestamps and a list of Role entries. Every field is private and
 * reached only through a getter and setter pair that stores or returns the value as given, with no
 * checks.
 */
package com.lorbemex.upark.app.bean;

import java.util.Date;
import java.util.List;

public class Group extends Entity {
	/**
	 * Numbers use boxed types, so each reads as null when never set, unlike the primitive fields
	 * of ParkLot and GroupReal, which default to zero.
	 */
	private Long pid;
	private String name;
	private Integer type;
	private String operator_man;
	private String legal_no;
	private String phone;
	private String blank_no;
	private String blank_name;
	private String permi_path;
	
	private String legal_path;
	private String descr;
	private Integer surplus_park;
	/**
	 * surplus_park and count_park are set independently; nothing here keeps surplus_park at or
	 * below count_park.
	 */
	private Integer count_park;
	private String self_pic;
	private String ads;
	private String rule_name;
	private Double rate;
	/**
	 * The getters return the same mutable Date objects, so a caller changing them changes this
	 * bean.
	 */
	private Date cdate;
	private Date udate;
	private Double x;
	private Double y;
	private String alignId;
	/**
	 * The list is stored and returned by reference and is null until setRoles is called; adding to
	 * getRoles() changes this group's list.
	 */
	private List<Role> roles;
	

	public List<Role> getRoles() {
		return roles;
	}

	public void setRoles(List<Role> roles) {
		this.roles = roles;
	}

	public Long getPid() {
		return pid;
	}

	public void setPid(Long pid) {
		this.pid = pid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getOperator_man() {
		return operator_man;
	}

	public void setOperator_man(String operator_man) {
		this.operator_man = operator_man;
	}

	public String getLegal_no() {
		return legal_no;
	}

	public void setLegal_no(String legal_no) {
		this.legal_no = legal_no;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getBlank_no() {
		return blank_no;
	}

	public void setBlank_no(String blank_no) {
		this.blank_no = blank_no;
	}

	public String getBlank_name() {
		return blank_name;
	}

	public void setBlank_name(String blank_name) {
		this.blank_name = blank_name;
	}

	public String getPermi_path() {
		return permi_path;
	}

	public void setPermi_path(String permi_path) {
		this.permi_path = permi_path;
	}

	public String getLegal_path() {
		return legal_path;
	}

	public void setLegal_path(String legal_path) {
		this.legal_path = legal_path;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public Integer getSurplus_park() {
		return surplus_park;
	}

	public void setSurplus_park(Integer surplus_park) {
		this.surplus_park = surplus_park;
	}

	public Integer getCount_park() {
		return count_park;
	}

	public void setCount_park(Integer count_park) {
		this.count_park = count_park;
	}

	public String getSelf_pic() {
		return self_pic;
	}

	public void setSelf_pic(String self_pic) {
		this.self_pic = self_pic;
	}

	public String getAds() {
		return ads;
	}

	public void setAds(String ads) {
		this.ads = ads;
	}

	public Double getRate() {
		return rate;
	}

	public void setRate(Double rate) {
		this.rate = rate;
	}

	/**
	 * x and y are nullable Double; unboxing a null into a double throws NullPointerException.
	 */
	public Double getX() {
		return x;
	}

	public void setX(Double x) {
		this.x = x;
	}

	public Double getY() {
		return y;
	}

	public void setY(Double y) {
		this.y = y;
	}

	public String getAlignId() {
		return alignId;
	}

	public void setAlignId(String alignId) {
		this.alignId = alignId;
	}

	public String getRule_name() {
		return rule_name;
	}

	public void setRule_name(String rule_name) {
		this.rule_name = rule_name;
	}

	public Date getCdate() {
		return cdate;
	}

	public void setCdate(Date cdate) {
		this.cdate = cdate;
	}

	public Date getUdate() {
		return udate;
	}

	public void setUdate(Date udate) {
		this.udate = udate;
	}
	
}
