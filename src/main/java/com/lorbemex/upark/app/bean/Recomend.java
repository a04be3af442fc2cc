package com.lorbemex.upark.app.bean;

/**
 * The user's recommend code and the join address it leads to.
 */
public class Recomend extends Entity {

	private String code;
	private String url;

	public String getCode() {
		return code;
	}

	public String getUrl() {
		return url;
	}

}
