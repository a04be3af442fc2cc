/*
 * Holds one parking space's data as private fields, each with a plain getter and setter, and adds
 * no validation, parsing or computed values. The fields cover listing details, money shares and
 * rates, the sharing period, billing rules and the state of a device lock tied to the space. Dates
 * and times are kept as strings exactly as set. Unset fields keep Java defaults (0, 0.0, false,
 * null), except operator, which starts at 1, and uped, which starts at true.
 */
package com.lorbemex.upark.app.bean;

/**
 * 
 * 车位
 * 
 */
public class ParkSpace extends Entity {

	private String name;
	private String descr;// 描述
	/**
	 * The money fields mix double (shares, rent, totals) with float (discount_money, day_money,
	 * rate). A double amount copied into a float field must be cast, and that cast can lose
	 * precision.
	 */
	private double user_money;// 用户分成
	private double upark_money;// 友趴分成
	private String addr;// 地址
	// 0.开放中 1.暂停 2.禁用
	private int status;
	private float rate;
	private String park_time;// 可停时间段
	/**
	 * This field is separate from park_time. Each has its own accessors, and setting one leaves
	 * the other unchanged, so readers must know which of the two was filled.
	 */
	private String parkTime;
	private String park_addr;// 详细地址
	private String reason;
	private String cur_time;
	private int gid;// 群组id
	/**
	 * Example: 0 means open all day, while 480 would be read as 480 minutes of opening. The class
	 * itself never checks or converts the value.
	 */
	private int day_minute;// 是否24小时。 0为24小时，其他为开发时间若干分钟
	private double manager_money;
	private double share_money;// 车位租金
	private String start_time;
	private String end_time;
	/**
	 * The start and end of the sharing period are independent strings. Nothing here checks that
	 * the start comes before the end.
	 */
	private String meet_date_start;// 共享周期的开始日期
	private String meet_date_end;// 共享周期的结束日期
	private String ads;
	private String cdate;
	private String udate;
	private double x;
	private double y;
	private int uid;
	private int version;
	private String discounts;
	private String in_date;
	private double money;
	/**
	 * surplus_park and count_park are independent counters. Nothing keeps surplus_park at or below
	 * count_park.
	 */
	private int surplus_park;
	private int count_park;
	// 计费类型：
	// 0或者null，快钱付计费，实时计费
	// 1积分抵充超时计费
	private int type;
	private String phone;
	private float discount_money;// 优惠券金额
	/**
	 * Only 0 and 1 are described, but setToll stores any int.
	 */
	private int toll;// 计费标准，0：按照分钟计费，1：按照小时计费
	private float day_money;// 车位单日的计费标准（0-24）的总金额
	private int discount_time;// 优惠时间
	private String surplus_time;// 优惠截至日期
	private String car_no;
	private String mac;
	/**
	 * This is null until setShare is called, and the reference is stored and returned as is.
	 */
	private GroupShare share;
	/**
	 * This starts true, unlike saved, which starts false.
	 */
	private boolean uped = true;

	/**
	 * This is a date string like in_date, kept unparsed. No order between the two dates is
	 * checked.
	 */
	private String out_date;// 共享车位退还时间

	// 单片机锁部分
	private int operator = 1;// 查询车位锁使用者的操作权限 【1：超级管理员 2:普通用员 3：访客】
	private String lockNo;// 设备ID
	/**
	 * The valid range depends on the kind of lock, which this class does not record. setBattery
	 * stores any int.
	 */
	private int battery;// 省电四核锁：1-6，0未知；其他锁:0-100，-1未知
	private String licence;// the car lisence
	private boolean saved;// 是否已保存密码
	private int pid;// 停车场id
	private int inId;

	private double real_money;// 实际车位收入
	/**
	 * This is stored as given. Nothing here sums real_money and manager_money into it, so whoever
	 * sets one of these fields must keep the others consistent.
	 */
	private double count_money;// 实际车位收入+管理费
	private double info_money;// 简介费

	/*-------计时类型-------*/
	public float getDiscount_money() {
		return discount_money;
	}

	public void setDiscount_money(float discount_money) {
		this.discount_money = discount_money;
	}

	public int getToll() {
		return toll;
	}

	public void setToll(int toll) {
		this.toll = toll;
	}

	public int getDay_minute() {
		return day_minute;
	}

	public void setDay_minute(int day_minute) {
		this.day_minute = day_minute;
	}

	public String getPark_time() {
		return park_time;
	}

	public void setPark_time(String park_time) {
		this.park_time = park_time;
	}

