/*
 * Declares one callback that receives an object and may throw any exception.
 */
package com.zenromex.mobile.engine.base;

public interface ISocketHandler {
	
	void resolveObject(Object antoObj) throws Exception;

}
