/*
 * Stand-in for KJFrame's HttpConfig: the session cookie that KJFrame's HTTP requests send.
 */
package org.kymjs.kjframe.http;

public class HttpConfig {

	public static String sCookie;
}
