/*
 * Binds BaseList to Coupon elements, giving a concrete list type.
 */
package com.lorbemex.upark.app.bean;

public class CouponList extends BaseList<Coupon> {
		
	}
