/*
 * A system message from the server with its creation date, text and read status.
 */
package com.lorbemex.upark.app.bean;

/**
 * A system message. status: 1 unread, 2 read.
 */
public class Message extends Entity {

	private String cdate;
	private String msg;
	private int status;

	public String getCdate() {
		return cdate;
	}

	public String getMsg() {
		return msg;
	}

	public int getStatus() {
		return status;
	}

}
