/*
 * Exposes the inherited getData() result as an UpdateBean through getUpdate.
 */
package com.lorbemex.upark.app.bean;

public class Update extends BaseBean<UpdateBean> {

	public UpdateBean getUpdate() {
		return getData();
	}

}
