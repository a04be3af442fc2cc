package com.lorbemex.upark.app.bean;

import com.lorbemex.upark.app.api.ApiHttpClient;

/**
 * Addresses of the pages the server serves. They are built from ApiHttpClient.HOST when this
 * class is first used; callers read them as fields, so a host set later on the develop page
 * reaches them only after a restart.
 */
public class Constants {

	/** Help, agreement and about pages: filesUrl + "help.html" | "user.html" | "about.html". */
	public static String filesUrl = "http://" + ApiHttpClient.HOST + "/upark/files/";

	/** The page that explains how to join sharing; callers may add "?uid=…". */
	public static String joinUrl = filesUrl + "join.html";

}
