package com.lorbemex.upark.app.bean;

import java.util.List;

/**
 * A list reply parsed from the whole body: the server answers list pages as
 * {"status":…, "msg":…, "data":[…]}, so the rows are read from "data".
 */
public class BaseList<T extends Entity> implements ListEntity<T> {

	private List<T> data;

	@Override
	public List<T> getList() {
		return data;
	}

	public void setList(List<T> list) {
		this.data = list;
	}

}
