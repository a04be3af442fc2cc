package com.lorbemex.upark.app.bean;

/**
 * An uploaded picture: the address the server serves it from.
 */
public class Picture extends Entity {

	private String url;

	public String getUrl() {
		return url;
	}

}
