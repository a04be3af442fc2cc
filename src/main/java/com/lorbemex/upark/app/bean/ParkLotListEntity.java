/*
 * Pairs a ParkReserveInfo, stored as group, with a list of ParkSpace items; both are stored and
 * returned by reference.
 */
package com.lorbemex.upark.app.bean;

import java.util.List;

public class ParkLotListEntity extends Entity {

	private ParkReserveInfo group;
	private List<ParkSpace> list;
	
	public List<ParkSpace> getList() {
		return list;
	}
	public void setList(List<ParkSpace> list) {
		this.list = list;
	}
	public ParkReserveInfo getGroup() {
		return group;
	}
	public void setGroup(ParkReserveInfo group) {
		this.group = group;
	}
	
	
}
