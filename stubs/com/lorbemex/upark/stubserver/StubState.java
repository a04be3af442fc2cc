/*
 * Stand-in for the app's server: the state it keeps in memory, seeded from a plain data file
 * (seed.json beside this class). Nothing is written back to the file.
 */
package com.lorbemex.upark.stubserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Users, car parks, their spaces and locks, orders, coupons, bank cards, invoices, messages,
 * uploaded pictures and verification codes. Field names follow the JSON keys the app reads.
 */
public class StubState {

	/** Where the seed file is looked for when the system property upark.seed is not set. */
	public static final String DEFAULT_SEED = "stubs/com/lorbemex/upark/stubserver/seed.json";

	public static class User {
		long id;
		String phone;
		String password;
		String name;
		String self_pic;
		String permi_no;
		String car_no;
		String engine;
		long mileage;
		long gid;
		int roleId;
		String roleName;
		double money;// 停车卡余额
		float rate;
		String recommend_code;
		String ads;// sidebar ad picture, a path under files/; none: no ad
	}

	/** A car park. status 3: a partner park where spaces can be reserved and shared. */
	public static class Park {
		long id;
		String name;
		String addr;
		String phone;
		String ads;
		String discounts;
		String park_time;
		double x;// latitude
		double y;// longitude
		int status;
		int count_park;
		int occupied;// spaces taken by cars that came without the app
		float rate;
		double price;// per started hour
		double[] rent;// month, quarter, year; none: no lease
	}

	/**
	 * A space at a car park. type 4: lock moved through the server; type 2: Bluetooth lock.
	 * status 1 offline, 2 shared (online), 3 reserved.
	 */
	public static class Space {
		long id;
		long gid;
		long uid;// owner
		String descr;// 车位编号
		int type;
		int status;
		String lockNo;
		String mac;
		boolean uped = true;// lock raised
		int battery;
		String start_time;
		String end_time;
		int version;
		String ownerName;
		String idNo;
		String self_pic;
	}

	/** status 1 awaiting payment, 2 cancelled, 3 paid; type 1 reserve, 4 lease. */
	public static class Order {
		long id;
		long uid;
		long gid;
		long pid;
		int type;
		int status;
		double money;
		double paid;// what the payer paid, less the coupon
		String car_no;
		String in_date;
		String out_date;
		String cdate;
		String udate;
		String station;
		int reason;
	}

	/** status 1 unused, 2 used, 3 expired. */
	public static class Coupon {
		long id;
		long uid;
		double money;
		int status;
		String pname;
		String over_time;
		String name;
	}

	public static class Bank {
		long id;
		long uid;
		String blankName;
		String carNo;
		String blank;
		String name;
		String idNo;
		String icon;
	}

	public static class Message {
		long id;
		long uid;
		String msg;
		String cdate;
		int status;// 1 unread, 2 read
	}

	public static class Invoice {
		long id;
		long uid;
		int type;
		double money;
		String title;
		String content;
		String fromName;
		String fromPhone;
		String fromAddr;
		String cdate;
	}

	public static class App {
		int versionCode;
		String versionName;
		String updateLog;
	}

	List<User> users = new ArrayList<User>();
	List<Park> parks = new ArrayList<Park>();
	List<Space> spaces = new ArrayList<Space>();
	List<Order> orders = new ArrayList<Order>();
	List<Coupon> coupons = new ArrayList<Coupon>();
	List<Bank> banks = new ArrayList<Bank>();
	List<Bank> bankNames = new ArrayList<Bank>();
	List<Message> messages = new ArrayList<Message>();
	List<Invoice> invoices = new ArrayList<Invoice>();
	App app = new App();

	/** Codes sent by SMS, by phone; phones whose code was checked, until a password is set. */
	transient Map<String, String> codes = new HashMap<String, String>();
	transient Set<String> verified = new HashSet<String>();
	/** Uploaded pictures by file name; session cookie value to user id. */
	transient Map<String, byte[]> pictures = new HashMap<String, byte[]>();
	transient Map<String, Long> sessions = new HashMap<String, Long>();

	private long lastId;

