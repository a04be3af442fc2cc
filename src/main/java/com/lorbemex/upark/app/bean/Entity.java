package com.lorbemex.upark.app.bean;

import java.io.Serializable;

/**
 * Root of the server beans: every record the server sends has a numeric "id".
 */
public class Entity implements Serializable {

	protected long id;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

}
