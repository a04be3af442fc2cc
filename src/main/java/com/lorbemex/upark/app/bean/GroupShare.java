package com.lorbemex.upark.app.bean;

/**
 * The shared space offered at a car park: its id, version (sent back when reserving), its
 * number (descr) and lock type.
 */
public class GroupShare extends Entity {

	private int version;
	private String descr;// 车位编号
	private int type;

	public int getVersion() {
		return version;
	}

	public String getDescr() {
		return descr;
	}

	public int getType() {
		return type;
	}

}
