package com.lorbemex.upark.app.bean;

/**
 * The wrapper every server reply is parsed into: {"status":…, "msg":…, "data":…}.
 * <p>
 * status "1" means the request succeeded ({@link #OK()}). Any other value is a refusal whose
 * msg the user can read: "-1" is also what GsonUtils falls back to when a reply can't be parsed,
 * "-2" asks for a car number first and "-4" for a park-card top-up (see BSMapParkDetailFragment).
 */
public class BaseBean<T> {

	public static final String STATUS_OK = "1";

	private String status;
	private String msg;
	private T data;

	public boolean OK() {
		return STATUS_OK.equals(status);
	}

	/**
	 * The status as a number; -1 when it is missing or not a number.
	 */
	public int getIntStatus() {
		try {
			return Integer.parseInt(status);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	public String getMsg() {
		return msg;
	}

	public T getData() {
		return data;
	}

}