	public float getDay_money() {
		return day_money;
	}

	public void setDay_money(float day_money) {
		this.day_money = day_money;
	}

	public int getDiscount_time() {
		return discount_time;
	}

	public void setDiscount_time(int discount_time) {
		this.discount_time = discount_time;
	}

	public String getCar_no() {
		return car_no;
	}

	public void setCar_no(String car_no) {
		this.car_no = car_no;
	}

	public String getSurplus_time() {
		return surplus_time;
	}

	public void setSurplus_time(String surplus_time) {
		this.surplus_time = surplus_time;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public int getOperator() {
		return operator;
	}

	public void setOperator(int operator) {
		this.operator = operator;
	}

	public boolean isUped() {
		return uped;
	}

	public void setUped(boolean uped) {
		this.uped = uped;
	}

	/*--------------所有类----------------*/
	public double getCount_money() {
		return count_money;
	}

	public void setCount_money(double count_money) {
		this.count_money = count_money;
	}

	public double getReal_money() {
		return real_money;
	}

	public void setReal_money(double real_money) {
		this.real_money = real_money;
	}

	public double getManager_money() {
		return manager_money;
	}

	public void setManager_money(double manager_money) {
		this.manager_money = manager_money;
	}

	public double getInfo_money() {
		return info_money;
	}

	public void setInfo_money(double info_money) {
		this.info_money = info_money;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getDiscounts() {
		return discounts;
	}

	public void setDiscounts(String discounts) {
		this.discounts = discounts;
	}

	public GroupShare getShare() {
		return share;
	}

	public void setShare(GroupShare share) {
		this.share = share;
	}

	public int getSurplus_park() {
		return surplus_park;
	}

	public void setSurplus_park(int surplus_park) {
		this.surplus_park = surplus_park;
	}

	public int getCount_park() {
		return count_park;
	}

	public void setCount_park(int count_park) {
		this.count_park = count_park;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getOut_date() {
		return out_date;
	}

	public void setOut_date(String out_date) {
		this.out_date = out_date;
	}

	public double getUpark_money() {
		return upark_money;
	}

	public void setUpark_money(double upark_money) {
		this.upark_money = upark_money;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public int getInId() {
		return inId;
	}

	public void setInId(int inId) {
		this.inId = inId;
	}

	public String getParkTime() {
		return parkTime;
	}

	public void setParkTime(String parkTime) {
		this.parkTime = parkTime;
	}

	public double getShare_money() {
		return share_money;
	}

	public void setShare_money(double share_money) {
		this.share_money = share_money;
	}

	public double getUser_money() {
		return user_money;
	}

	public void setUser_money(double user_money) {
		this.user_money = user_money;
	}

	public double getMoney() {
		return money;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public String getIn_date() {
		return in_date;
	}

	public void setIn_date(String in_date) {
		this.in_date = in_date;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getCdate() {
		return cdate;
	}

	public void setCdate(String cdate) {
		this.cdate = cdate;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public int getGid() {
		return gid;
	}

	public void setGid(int gid) {
		this.gid = gid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUdate() {
		return udate;
	}

	public void setUdate(String udate) {
		this.udate = udate;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public double getX() {
		return x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public boolean isSaved() {
		return saved;
	}

	public void setSaved(boolean saved) {
		this.saved = saved;
	}

	public String getAds() {
		return ads;
	}

	public void setAds(String ads) {
		this.ads = ads;
	}

	public String getPark_addr() {
		return park_addr;
	}

	public void setPark_addr(String park_addr) {
		this.park_addr = park_addr;
	}

	public String getLockNo() {
		return lockNo;
	}

	public void setLockNo(String lockNo) {
		this.lockNo = lockNo;
	}

	public int getBattery() {
		return battery;
	}

	public void setBattery(int battery) {
		this.battery = battery;
	}

	public String getLicence() {
		return licence;
	}

	public void setLicence(String licence) {
		this.licence = licence;
	}

	public String getCur_time() {
		return cur_time;
	}

	public void setCur_time(String cur_time) {
		this.cur_time = cur_time;
	}

	public float getRate() {
		return rate;
	}

	public void setRate(float rate) {
		this.rate = rate;
	}

	public String getMeet_date_start() {
		return meet_date_start;
	}

	public void setMeet_date_start(String meet_date_start) {
		this.meet_date_start = meet_date_start;
	}

	public String getMeet_date_end() {
		return meet_date_end;
	}

	public void setMeet_date_end(String meet_date_end) {
		this.meet_date_end = meet_date_end;
	}

}
