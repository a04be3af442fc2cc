/*
 * Stand-in for the Hyphenate chat SDK's HyphenateException, thrown when a message attribute is
 * missing or not readable as asked.
 */
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {

	public HyphenateException(String message) {
		super(message);
	}
}
