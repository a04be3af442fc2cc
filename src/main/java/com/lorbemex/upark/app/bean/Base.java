/*
 * Empty abstract root whose only role is implementing Java's Serializable.
 */
package com.lorbemex.upark.app.bean;

import java.io.Serializable;

public abstract class Base implements Serializable{
	
}
