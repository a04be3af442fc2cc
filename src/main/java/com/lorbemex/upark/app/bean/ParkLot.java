/*
 * Mutable bean for one parking record: ids (uid, inId, gid, pid), mac and lockNo, status and type
 * codes, an amount split across four money fields, time strings, location data and availability
 * counts, plus a GroupShare. Dates and times stay raw Strings, so no parsing or formatting happens
 * here. Primitive fields default to 0, 0.0 or false when never set; object fields default to null.
 */
package com.lorbemex.upark.app.bean;

public class ParkLot extends Entity {

	private int uid;
	private String mac;
	private int operator;
	private int inId;
	private int gid;
	private int pid;
	private String name;
	private int status;
	private int type;
	/**
	 * udate, in_date, start_time, end_time, out_date and cdate are plain Strings; callers must
	 * handle their format themselves.
	 */
	private String udate;
	private String in_date;
	private String reason;
	/**
	 * The four amounts are separate doubles; nothing here requires share_money, user_money and
	 * upark_money to add up to money, so setMoney(10.0) leaves the other three unchanged.
	 */
	private double money;
	private double share_money;
	private double user_money;
	private double upark_money;
	private String start_time;
	private String end_time;
	/**
	 * parkTime is its own String and is not computed from start_time and end_time.
	 */
	private String parkTime;
	private String discounts;
	private String out_date;

	private String descr;
	/**
	 * x and y are primitive doubles, so a missing coordinate reads as 0.0, not null as in Group.
	 */
	private double x;
	private double y;
	private String addr;
	private String ads;
	/**
	 * Both counts are unchecked ints; nothing keeps surplus_park at or below count_park, or above
	 * zero.
	 */
	private int surplus_park;
	private int count_park;
	private String phone;
	private String cdate;
	/**
	 * Held and returned by reference, so changes made through getShare() show up in this bean.
	 */
	private GroupShare share;
	private String park_addr;
	/**
	 * Reads false until setSaved(true) is called.
	 */
	private boolean saved;
	/**
	 * A plain int with no increment or comparison logic in this class.
	 */
	private int version;
	
	private String lockNo;
	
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

}