	/**
	 * Reads the seed file: the system property upark.seed, else {@link #DEFAULT_SEED} relative to
	 * the working directory.
	 */
	public static StubState load() throws IOException {
		Path path = Paths.get(System.getProperty("upark.seed", DEFAULT_SEED));
		Reader in = new InputStreamReader(Files.newInputStream(path), StandardCharsets.UTF_8);
		try {
			StubState s = new Gson().fromJson(in, StubState.class);
			s.codes = new HashMap<String, String>();
			s.verified = new HashSet<String>();
			s.pictures = new HashMap<String, byte[]>();
			s.sessions = new HashMap<String, Long>();
			s.lastId = 1000;
			// Shared seed spaces without a time are shared from now on for 30 days.
			long now = System.currentTimeMillis() / 60000 * 60000;
			for (Space sp : s.spaces) {
				if (sp.status == 2 && sp.start_time == null) {
					sp.start_time = format(new Date(now));
					sp.end_time = format(new Date(now + 30L * 24 * 3600000));
				}
			}
			return s;
		} finally {
			in.close();
		}
	}

	/** Ids of new records; seed records keep ids below 1000. */
	long nextId() {
		return ++lastId;
	}

	User user(long id) {
		for (User u : users) {
			if (u.id == id) return u;
		}
		return null;
	}

	User userByPhone(String phone) {
		for (User u : users) {
			if (u.phone.equals(phone)) return u;
		}
		return null;
	}

	Park park(long id) {
		for (Park p : parks) {
			if (p.id == id) return p;
		}
		return null;
	}

	Space space(long id) {
		for (Space s : spaces) {
			if (s.id == id) return s;
		}
		return null;
	}

	Space spaceByLock(String lockNo) {
		for (Space s : spaces) {
			if (lockNo.equals(s.lockNo)) return s;
		}
		return null;
	}

	Order order(long id) {
		for (Order o : orders) {
			if (o.id == id) return o;
		}
		return null;
	}

	/** The unpaid reservation holding a space, or null. */
	Order activeOrder(long spaceId) {
		for (Order o : orders) {
			if (o.pid == spaceId && o.type == 1 && o.status == 1) return o;
		}
		return null;
	}

	/** The space a user has reserved and not yet paid for, or null. */
	Order activeReservation(long uid) {
		for (Order o : orders) {
			if (o.uid == uid && o.type == 1 && o.status == 1) return o;
		}
		return null;
	}

	/** Marks unused coupons past their date as expired (status 3). */
	void expireCoupons() {
		String now = format(new Date());
		for (Coupon c : coupons) {
			if (c.status == 1 && c.over_time != null && c.over_time.compareTo(now) < 0) c.status = 3;
		}
	}

	void message(long uid, String text) {
		Message m = new Message();
		m.id = nextId();
		m.uid = uid;
		m.msg = text;
		m.cdate = format(new Date());
		m.status = 1;
		messages.add(m);
	}

	/** Sum of the user's paid orders. */
	double spent(long uid) {
		double sum = 0;
		for (Order o : orders) {
			if (o.uid == uid && o.status == 3) sum += o.paid;
		}
		return round(sum);
	}

	/** The owner's part of a paid order on a shared space: 85 %; 10 % management, 5 % service. */
	static double ownerPart(double money) {
		return round(money * 0.85);
	}

	/** What the owner earned from paid orders on his spaces. */
	double earned(long uid) {
		double sum = 0;
		for (Order o : orders) {
			Space s = space(o.pid);
			if (o.status == 3 && s != null && s.uid == uid && o.uid != uid) sum += ownerPart(o.money);
		}
		return round(sum);
	}

	/** Paid orders not yet covered by an invoice. */
	double invoiceable(long uid) {
		double sum = spent(uid);
		for (Invoice i : invoices) {
			if (i.uid == uid) sum -= i.money;
		}
		return round(Math.max(0, sum));
	}

	static double round(double v) {
		return Math.round(v * 100) / 100.0;
	}

	static String format(Date d) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(d);
	}

	static Date parse(String s) {
		if (s == null) return null;
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(s);
		} catch (ParseException e) {
			return null;
		}
	}

	/** "MC"/"Cr" numbers are Bluetooth locks (type 2); any other number a server lock (type 4). */
	static int lockType(String lockNo) {
		return lockNo.startsWith("MC") || lockNo.startsWith("Cr") ? 2 : 4;
	}

	/**
	 * The Bluetooth address of a lock: "MC" or "Cr" + 12 hex digits gives those digits as
	 * AA:BB:…; any other lock is known by its number.
	 */
	static String mac(String lockNo) {
		String hex = lockType(lockNo) == 2 ? lockNo.substring(2) : "";
		if (hex.matches("[0-9A-Fa-f]{12}")) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < 12; i += 2) {
				if (i > 0) sb.append(':');
				sb.append(hex.substring(i, i + 2).toUpperCase());
			}
			return sb.toString();
		}
		return lockNo;
	}
}
