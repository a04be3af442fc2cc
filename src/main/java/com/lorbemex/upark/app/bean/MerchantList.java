/*
 * Binds BaseList to Merchant elements, giving a concrete list type.
 */
package com.lorbemex.upark.app.bean;

public class MerchantList extends BaseList<Merchant> {
	
}
