/*
 * Binds BaseList to CarInfo elements, giving a concrete list type.
 */
package com.lorbemex.upark.app.bean;

public class CarInfoList extends BaseList<CarInfo> {
	
}
