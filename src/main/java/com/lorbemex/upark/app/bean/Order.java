package com.lorbemex.upark.app.bean;

/**
 * A parking order. status: 1 awaiting payment, 2 cancelled, 3 paid. Dates are
 * "yyyy-MM-dd HH:mm" strings, count_time is "H:M". count_money and share_money are the
 * user's totals (spent, earned by sharing), sent on every row.
 */
public class Order extends Entity {

	private int status;
	private double money;
	private String gname;// 停车场名称
	private long inId;// 收款方id
	private long pid;// 车位id
	private String car_no;
	private String count_time;// 停车时长 H:M
	private String uname;
	private int type;// 1预约 2抢占 4租赁
	private String in_date;
	private String out_date;
	private String udate;
	private String cdate;
	private double count_money;
	private double share_money;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public double getMoney() {
		return money;
	}

	public String getGname() {
		return gname;
	}

	public long getInId() {
		return inId;
	}

	public long getPid() {
		return pid;
	}

	public String getCar_no() {
		return car_no;
	}

	public String getCount_time() {
		return count_time;
	}

	public String getUname() {
		return uname;
	}

	public int getType() {
		return type;
	}

	public String getIn_date() {
		return in_date;
	}

	public String getOut_date() {
		return out_date;
	}

	public String getUdate() {
		return udate;
	}

	public String getCdate() {
		return cdate;
	}

	public double getCount_money() {
		return count_money;
	}

	public double getShare_money() {
		return share_money;
	}

}
