package com.lorbemex.upark.app.bean;

/**
 * 
 * 车位列表实体类
 * 
 * 
 */
public class ParkSpaceList extends BaseList<ParkSpace> {

	// 收入
	public static int CATALOG_INCOME;
	// 支出
	public static int CATALOG_EXPEND;

}
