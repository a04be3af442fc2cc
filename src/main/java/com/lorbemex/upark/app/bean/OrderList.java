/*
 * List of Order items; both static catalog ints default to zero.
 */
package com.lorbemex.upark.app.bean;

public class OrderList extends BaseList<Order> {
	
	public static int CATALOG_INCOME;
	public static int CATALOG_EXPEND;

}
