/*
 * Single-method callback that hands an untyped result object back to its caller.
 */
package com.lorbemex.upark.app.interf;

public interface ICallbackResult {

	void OnBackResult(Object result);
}
