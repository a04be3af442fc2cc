/*
 * Binds BaseList to ParkLot elements, giving a concrete list type.
 */
package com.lorbemex.upark.app.bean;

public class ParkLotList extends BaseList<ParkLot> {
	
}
