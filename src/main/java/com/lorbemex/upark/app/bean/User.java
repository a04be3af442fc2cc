package com.lorbemex.upark.app.bean;

/**
 * A user account as the server sends it after login and as it is kept on the device.
 * The server sends the password back, because the device compares it locally before a
 * profile change.
 */
public class User extends Entity {

	private long gid;// 所属群组id
	private String g_name;// 所属群组名称
	private String password;
	private String phone;
	private String name;
	private String self_pic;// 头像地址
	private String permi_no;// 行驶证照片地址
	private String car_no;// 车牌号
	private String engine;// 发动机号
	private long mileage;// 行驶里程
	private Role role;
	private int share;// 已加入分享的车位数，小于1表示未加入
	private String recommend_code;// 推荐码
	private double carMoney;// 停车卡余额
	private float rate;// 评分

	public long getGid() {
		return gid;
	}

	public String getG_name() {
		return g_name;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSelf_pic() {
		return self_pic;
	}

	public void setSelf_pic(String self_pic) {
		this.self_pic = self_pic;
	}

	public String getPermi_no() {
		return permi_no;
	}

	public void setPermi_no(String permi_no) {
		this.permi_no = permi_no;
	}

	public String getCar_no() {
		return car_no;
	}

	public void setCar_no(String car_no) {
		this.car_no = car_no;
	}

	public String getEngine() {
		return engine;
	}

	public void setEngine(String engine) {
		this.engine = engine;
	}

	public long getMileage() {
		return mileage;
	}

	public void setMileage(long mileage) {
		this.mileage = mileage;
	}

	public Role getRole() {
		return role;
	}

	public int getShare() {
		return share;
	}

	public String getRecommend_code() {
		return recommend_code;
	}

	public double getCarMoney() {
		return carMoney;
	}

	public float getRate() {
		return rate;
	}

}
