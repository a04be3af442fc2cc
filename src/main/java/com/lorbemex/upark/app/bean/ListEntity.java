/*
 * Contract for serializable containers exposing their Entity items through getList.
 */
package com.lorbemex.upark.app.bean;

import java.io.Serializable;
import java.util.List;

public interface ListEntity<T extends Entity> extends Serializable {

	public List<T> getList();

}
